/*
 * Holds the server section as ints and booleans filled by Jackson, which ignores unknown keys.
 * Each field starts at the value a new yaml gets, so an absent key keeps that default. All
 * timeouts are ints in milliseconds.
 */
package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "server" section of a micro executor's yaml: HTTP server settings and timeouts in
 * milliseconds. The defaults are the values written in a new yaml.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerConfiguration {

  /**
   * The HTTP port the server listens on, 8080 unless the yaml sets another.
   */
  @JsonProperty("port")
  private int port = 8080;

  /**
   * Upper bound on the server's worker threads; 200 by default.
   */
  @JsonProperty("maxThreads")
  private int maxThreads = 200;

  /**
   * 30000 ms, which is 30 seconds, of idleness before a connection is closed.
   */
  @JsonProperty("idleTimeout")
  private int idleTimeout = 30000;

  @JsonProperty("handleXForwarded")
  private boolean handleXForwarded = false;

  /**
   * True by default, so requests are served on virtual threads unless the yaml turns this off.
   */
  @JsonProperty("useVirtualThreads")
  private boolean useVirtualThreads = true;

  /**
   * 30000 ms, which is 30 seconds. As MicroExecutorServiceCaller notes, this one value bounds both
   * the connect and the whole answer of a forwarded call.
   */
  @JsonProperty("timeoutRequestOnExternalCall")
  private int timeoutRequestOnExternalCall = 30000;

  /**
   * 300000 ms, which is 5 minutes and ten times the external-call default. An int in milliseconds
   * can hold up to about 24 days.
   */
  @JsonProperty("funExecutionTimeout")
  private int funExecutionTimeout = 300000;

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public int getMaxThreads() {
    return maxThreads;
  }

  public void setMaxThreads(int maxThreads) {
    this.maxThreads = maxThreads;
  }

  public int getIdleTimeout() {
    return idleTimeout;
  }

  public void setIdleTimeout(int idleTimeout) {
    this.idleTimeout = idleTimeout;
  }

  public boolean isHandleXForwarded() {
    return handleXForwarded;
  }

  public void setHandleXForwarded(boolean handleXForwarded) {
    this.handleXForwarded = handleXForwarded;
  }

  public boolean isUseVirtualThreads() {
    return useVirtualThreads;
  }

  public void setUseVirtualThreads(boolean useVirtualThreads) {
    this.useVirtualThreads = useVirtualThreads;
  }

  public int getTimeoutRequestOnExternalCall() {
    return timeoutRequestOnExternalCall;
  }

  public void setTimeoutRequestOnExternalCall(int timeoutRequestOnExternalCall) {
    this.timeoutRequestOnExternalCall = timeoutRequestOnExternalCall;
  }

  public int getFunExecutionTimeout() {
    return funExecutionTimeout;
  }

  public void setFunExecutionTimeout(int funExecutionTimeout) {
    this.funExecutionTimeout = funExecutionTimeout;
  }
}
