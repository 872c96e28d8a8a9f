package com.telbetix.kokos.sdk.caller;

import com.telbetix.kokos.sdk.configuration.MicroExecutorBaseConfiguration;
import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.dto.ExecuteFunPayloadDTO;
import com.telbetix.kokos.sdk.util.PayloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.eclipse.jetty.http.HttpStatus;

/**
 * Calls executeFun on another micro executor and copies its answer into a stream. The
 * timeoutRequestOnExternalCall setting limits both the connection and the answer.
 */
public class MicroExecutorServiceCaller {

  private static final String EXECUTE_FUN_V1 = "/api/v1/executeFun";

  private static final String EXECUTE_FUN_V2 = "/api/v2/executeFun";

  /** The path called below the micro executor's base URL. */
  protected String path;

  public MicroExecutorServiceCaller() {
    this(ApiVersion.V1);
  }

  public MicroExecutorServiceCaller(ApiVersion version) {
    // Any version other than V1 gets the v2 path, so a new ApiVersion value would call v2.
    path = version.equals(ApiVersion.V1) ? EXECUTE_FUN_V1 : EXECUTE_FUN_V2;
  }

  /**
   * POSTs the serialized payload to url + path; an answer other than 200, a refused connection or a
   * timeout raises MicroExecutorServiceCallerException.
   */
  public void call(String url, ExecuteFunPayloadDTO payload, OutputStream out)
      throws MicroExecutorServiceCallerException {
    // The setting is read again on every call, so a change to the configuration applies to the
    // next call.
    Duration timeout =
        Duration.ofMillis(MicroExecutorBaseConfiguration.getInstance().getTimeoutRequestOnExternalCall());
    // A new client for each call, closed when the try block ends.
    try (HttpClient httpClient = HttpClient.newBuilder().connectTimeout(timeout).build()) {
      HttpRequest request = HttpRequest.newBuilder(URI.create(url + path))
          .timeout(timeout)
          .header("Content-Type", "application/json")
          .POST(HttpRequest.BodyPublishers.ofString(PayloadUtils.serialize(payload)))
          .build();
      // The body comes as a stream, so a large answer is copied into out without being held whole
      // in memory.
      HttpResponse<InputStream> response =
          httpClient.send(request, HttpResponse.BodyHandlers.ofInputStream());
      try (InputStream body = response.body()) {
        // On any status but 200 nothing is written to out, and the whole body is read into the
        // exception message.
        if (response.statusCode() != HttpStatus.OK_200) {
          throw new MicroExecutorServiceCallerException("Call to " + url + path + " answered "
              + response.statusCode() + ": " + new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
        body.transferTo(out);
      }
    } catch (IOException e) {
      throw new MicroExecutorServiceCallerException(e);
    } catch (InterruptedException e) {
      // The interrupt flag is set again before wrapping, so callers further up still see the
      // interruption.
      Thread.currentThread().interrupt();
      throw new MicroExecutorServiceCallerException(e);
    }
  }
}
