/*
 * Reuses all of ExecuteFunHandler's request handling and only chooses API version V2, with the
 * same batch and non-batch constructors.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import com.telbetix.kokos.sdk.model.ApiVersion;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;

/**
 * The /api/v2 form of ExecuteFunHandler: the Fun runs with API version V2.
 */
public class ExecuteFunHandlerV2 extends ExecuteFunHandler {

  public ExecuteFunHandlerV2() {
    super();
  }

  public ExecuteFunHandlerV2(boolean isBatch) {
    super(isBatch);
  }

  @Override
  public boolean handle(Request request, Response response, Callback callback) throws Exception {
    // The parent's four-argument handle does all the work; only the version passed differs.
    return handle(request, response, callback, ApiVersion.V2);
  }
}
