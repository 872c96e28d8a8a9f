/*
 * JSON form of an App. Jackson builds it through the no-argument constructor and setters; the
 * copying constructor builds it from an App and converts each nested model to its DTO. Unknown
 * keys are ignored when read.
 */
package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.App;
import com.telbetix.kokos.sdk.model.Registry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "app" of a request context: develop flag, rpgle settings, libraries in order and registry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppDTO {

    @JsonProperty("develop")
    private boolean develop;
    @JsonProperty("rpgle")
    private RpgleDTO rpgle;
    /**
     * LinkedHashMap keeps the libraries in the order they are read or copied, so iteration follows
     * that order.
     */
    @JsonProperty("libraries")
    private Map<String, SourceLibraryDTO> libraries = new LinkedHashMap<>();
    @JsonProperty("registry")
    private Registry registry = new Registry();

    public AppDTO() {
    }

    /**
     * app, and each part of it used here, must be non-null: a null rpgle throws in RpgleDTO, and a
     * null libraries map throws at forEach.
     */
    public AppDTO(App app) {
        develop = app.getDevelop();
        rpgle = new RpgleDTO(app.getRpgle());
        // Each SourceLibrary becomes a SourceLibraryDTO with its path as text, under the same key,
        // in App's iteration order; a library with a null path throws there.
        app.getLibraries().forEach((k, v) -> libraries.put(k, new SourceLibraryDTO(v)));
        registry = new Registry(app.getRegistry());
    }

    public boolean getDevelop() { return develop; }
    public void setDevelop(boolean develop) { this.develop = develop; }
    public RpgleDTO getRpgle() { return rpgle; }
    public void setRpgle(RpgleDTO rpgle) { this.rpgle = rpgle; }
    public Map<String, SourceLibraryDTO> getLibraries() { return libraries; }
    public void setLibraries(Map<String, SourceLibraryDTO> libraries) { this.libraries = libraries; }
    public Registry getRegistry() { return registry; }
    public void setRegistry(Registry registry) { this.registry = registry; }
}
