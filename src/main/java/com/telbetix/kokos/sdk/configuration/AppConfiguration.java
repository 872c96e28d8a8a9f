/*
 * Jackson-bound settings of one app. Unknown keys are ignored and null fields are left out when
 * written. Every field except authentication starts with a default, so a missing key still reads
 * as an empty list, false, a new Rpgle or an empty map.
 */
package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.Rpgle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app of apps.yaml: the keys of its libraries in "libs" (in search order), and the settings
 * copied into the App. Absent keys keep the App defaults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppConfiguration {

  /**
   * Holds keys rather than paths, each matching an entry of the root libs map of
   * AppsConfiguration; the list order is kept as read.
   */
  @JsonProperty("libs")
  private List<String> libs = new ArrayList<>();

  @JsonProperty("develop")
  private boolean develop = false;

  @JsonProperty("rpgle")
  private Rpgle rpgle = new Rpgle();

  /**
   * The only field without an initializer, so it stays null when the app has no authentication
   * block and readers must handle that.
   */
  @JsonProperty("authentication")
  private AppAuthenticationConfiguration authentication;

  /**
   * Free key/value settings. Calling setOtherConfigs(null) replaces the empty default, and the key
   * is then left out when written.
   */
  @JsonProperty("otherConfigs")
  private Map<String, String> otherConfigs = new HashMap<>();

  public List<String> getLibs() {
    return libs;
  }

  public void setLibs(List<String> libs) {
    this.libs = libs;
  }

  public boolean isDevelop() {
    return develop;
  }

  public void setDevelop(boolean develop) {
    this.develop = develop;
  }

  public Rpgle getRpgle() {
    return rpgle;
  }

  public void setRpgle(Rpgle rpgle) {
    this.rpgle = rpgle;
  }

  public AppAuthenticationConfiguration getAuthentication() {
    return authentication;
  }

  public void setAuthentication(AppAuthenticationConfiguration authentication) {
    this.authentication = authentication;
  }

  public Map<String, String> getOtherConfigs() {
    return otherConfigs;
  }

  public void setOtherConfigs(Map<String, String> otherConfigs) {
    this.otherConfigs = otherConfigs;
  }
}
