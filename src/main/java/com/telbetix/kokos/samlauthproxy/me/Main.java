/*
 * Starts the micro executor. It initialises metrics, mounts the SAML web application at the REST
 * API root, and then starts the server under a fixed executor id, with a configuration hook that
 * forces X-Forwarded header handling on.
 */
package com.telbetix.kokos.samlauthproxy.me;

import com.telbetix.kokos.sdk.configuration.MicroExecutorConfiguration;
import com.telbetix.kokos.sdk.entrypoint.restapi.RestApi;
import com.telbetix.kokos.sdk.metrics.Metrics;

import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {

  private static final String ME_ID = "me-java-samlauthproxy";

  private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

  public static void main(String[] args) throws Exception {

    Metrics.initMetrics();

    // If the webapp resources are missing from the classpath, this throws
    // IllegalArgumentException, so startup stops before the server is started.
    WebAppContext webAppContext = WebAppContextFactory.createWebAppContext();
    RestApi.addEndpoint("/", webAppContext.get());

    RestApi.startServer(
        ME_ID,
        MicroExecutorConfiguration.class,
        conf -> {
          // The hook gets the configuration object, and a false flag is logged and then
          // overwritten, so configuration cannot turn X-Forwarded handling off.
          if (!conf.getServer().isHandleXForwarded()) {
            LOGGER.warn("The handleXForwarded flag is not set to true. Overriding it to true.");
            conf.getServer().setHandleXForwarded(true);
          }
        });
  }
}
