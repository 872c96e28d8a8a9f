package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base configuration of a micro executor, read from its yaml file
 */
public class MicroExecutorConfiguration {

  @JsonProperty("server")
  private ServerConfiguration server;

  /**
   * The server section is always non-null by default, so a fresh instance written as a default
   * file contains it; a YAML "server: null" would still replace it.
   */
  public MicroExecutorConfiguration() {
    server = new ServerConfiguration();
  }

  public ServerConfiguration getServer() {
    return server;
  }

  public void setServer(ServerConfiguration server) {
    this.server = server;
  }
}
