/*
 * Sets the Prometheus text content type and writes one scrape of the shared registry as the
 * single, final write.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import com.telbetix.kokos.sdk.metrics.Metrics;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;

/**
 * Answers the Prometheus text of the metrics registry.
 */
public class MetricsScrapeHandler extends Handler.Abstract {

  @Override
  public boolean handle(Request request, Response response, Callback callback) {
    // Version 0.0.4 labels the Prometheus text exposition format.
    response.getHeaders().put(HttpHeader.CONTENT_TYPE, "text/plain; version=0.0.4; charset=utf-8");
    // getRegistry returns null until Metrics.initMetrics has run, so that call must happen before
    // this handler gets a request.
    Content.Sink.write(response, true, Metrics.getRegistry().scrape(), callback);
    return true;
  }
}
