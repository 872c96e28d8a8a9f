package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;

/**
 * Wraps an API handler and sets the headers every API answer carries before it runs.
 */
public class CustomHeaderHandler extends Handler.Wrapper {

  public CustomHeaderHandler(Handler handler) {
    super(handler);
  }

  @Override
  public boolean handle(Request request, Response response, Callback callback) throws Exception {
    // Set before the wrapped handler runs, while the response is not yet committed; the handler
    // may still replace it.
    response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
    return super.handle(request, response, callback);
  }
}
