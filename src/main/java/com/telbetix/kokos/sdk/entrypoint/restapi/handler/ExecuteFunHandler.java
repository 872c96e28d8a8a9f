/*
 * Serves executeFun requests. It parses an ExecuteFunPayloadDTO from the body and resolves the
 * caller's app against the configured apps, first by exact key and then by regex match. It
 * attaches that app's data sources to a new ExecutionContext and dispatches the Fun through
 * ServiceCaller. In batch mode, dispatch runs on a virtual thread and the client gets 200 at once.
 * Otherwise the result is written straight into the response.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import com.telbetix.kokos.sdk.caller.ServiceCaller;
import com.telbetix.kokos.sdk.configuration.DataSourceConfigurationManager;
import com.telbetix.kokos.sdk.configuration.MicroExecutorBaseConfiguration;
import com.telbetix.kokos.sdk.entrypoint.restapi.util.BodyParser;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.log.LoggerManager;
import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.dto.ExecuteFunPayloadDTO;
import com.telbetix.kokos.sdk.trace.TelbetixSpan;
import com.telbetix.kokos.sdk.util.RegexManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.jetty.http.HttpStatus;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class ExecuteFunHandler extends Handler.Abstract {
  private static final Logger LOGGER = LoggerFactory.getLogger(ExecuteFunHandler.class);
  /**
   * Each handler instance owns its own executor, which starts one virtual thread per submitted
   * batch request.
   */
  private final ExecutorService batchRequestExecutor =
      Executors.newThreadPerTaskExecutor(Thread.ofVirtual().factory());
  protected boolean isBatch;

  public ExecuteFunHandler() {
    this.isBatch = false;
  }

  public ExecuteFunHandler(boolean isBatch) {
    this.isBatch = isBatch;
  }

  @Override
  public boolean handle(Request request, Response response, Callback callback) throws Exception {
    return handle(request, response, callback, ApiVersion.V1);
  }

  /**
   * The version is passed to ServiceCaller. Tracing spans wrap the whole request and the parsing
   * step. Exceptions other than IOException during parsing, and any from the MDC or app lookup,
   * propagate to Jetty.
   */
  protected boolean handle(Request request, Response response, Callback callback, ApiVersion version)
      throws Exception {

    try (TelbetixSpan funSpan = new TelbetixSpan()) {
      funSpan.startSpan("Execute Fun");

      ExecuteFunPayloadDTO executeFunPayload;
      try (TelbetixSpan payloadParsingSpan = new TelbetixSpan()) {
        payloadParsingSpan.startSpan("Parse Payload");
        executeFunPayload = BodyParser.getJsonBodyAsPOJO(request, ExecuteFunPayloadDTO.class);
      } catch (IOException e) {
        ApiErrorHandler.badRequest(response, callback, "bad request " + e.getMessage());
        return true;
      }

      // Set the Mapped Diagnostic Context (MDC) with request-specific details
      LoggerManager.setMDCArgument(
          executeFunPayload.getContext().getUser().getSessionId(),
          executeFunPayload.getContext().getUser().getApp(),
          executeFunPayload.getContext().getUser().getUsername(),
          executeFunPayload.getFun().toString());

      // The app name from the payload's user context is the key into the configured apps map.
      String environmentKey = executeFunPayload.getContext().getUser().getApp();

      // Find the matching environment (key) from the list
      String matchedEnvironment =
          RegexManager.findEnvironmentMatch(
              MicroExecutorBaseConfiguration.getInstance().getApps(), environmentKey);

      // If there's no exact match for the key, use the matched environment
      if (MicroExecutorBaseConfiguration.getInstance().getApps().get(environmentKey) == null
          && matchedEnvironment != null) {
        environmentKey = matchedEnvironment;
      }

      // Still absent after the regex fallback, the request is rejected with 400 and nothing is
      // dispatched.
      if (MicroExecutorBaseConfiguration.getInstance().getApps().get(environmentKey) == null) {
        ApiErrorHandler.badRequest(response, callback, "app not configured " + environmentKey);
        return true;
      }
      ExecutionContext context = new ExecutionContext(executeFunPayload.getContext());
      context
          .getApp()
          .setDataSources(
              MicroExecutorBaseConfiguration.getInstance().getApps().get(environmentKey)
                  .getDataSources());

      try {

        // In develop mode, the configured data sources are replaced by ones loaded at request time
        // from the app's libraries for this user.
        if (context.getApp().getDevelop()) {
          // in develop mode, reload the data sources at runtime
          context
              .getApp()
              .setDataSources(
                  DataSourceConfigurationManager.loadAtRuntime(
                      context.getApp().getLibraries(), context.getUser()));
        }

        ServiceCaller caller = new ServiceCaller(version);

        // The batch output goes into an in-memory buffer that nothing reads, so only the side
        // effects of the Fun remain.
        if (isBatch) {
          batchRequestExecutor.submit(
              () -> {
                try {
                  caller.dispatch(
                      new Fun(executeFunPayload.getFun()),
                      context,
                      new BufferedOutputStream(new ByteArrayOutputStream()));
                } catch (Exception e) {
                  // the batch answers 200 at once, so a failure can only be logged
                  LOGGER.error(e.toString(), e);
                }
              });
        } else {
        	// Synchronous dispatch writes the Fun's output into the response body before the 200
        	// status is set below.
        	caller.dispatch(new Fun(executeFunPayload.getFun()), context, Response.asBufferedOutputStream(request, response));
        }

        response.setStatus(HttpStatus.OK_200);
        response.write(true, null, callback);
      } catch (Exception e) {
        // Errors from dispatch, or from the develop-mode reload, become a 500 response through
        // ApiErrorHandler.
        ApiErrorHandler.internalServerError(response, callback, e);
      }
      return true;
    } finally {
      // Runs after every path, including early returns, so MDC values set for this request do not
      // leak into the next request on the same thread.
      MDC.clear();
    }
  }
}
