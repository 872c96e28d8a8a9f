/*
 * An echo client for the K11 tests: it joins the config id, the configId argument, the variables
 * and the payload with bars and writes them to the Jetty response as UTF-8 bytes.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import com.telbetix.kokos.sdk.k11.K11Client;
import com.telbetix.kokos.sdk.model.k11.K11Config;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Response;

/** A K11 client a LOA38 script names: it writes back what it was given. */
public class TestK11Client implements K11Client {

  @Override
  public void execute(Response response, K11Config config, String configId,
      Map<String, Object> variables, String payload) throws Exception {
    // Content.Sink.asOutputStream adapts the Jetty response to a stream, and flush pushes the
    // bytes before execute returns.
    OutputStream out = Content.Sink.asOutputStream(response);
    out.write((config.getId() + "|" + configId + "|" + variables + "|" + payload).getBytes(StandardCharsets.UTF_8));
    out.flush();
  }
}
