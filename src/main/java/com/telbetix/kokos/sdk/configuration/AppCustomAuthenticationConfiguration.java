/*
 * Plain bean filled by Jackson from the customAuthentication block. No field has an initializer,
 * so absent flags read false and an absent name or parameter map stays null. Its four fields match
 * those of AppCustomAuthentication in the model.
 */
package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Jackson mapping of an app's "customAuthentication" block: the service that authenticates the
 * users and its parameters.
 */
public class AppCustomAuthenticationConfiguration {

    @JsonProperty("enabled")
    private boolean enabled;

    @JsonProperty("branch")
    private boolean branch;

    @JsonProperty("serviceName")
    private String serviceName;

    /**
     * Null rather than empty when the block has no serviceParams, so readers must check it before
     * iterating.
     */
    @JsonProperty("serviceParams")
    private Map<String, String> serviceParams;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isBranch() {
        return branch;
    }

    public void setBranch(boolean branch) {
        this.branch = branch;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Map<String, String> getServiceParams() {
        return serviceParams;
    }

    public void setServiceParams(Map<String, String> serviceParams) {
        this.serviceParams = serviceParams;
    }
}
