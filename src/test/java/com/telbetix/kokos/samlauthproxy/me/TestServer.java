/*
 * Writes the micro executor yaml with the test port and a FUN timeout, then runs Main on its own
 * thread and polls /livez until it answers 200. Because start is synchronized and checks the
 * started flag, every call after a successful start returns at once.
 */
package com.telbetix.kokos.samlauthproxy.me;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the program once per test JVM, as Main joins it, on a test port. user.home is a folder
 * under target (see the surefire settings in pom.xml).
 */
public final class TestServer {

  public static final int PORT = 18089;

  public static final String BASE_URL = "http://localhost:" + PORT;

  /** The micro executor's own folder: ~/etc/kokos/me-java-samlauthproxy */
  public static final Path CONF_DIR =
      Paths.get(System.getProperty("user.home"), "etc", "kokos", "me-java-samlauthproxy");

  /**
   * Set only after /livez has answered 200, so a call after a failed start goes through the whole
   * start again.
   */
  private static boolean started = false;

  private TestServer() {}

  public static synchronized void start() throws Exception {
    if (started) {
      return;
    }
    Files.createDirectories(CONF_DIR);
    Files.writeString(
        CONF_DIR.resolve("me-java-samlauthproxy.yaml"),
        "server:\n  port: " + PORT + "\n  funExecutionTimeout: 2000\n");
    Thread thread =
        new Thread(
            () -> {
              try {
                Main.main(new String[0]);
              } catch (Exception e) {
                e.printStackTrace();
              }
            });
    // Daemon, so the Main thread, which never returns while the server runs, does not keep the
    // test JVM alive.
    thread.setDaemon(true);
    thread.start();
    try (HttpClient client = HttpClient.newHttpClient()) {
      // Up to 300 tries, 100 ms apart, which is about 30 seconds before giving up.
      for (int i = 0; i < 300; i++) {
        try {
          HttpResponse<Void> response =
              client.send(
                  HttpRequest.newBuilder(URI.create(BASE_URL + "/livez")).build(),
                  HttpResponse.BodyHandlers.discarding());
          // Any other status keeps the polling going rather than failing.
          if (response.statusCode() == 200) {
            started = true;
            return;
          }
        } catch (java.io.IOException e) {
          // not listening yet
        }
        Thread.sleep(100);
      }
    }
    throw new IllegalStateException("server did not start on port " + PORT);
  }
}
