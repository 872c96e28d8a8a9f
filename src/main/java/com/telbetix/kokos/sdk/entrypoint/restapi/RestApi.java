/*
 * Builds and runs the Jetty HTTP server for a micro executor. startServer loads configuration
 * through ConfigurationManager and sizes the thread pool from it, then binds metrics. It registers
 * Swagger static files and the livez, readyz, executeFun, executeBatchFun, K11, and metrics
 * handlers on one shared path-mapping root. The server is held in a static field, so only one can
 * run at a time. addEndpoint can register more routes on the same root, and stopServer shuts it
 * down with a timeout.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi;

import com.telbetix.kokos.sdk.configuration.ConfigurationManager;
import com.telbetix.kokos.sdk.configuration.MicroExecutorConfiguration;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.ApiErrorHandler;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.CustomHeaderHandler;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.ExecuteFunHandler;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.ExecuteFunHandlerV2;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.K11Handler;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.LivezHandler;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.MetricsScrapeHandler;
import com.telbetix.kokos.sdk.entrypoint.restapi.handler.ReadyzHandler;
import com.telbetix.kokos.sdk.metrics.Metrics;
import com.telbetix.kokos.sdk.util.K11Utils;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.Consumer;

import org.eclipse.jetty.http.pathmap.PathSpec;
import org.eclipse.jetty.server.ForwardedRequestCustomizer;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.PathMappingsHandler;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.resource.ResourceFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestApi {
  private static final Logger LOGGER = LoggerFactory.getLogger(RestApi.class);
  private static final String API_V1 = "/api/v1";
  private static final String API_V2 = "/api/v2";
  private static final String EXECUTE_FUN = "/executeFun";
  private static final String EXECUTE_BATCH_FUN = "/executeBatchFun";
  private static final String LIVEZ = "/livez";
  private static final String READYZ = "/readyz";
  private static final String METRICS = "/metrics";
  private static final String SWAGGER = "/swagger/*";
  private static final long DEFAULT_SHUTDOWN_TIMEOUT = 30000;
  /**
   * Created when the class loads and shared by every call, so routes added through addEndpoint
   * before or after startServer are served by the same mapping.
   */
  static PathMappingsHandler root = new PathMappingsHandler.NoContext();
  private static Server server = null;

  public static <T extends MicroExecutorConfiguration> void startServer(
      String microExecutorId, Class<T> configurationClass) throws Exception {
    startServer(microExecutorId, configurationClass, null);
  }

  /**
   * The order matters here: configuration first, then the optional callback, then the thread pool,
   * connector, handlers, and start. A second call while the server is running throws. The call
   * blocks until the server stops.
   */
  public static <T extends MicroExecutorConfiguration> void startServer(
      String microExecutorId, Class<T> configurationClass, Consumer<T> callBackFunction)
      throws Exception {

    // if server is started throw exception
    if (server != null && server.isStarted()) {
      throw new IllegalStateException("Server is already started");
    }
    // Init configuration
    T configurationModel =
        ConfigurationManager.init(
            microExecutorId, configurationClass); // Initialize configuration manager
    // The callback gets the freshly loaded configuration before any of its server settings are
    // read, so it can still change the port or thread options.
    if (callBackFunction != null) {
      callBackFunction.accept(configurationModel);
    }

    QueuedThreadPool threadPool;

    // With virtual threads, the pool keeps Jetty's default sizing and hands request work to an
    // executor that creates one named virtual thread per task.
    if (configurationModel.getServer().isUseVirtualThreads()) {
      threadPool = new QueuedThreadPool();

      // Set up ThreadFactory and ExecutorService
      ThreadFactory factory = Thread.ofVirtual().name("jetty-v-thread-", 0).factory();
      ExecutorService executor = Executors.newThreadPerTaskExecutor(factory);

      // Set the virtual threads executor in the QueuedThreadPool
      threadPool.setVirtualThreadsExecutor(executor);
    } else {
      // Create a QueuedThreadPool with custom values
      threadPool =
          new QueuedThreadPool(
              configurationModel.getServer().getMaxThreads(),
              10,
              configurationModel.getServer().getIdleTimeout());
      threadPool.setName("jetty-thread");
    }

    // Create a new Server instance
    server = new Server(threadPool);
    // Configure HTTP settings
    HttpConfiguration httpConfiguration = new HttpConfiguration();
    httpConfiguration.setSendServerVersion(false); // Disable server version information

    // Lets Jetty take the client address and scheme from Forwarded or X-Forwarded headers when the
    // service runs behind a proxy.
    if (configurationModel.getServer().isHandleXForwarded()) {
      httpConfiguration.addCustomizer(new ForwardedRequestCustomizer());
    }

    // Create HTTP connector using the configured HttpConfiguration
    ServerConnector connector =
        new ServerConnector(server, new HttpConnectionFactory(httpConfiguration));
    // Set the port and idle timeout for the connector from the configuration
    // model
    connector.setPort(configurationModel.getServer().getPort());
    connector.setIdleTimeout(configurationModel.getServer().getIdleTimeout());

    // metrics
    Metrics.initMetrics();
    // Metrics are bound to this new server instance, so a restarted server gets its own metrics
    // binding.
    Metrics.bindJettyServerMetrics(server);

    // Create a ResourceHandler for serving static files
    ResourceHandler swaggerHandler = new ResourceHandler();

    // Get the URI as a string
    String resourceBasePath =
        Objects.requireNonNull(RestApi.class.getClassLoader().getResource("static"))
            .toURI()
            .toString();

    // Set the base resource created through a ResourceFactory
    swaggerHandler.setBaseResource(
        ResourceFactory.of(swaggerHandler).newResource(resourceBasePath));

    // Disallow directory listing for security
    swaggerHandler.setDirAllowed(false);
    // Enable range requests
    swaggerHandler.setAcceptRanges(true);

    // internal endpoints
    root.addMapping(PathSpec.from(SWAGGER), swaggerHandler);
    // External endpoints
    root.addMapping(PathSpec.from(API_V1 + LIVEZ), new CustomHeaderHandler(new LivezHandler()));
    root.addMapping(PathSpec.from(API_V1 + READYZ), new CustomHeaderHandler(new ReadyzHandler()));
    root.addMapping(
        PathSpec.from(API_V1 + EXECUTE_FUN), new CustomHeaderHandler(new ExecuteFunHandler()));
    root.addMapping(
        PathSpec.from(API_V1 + EXECUTE_BATCH_FUN),
        new CustomHeaderHandler(new ExecuteFunHandler(true)));
    root.addMapping(PathSpec.from(API_V2 + LIVEZ), new CustomHeaderHandler(new LivezHandler()));
    root.addMapping(PathSpec.from(API_V2 + READYZ), new CustomHeaderHandler(new ReadyzHandler()));
    root.addMapping(
        PathSpec.from(API_V2 + EXECUTE_FUN), new CustomHeaderHandler(new ExecuteFunHandlerV2()));
    root.addMapping(
        PathSpec.from(API_V2 + EXECUTE_BATCH_FUN),
        new CustomHeaderHandler(new ExecuteFunHandlerV2(true)));
    root.addMapping(
        PathSpec.from(K11Utils.K11_REQUEST_ENDPOINT), new CustomHeaderHandler(new K11Handler()));

    // The metrics scrape handler is the only route here that is not wrapped in
    // CustomHeaderHandler.
    root.addMapping(PathSpec.from(METRICS), new MetricsScrapeHandler());

    root.addMapping(PathSpec.from(LIVEZ), new CustomHeaderHandler(new LivezHandler()));
    root.addMapping(PathSpec.from(READYZ), new CustomHeaderHandler(new ReadyzHandler()));

    // add handlers
    // Set the mapping handler as the main handler for the server
    server.setHandler(root);
    // 30000 ms is how long stop() waits for in-flight requests before closing connections.
    server.setStopTimeout(DEFAULT_SHUTDOWN_TIMEOUT);
    server.setStopAtShutdown(true);

    // Set a custom error handler for the server
    server.setErrorHandler(new ApiErrorHandler());

    // Add the configured HTTP connector to the server
    server.addConnector(connector);

    // This hook and setStopAtShutdown both try to stop the server when the JVM exits. A failure is
    // logged without its exception.
    Runtime.getRuntime()
        .addShutdownHook(
            new Thread(
                () -> {
                  LOGGER.info("Shutting down server gracefully");
                  try {
                    server.stop(); // Stop the Jetty server
                  } catch (Exception e) {
                    LOGGER.error("Failed to stop Jetty Server");
                  }
                }));

    // start() brings up the connector on the configured port, and join() below blocks the calling
    // thread until the server stops.
    server.start();
    if (server.isStarted()) {
      LOGGER.info("Micro executor Java is started on port {}", configurationModel.getServer().getPort());
      LOGGER.info(
          "Go to http://localhost:{}/swagger/index.html for api docs", configurationModel.getServer().getPort());
    }

    // Wait for the server to finish execution
    server.join();
  }

  /**
   * root is created at class load, so routes can be added before startServer runs. A path already
   * mapped is handled by the path-mapping library's own rules.
   */
  public static void addEndpoint(String path, Handler handler) {
    if (root == null) {
      throw new IllegalStateException("Server has not been initialized yet.");
    }
    root.addMapping(PathSpec.from(path), handler);
    LOGGER.info("New endpoint added: {}", path);
  }

  public static void addEndpoint(PathSpec path, Handler handler) {
    if (root == null) {
      throw new IllegalStateException("Server has not been initialized yet.");
    }
    root.addMapping(path, handler);
    LOGGER.info("New endpoint added: {}", path);
  }

  /**
   * The timeout, in milliseconds, replaces the server's stop timeout before stopping. Calling this
   * when nothing is running only logs a message.
   */
  public static void stopServer(long timeout) throws Exception {
    if (server != null && server.isStarted()) {
      LOGGER.info("Stopping server");
      server.setStopTimeout(timeout);
      server.stop();
    } else {
      LOGGER.info("Server is not started");
    }
  }

  public static void stopServer() throws Exception {
    stopServer(DEFAULT_SHUTDOWN_TIMEOUT);
  }
}
