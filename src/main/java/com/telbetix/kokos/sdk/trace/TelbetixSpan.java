package com.telbetix.kokos.sdk.trace;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.Scope;

/**
 * A tracing span on the OpenTelemetry API, made current while it is open and ended on close. Without
 * an OpenTelemetry SDK installed the API records nothing.
 */
public class TelbetixSpan implements AutoCloseable {

  private static final Tracer TRACER = GlobalOpenTelemetry.getTracer("com.telbetix.kokos.sdk");

  private Span span;

  private Scope scope;

  public void startSpan(String name) {
    span = TRACER.spanBuilder(name).startSpan();
    scope = span.makeCurrent();
  }

  @Override
  public void close() {
    // Only startSpan sets scope, so closing a span that was never started does nothing; the scope
    // closes before the span ends.
    if (scope != null) {
      scope.close();
      span.end();
    }
  }
}
