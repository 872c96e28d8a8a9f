package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.SourceLibrary;

/**
 * A library of an app in a request context: its repository and its path as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceLibraryDTO {

    @JsonProperty("repo")
    private String repo;
    @JsonProperty("path")
    private String path;

    public SourceLibraryDTO() {
    }

    public SourceLibraryDTO(SourceLibrary library) {
        repo = library.getRepo();
        // Path.toString uses the platform separator, e.g. libs\scripts on Windows; a null path
        // throws NullPointerException.
        path = library.getPath().toString();
    }

    public String getRepo() { return repo; }
    public void setRepo(String repo) { this.repo = repo; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
