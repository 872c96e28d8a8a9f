/*
 * Drives the standard HTTP endpoints of a running micro executor through a real HTTP client: the
 * liveness and readiness probes, metrics, the Swagger page and the fallback for unknown paths.
 * TestServer.start runs once before the tests, and BASE_URL prefixes each request path. Every test
 * only sends GETs and reads the responses, so the tests share one server and need no order between
 * them.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbetix.kokos.samlauthproxy.me.TestServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The standard endpoints of a started micro executor, as Main and RestApi join them. */
class RestApiTest {

  private static final HttpClient CLIENT = HttpClient.newHttpClient();

  @BeforeAll
  static void start() throws Exception {
    TestServer.start();
  }

  /**
   * Sends a plain GET to the test server and reads the body as a string.
   */
  static HttpResponse<String> get(String path) throws Exception {
    return CLIENT.send(
        HttpRequest.newBuilder(URI.create(TestServer.BASE_URL + path)).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  @Test
  void probesAnswerJson() throws Exception {
    HttpResponse<String> livez = get("/livez");
    assertEquals(200, livez.statusCode());
    assertEquals("{\"status\":\"UP\"}", livez.body());
    // Only the prefix is checked, so a charset parameter after the media type still passes.
    assertTrue(livez.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
    // The readiness probe sits under the versioned API prefix, while the liveness probe is at the
    // root.
    HttpResponse<String> readyz = get("/api/v2/readyz");
    assertEquals(200, readyz.statusCode());
    assertEquals("{\"status\":\"READY\"}", readyz.body());
  }

  @Test
  void metricsShowJvmAndJetty() throws Exception {
    HttpResponse<String> metrics = get("/metrics");
    assertEquals(200, metrics.statusCode());
    // Finding both metric names shows that JVM and Jetty metrics are both exposed on the same
    // endpoint.
    assertTrue(metrics.body().contains("jvm_memory_used_bytes"));
    assertTrue(metrics.body().contains("jetty_threads_current"));
  }

  @Test
  void swaggerPageIsServed() throws Exception {
    HttpResponse<String> page = get("/swagger/index.html");
    assertEquals(200, page.statusCode());
    // The page text must name the v2 executeFun path, which ties the served docs to the routed
    // API.
    assertTrue(page.body().contains("/api/v2/executeFun"));
  }

  @Test
  void unknownPathAnswersJson404() throws Exception {
    HttpResponse<String> response = get("/no/such/path");
    assertEquals(404, response.statusCode());
    // The body is passed as the failure message so that a wrong answer shows up in the report.
    assertTrue(response.body().startsWith("{\"status\":404,"), response.body());
  }
}
