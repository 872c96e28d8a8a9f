package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;

/**
 * Readiness probe: the server is started with its configuration loaded, so it takes requests.
 */
public class ReadyzHandler extends Handler.Abstract {

  @Override
  public boolean handle(Request request, Response response, Callback callback) {
    // Checks nothing itself; being able to answer counts as ready.
    Content.Sink.write(response, true, "{\"status\":\"READY\"}", callback);
    return true;
  }
}
