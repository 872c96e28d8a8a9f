package com.telbetix.kokos.sdk.metrics;

import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.binder.jetty.JettyServerThreadPoolMetrics;
import io.micrometer.core.instrument.binder.jvm.ClassLoaderMetrics;
import io.micrometer.core.instrument.binder.jvm.JvmGcMetrics;
import io.micrometer.core.instrument.binder.jvm.JvmMemoryMetrics;
import io.micrometer.core.instrument.binder.jvm.JvmThreadMetrics;
import io.micrometer.core.instrument.binder.system.ProcessorMetrics;
import io.micrometer.core.instrument.binder.system.UptimeMetrics;
import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import org.eclipse.jetty.server.Server;

/**
 * The process-wide Prometheus registry, with JVM and system metrics bound when it is created and
 * Jetty's bound when the server is built. /metrics scrapes it.
 */
public class Metrics {

  /**
   * Null until initMetrics runs; getRegistry and bindJettyServerMetrics depend on it.
   */
  private static PrometheusMeterRegistry registry = null;

  /**
   * Creates the registry on the first call; later calls keep it.
   */
  public static synchronized void initMetrics() {
    // The lock and the null check together bind the JVM and system metrics only once, even when
    // several threads call this method.
    if (registry == null) {
      registry = new PrometheusMeterRegistry(PrometheusConfig.DEFAULT);
      new ClassLoaderMetrics().bindTo(registry);
      new JvmMemoryMetrics().bindTo(registry);
      new JvmGcMetrics().bindTo(registry);
      new JvmThreadMetrics().bindTo(registry);
      new ProcessorMetrics().bindTo(registry);
      new UptimeMetrics().bindTo(registry);
    }
  }

  /**
   * Binds the metrics of the server's thread pool (jetty_threads_*) to the registry.
   */
  public static void bindJettyServerMetrics(Server server) {
    // Not synchronized and uses the field directly, so initMetrics must have run first; otherwise
    // bindTo receives null.
    new JettyServerThreadPoolMetrics(server.getThreadPool(), Tags.empty()).bindTo(registry);
  }

  public static PrometheusMeterRegistry getRegistry() {
    // Returns null before initMetrics.
    return registry;
  }
}
