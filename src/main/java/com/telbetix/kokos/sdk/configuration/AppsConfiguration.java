package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Root of apps.yaml (and of the deprecated environments.yaml, which holds the apps under
 * "environments"). Maps keep the file's order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppsConfiguration {

  /**
   * Library key to folder and repository; the apps' "libs" lists refer to these keys.
   */
  @JsonProperty("libs")
  private Map<String, LibraryConfiguration> libs = new LinkedHashMap<>();

  @JsonProperty("apps")
  private Map<String, AppConfiguration> apps = new LinkedHashMap<>();

  /**
   * Only read from environments.yaml; null otherwise, so it is not written.
   */
  @JsonProperty("environments")
  private Map<String, AppConfiguration> environments;

  /**
   * The default written as a new apps.yaml: no apps and the kokos-dsl-master library, which every
   * app gets, in the libs folder under BASE_DIR (the path is resolved when the apps are loaded).
   */
  public AppsConfiguration() {
    // When a file has its own "libs", Jackson passes a new map to setLibs, so this entry stays
    // only if the file lists it. The "${user.home}" text is kept as is here.
    libs.put("kokos-dsl-master", new LibraryConfiguration("${user.home}/etc/kokos/libs/kokos-dsl-master", "-"));
  }

  public Map<String, LibraryConfiguration> getLibs() {
    return libs;
  }

  public void setLibs(Map<String, LibraryConfiguration> libs) {
    this.libs = libs;
  }

  public Map<String, AppConfiguration> getApps() {
    return apps;
  }

  public void setApps(Map<String, AppConfiguration> apps) {
    this.apps = apps;
  }

  public Map<String, AppConfiguration> getEnvironments() {
    return environments;
  }

  public void setEnvironments(Map<String, AppConfiguration> environments) {
    this.environments = environments;
  }
}
