/*
 * Exercises executeFun and executeBatchFun over HTTP against the shared TestServer, with
 * TestFunService as the target service. payload builds the request JSON from a service, a
 * function, an INPUT and a registry; post sends it; table checks for 200 and parses the body as a
 * TelbetixDataTable. The tests cover v1 and v2 table answers, batch calls that answer at once and
 * run later, nested calls, routing through a registry to a second HTTP server, and JSON error
 * answers.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.sun.net.httpserver.HttpServer;
import com.telbetix.kokos.samlauthproxy.me.TestServer;
import com.telbetix.kokos.sdk.model.data.TelbetixDataTable;
import com.telbetix.kokos.sdk.model.dto.ExecuteFunPayloadDTO;
import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

/** executeFun and executeBatchFun through the handlers as RestApi maps them. */
class ExecuteFunHandlerTest {

  private static final HttpClient CLIENT = HttpClient.newHttpClient();

  @BeforeAll
  static void start() throws Exception {
    TestServer.start();
  }

  /**
   * The arguments are concatenated unescaped, and registry goes in as raw JSON rather than as a
   * string. obj1 carries key ACME and the user app is sandbox; the error test swaps that literal.
   */
  static String payload(String service, String function, String input, String registry) {
    return "{\"fun\":{\"component\":\"EXB\",\"service\":\"" + service + "\",\"function\":\"" + function
        + "\",\"obj1\":{\"t\":\"CN\",\"p\":\"COL\",\"k\":\"ACME\"},\"INPUT\":\"" + input + "\"},"
        + "\"context\":{\"user\":{\"sessionId\":\"s1\",\"username\":\"tester\",\"app\":\"sandbox\"},"
        + "\"app\":{\"develop\":false,\"libraries\":{},\"registry\":" + registry + "},\"locale\":\"en\"}}";
  }

  static HttpResponse<String> post(String path, String body) throws Exception {
    return CLIENT.send(
        HttpRequest.newBuilder(URI.create(TestServer.BASE_URL + path))
            .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  /**
   * Asserting 200 here, with the body as the message, turns an error answer into a readable
   * failure before parsing.
   */
  static TelbetixDataTable table(HttpResponse<String> response) throws Exception {
    assertEquals(200, response.statusCode(), response.body());
    return ObjectMapperWrapper.getReader().readValue(response.body(), TelbetixDataTable.class);
  }

  @Test
  void executeFunAnswersTheTableTheServiceWrote() throws Exception {
    TelbetixDataTable v1 = table(post("/api/v1/executeFun", payload("TestFunService", "TABLE", "", "{}")));
    assertEquals("EXB", v1.getType());
    assertEquals("V1", v1.getColumns().get(0).getText());
    // Cell K holds the obj1 key, ACME, which TestFunService.table wrote.
    assertEquals("ACME", v1.getRows().get(0).getCells().get("K").getValue());
    TelbetixDataTable v2 = table(post("/api/v2/executeFun", payload("TestFunService", "TABLE", "", "{}")));
    // The same service called on v2 gives column text V2, so the handler passes its API version on
    // to the service.
    assertEquals("V2", v2.getColumns().get(0).getText());
  }

  @Test
  void batchAnswersAtOnceAndRunsInTheBackground() throws Exception {
    HttpResponse<String> response = post("/api/v2/executeBatchFun", payload("TestFunService", "BATCH", "", "{}"));
    // The 200 comes back before the work finishes; the latch then waits up to 10 seconds for the
    // BATCH method to run.
    assertEquals(200, response.statusCode());
    assertTrue(TestFunService.BATCH_DONE.await(10, TimeUnit.SECONDS));

    // A failing background batch cannot change the HTTP answer, so its error is observed through
    // the ExecuteFunHandler log. The appender is started before it collects events.
    ListAppender<ILoggingEvent> errors = new ListAppender<>();
    errors.start();
    ((Logger) LoggerFactory.getLogger(ExecuteFunHandler.class)).addAppender(errors);
    // An unknown service still answers 200 on the batch path, because the failure happens after
    // the reply.
    assertEquals(200, post("/api/v1/executeBatchFun", payload("NoSuchService", "LOAD", "", "{}")).statusCode());
    // Polls up to 50 times at 100 ms, about 5 seconds, until the background error is logged.
    for (int i = 0; i < 50 && errors.list.isEmpty(); i++) {
      Thread.sleep(100);
    }
    assertEquals(Level.ERROR, errors.list.get(0).getLevel());
    assertTrue(errors.list.get(0).getFormattedMessage().contains("NoSuchService"));
  }

  @Test
  void nestedFunReturnsTheStructureAndRaisesOnError() throws Exception {
    // NESTED with INPUT TABLE calls TABLE with obj1 key inner, so the outer answer carries the
    // inner table's row.
    TelbetixDataTable nested = table(post("/api/v1/executeFun", payload("TestFunService", "NESTED", "TABLE", "{}")));
    assertEquals("inner", nested.getRows().get(0).getCells().get("K").getValue());
    // With INPUT FAIL the inner call writes an ERROR message, and the outer call answers 500 with
    // that text.
    HttpResponse<String> failed = post("/api/v1/executeFun", payload("TestFunService", "NESTED", "FAIL", "{}"));
    assertEquals(500, failed.statusCode());
    assertTrue(failed.body().contains("failed on purpose"), failed.body());
  }

  @Test
  void registryRoutesToAnotherMicroExecutor() throws Exception {
    AtomicReference<ExecuteFunPayloadDTO> received = new AtomicReference<>();
    // Port 0 lets the system pick a free port, which is read back below for the registry URL.
    HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    other.createContext("/api/v2/executeFun", exchange -> {
      // Keeps the payload the other executor received so the test can check what was forwarded.
      received.set(ObjectMapperWrapper.getReader().readValue(exchange.getRequestBody(), ExecuteFunPayloadDTO.class));
      byte[] answer = "{\"type\":\"EXB\",\"columns\":[{\"code\":\"REMOTE\"}],\"rows\":[]}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    other.start();
    try {
      // The registry forms a chain: alias Remote maps to service RemoteService, that service maps
      // to handler other, and that handler maps to the local server URL.
      String registry = "{\"aliases\":{\"Remote\":\"RemoteService\"},\"services\":{\"RemoteService\":\"other\"},"
          + "\"handlers\":{\"other\":\"http://localhost:" + other.getAddress().getPort() + "\"}}";
      TelbetixDataTable answer = table(post("/api/v2/executeFun", payload("Remote", "LOAD", "", registry)));
      assertEquals("REMOTE", answer.getColumns().get(0).getCode());
      // The forwarded call names the resolved service, not the alias, and keeps obj1 and the user
      // context.
      assertEquals("RemoteService", received.get().getFun().getService());
      assertEquals("ACME", received.get().getFun().getObj1().getK());
      assertEquals("tester", received.get().getContext().getUser().getUsername());
    } finally {
      // Stops the extra server even when an assertion fails, which frees its port.
      other.stop(0);
    }
  }

  @Test
  void errorsAnswerJson() throws Exception {
    // Unparseable JSON gives 400 with a JSON body that carries the status.
    HttpResponse<String> badJson = post("/api/v1/executeFun", "{not json");
    assertEquals(400, badJson.statusCode());
    assertTrue(badJson.body().startsWith("{\"status\":400,"), badJson.body());
    HttpResponse<String> unknown = post("/api/v1/executeFun", payload("NoSuchService", "LOAD", "", "{}"));
    assertEquals(500, unknown.statusCode());
    assertTrue(unknown.body().contains("NoSuchService"), unknown.body());
    HttpResponse<String> noApp = post("/api/v1/executeFun",
        payload("TestFunService", "TABLE", "", "{}").replace("\"sandbox\"", "\"nowhere\""));
    assertEquals(400, noApp.statusCode());
    assertTrue(noApp.body().contains("app not configured nowhere"), noApp.body());
    HttpResponse<String> slow = post("/api/v1/executeFun", payload("TestFunService", "SLEEP", "", "{}"));
    assertEquals(500, slow.statusCode());
    // SLEEP waits 5000 ms, longer than the 2000 ms timeout the server reports, so the call answers
    // 500.
    assertTrue(slow.body().contains("Timeout of 2000 ms"), slow.body());
  }
}
