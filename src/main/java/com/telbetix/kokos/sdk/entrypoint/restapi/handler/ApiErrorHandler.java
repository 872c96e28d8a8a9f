/*
 * Builds every error answer through one private write: set the status, force the JSON content
 * type, escape the message and send the body as the final write. handle serves Jetty's error
 * dispatch from request attributes. badRequest and internalServerError are for API handlers, and
 * internalServerError also logs the exception with its stack trace.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import com.telbetix.kokos.sdk.util.TelbetixDataStructurePrinter;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpStatus;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.handler.ErrorHandler;
import org.eclipse.jetty.util.Callback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server's error handler (unknown paths, failed handlers) and the error answers the handlers
 * send: the status with a JSON body {"status":N,"error":"..."}.
 */
public class ApiErrorHandler implements Request.Handler {

  private static final Logger LOGGER = LoggerFactory.getLogger(ApiErrorHandler.class);

  @Override
  public boolean handle(Request request, Response response, Callback callback) {
    // The cast and unboxing need the error status attribute present, so this handler relies on the
    // error path having set it.
    int status = (Integer) request.getAttribute(ErrorHandler.ERROR_STATUS);
    Object message = request.getAttribute(ErrorHandler.ERROR_MESSAGE);
    // With no message the standard reason phrase is used; for example, status 404 gives "Not
    // Found".
    write(response, callback, status, message != null ? message.toString() : HttpStatus.getMessage(status));
    return true;
  }

  public static void badRequest(Response response, Callback callback, String message) {
    write(response, callback, HttpStatus.BAD_REQUEST_400, message);
  }

  /**
   * The client sees only e.toString(), which is the class name and message; the stack trace goes
   * to the log alone.
   */
  public static void internalServerError(Response response, Callback callback, Exception e) {
    LOGGER.error(e.toString(), e);
    write(response, callback, HttpStatus.INTERNAL_SERVER_ERROR_500, e.toString());
  }

  private static void write(Response response, Callback callback, int status, String message) {
    response.setStatus(status);
    response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
    // The message is passed through the printer's escaping helper before being placed between
    // quotes; the status is a bare JSON number.
    String body = "{\"status\":" + status + ",\"error\":\""
        + new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(message)) + "\"}";
    // true marks this as the last write, so the response completes and the callback is notified
    // when it is sent.
    Content.Sink.write(response, true, body, callback);
  }
}
