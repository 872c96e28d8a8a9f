/*
 * Runs K11 requests against the shared TestServer. Before the tests, a temporary library gets a
 * LOA38 script under SCP_SET that names section S1 and TestK11Client as its class. request builds
 * a payload whose context points library lib at that directory, so the endpoint can resolve the
 * script from the section id and run the client it names. The file also covers K11Utils sending a
 * request built from the script, and the splitting of obj1 keys.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbetix.kokos.samlauthproxy.me.TestServer;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.dto.ExecutionContextDTO;
import com.telbetix.kokos.sdk.model.dto.FunDTO;
import com.telbetix.kokos.sdk.model.dto.SourceLibraryDTO;
import com.telbetix.kokos.sdk.model.k11.K11Config;
import com.telbetix.kokos.sdk.model.k11.K11PayloadRequest;
import com.telbetix.kokos.sdk.util.K11Utils;
import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** K11 requests through /api/v2/k11Request, and K11Utils against it. */
class K11HandlerTest {

  @TempDir
  static Path library;

  @BeforeAll
  static void start() throws Exception {
    TestServer.start();
    Files.createDirectories(library.resolve("SCP_SET"));
    // The file name is LOA38_ followed by the section id; the unknown-section test expects
    // LOA38_NOPE.set in its error, so the endpoint looks files up by this pattern.
    Files.writeString(library.resolve("SCP_SET/LOA38_S1.set"),
        "id: S1\nsez:\n  artifact: k11test\n  class: " + TestK11Client.class.getName() + "\n");
  }

  static K11PayloadRequest request(String sectionId) {
    K11PayloadRequest request = new K11PayloadRequest();
    request.setSectionId(sectionId);
    request.setConfigId("C1");
    request.setVariables(Map.of("v", "1"));
    request.setPayload("hello");
    ExecutionContextDTO context = new ExecutionContextDTO();
    // Uses the same app name as the executeFun tests, where an app the server does not know
    // answers 400.
    context.getUser().setApp("sandbox");
    SourceLibraryDTO lib = new SourceLibraryDTO();
    lib.setRepo("-");
    // The library path is the temporary directory that holds SCP_SET.
    lib.setPath(library.toString());
    context.getApp().getLibraries().put("lib", lib);
    request.setContext(context);
    return request;
  }

  static HttpResponse<String> post(K11PayloadRequest request) throws Exception {
    // HttpClient is AutoCloseable from Java 21 onward, so try-with-resources closes the per-call
    // client.
    try (HttpClient client = HttpClient.newHttpClient()) {
      return client.send(
          HttpRequest.newBuilder(URI.create(TestServer.BASE_URL + K11Utils.K11_REQUEST_ENDPOINT))
              .POST(HttpRequest.BodyPublishers.ofString(
                  ObjectMapperWrapper.getWriter().writeValueAsString(request))).build(),
          HttpResponse.BodyHandlers.ofString());
    }
  }

  @Test
  void endpointRunsTheClientTheScriptNames() throws Exception {
    HttpResponse<String> response = post(request("S1"));
    assertEquals(200, response.statusCode());
    // The client echoes the values joined by bars: S1 is the id from the script, then C1, the
    // variables map printed as {v=1}, and the payload hello.
    assertEquals("S1|C1|{v=1}|hello", response.body());
    HttpResponse<String> unknown = post(request("NOPE"));
    // A missing script answers 500 with the file name that was looked for.
    assertEquals(500, unknown.statusCode());
    assertTrue(unknown.body().contains("LOA38_NOPE.set"), unknown.body());
  }

  @Test
  void sendK11RequestReachesTheArtifactUrl() throws Exception {
    // Reads the config from the same script file. The echoed body matches the endpoint test, so
    // the request reaches the same client.
    K11Config config = K11Utils.getK11ConfigFromScript(library.resolve("SCP_SET/LOA38_S1.set").toFile());
    HttpResponse<byte[]> response = K11Utils.sendK11Request(config, request("S1"));
    assertEquals(200, response.statusCode());
    assertEquals("S1|C1|{v=1}|hello", new String(response.body()));
  }

  @Test
  void load38CodeAndConfigIdSplitThreePartKeys() {
    FunDTO dto = new FunDTO();
    dto.getObj1().setK("A.B.C");
    assertEquals("A.B", K11Utils.getLoad38Code(new Fun(dto)));
    assertEquals("C", K11Utils.getLoad38ConfigId(new Fun(dto)));
    dto.getObj1().setK("A.B");
    assertEquals("A.B", K11Utils.getLoad38Code(new Fun(dto)));
    assertEquals("A.B", K11Utils.getLoad38ConfigId(new Fun(dto)));
  }
}
