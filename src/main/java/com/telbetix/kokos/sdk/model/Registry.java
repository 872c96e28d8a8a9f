package com.telbetix.kokos.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * How services that this micro executor does not hold are reached: aliases name a service,
 * services name a handler (defaultHandler for those not listed), handlers give the base URL of
 * another micro executor. It is also the JSON "registry" of a request context's app.
 */
public class Registry {

    /**
     * Handler key to base URL. The executeFun path is appended directly, so a URL ending in "/"
     * gives "//api/...".
     */
    private Map<String, String> handlers = new HashMap<>();
    /**
     * Service name to handler key; a service missing here goes to defaultHandler.
     */
    private Map<String, String> services = new HashMap<>();
    private Map<String, String> authorizations = new HashMap<>();
    /**
     * Name to service name; ServiceCaller resolves it once, before any other lookup.
     */
    private Map<String, String> aliases = new HashMap<>();
    private Map<String, String> rpgProgramsAliases = new HashMap<>();
    /**
     * Null means a service not listed in services is not found.
     */
    private String defaultHandler;

    public Registry() {
    }

    /**
     * Shallow copy: the maps are shared with the source, so a change through either registry is
     * seen by both.
     */
    public Registry(Registry registry) {
        handlers = registry.getHandlers();
        services = registry.getServices();
        authorizations = registry.getAuthorizations();
        aliases = registry.getAliases();
        rpgProgramsAliases = registry.getRpgProgramsAliases();
        defaultHandler = registry.getDefaultHandler();
    }

    public Map<String, String> getHandlers() { return handlers; }
    public void setHandlers(Map<String, String> handlers) { this.handlers = handlers; }
    public Map<String, String> getServices() { return services; }
    public void setServices(Map<String, String> services) { this.services = services; }
    public Map<String, String> getAuthorizations() { return authorizations; }
    public void setAuthorizations(Map<String, String> authorizations) { this.authorizations = authorizations; }
    public Map<String, String> getAliases() { return aliases; }
    public void setAliases(Map<String, String> aliases) { this.aliases = aliases; }
    public Map<String, String> getRpgProgramsAliases() { return rpgProgramsAliases; }
    public void setRpgProgramsAliases(Map<String, String> rpgProgramsAliases) { this.rpgProgramsAliases = rpgProgramsAliases; }
    public String getDefaultHandler() { return defaultHandler; }
    public void setDefaultHandler(String defaultHandler) { this.defaultHandler = defaultHandler; }
}
