package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An entry of "libs" in apps.yaml: the library folder (it may hold ${NAME} variables, and may end
 * with "/*" for all its subfolders) and its repository.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryConfiguration {

  @JsonProperty("path")
  private String path;

  @JsonProperty("repo")
  private String repo;

  /**
   * Needed by Jackson to create the object before setting the fields.
   */
  public LibraryConfiguration() {
  }

  public LibraryConfiguration(String path, String repo) {
    this.path = path;
    this.repo = repo;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getRepo() {
    return repo;
  }

  public void setRepo(String repo) {
    this.repo = repo;
  }
}
