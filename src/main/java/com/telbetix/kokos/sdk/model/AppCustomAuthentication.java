/*
 * Model-side counterpart of AppCustomAuthenticationConfiguration, with the same four fields and no
 * Jackson annotations. The flags default to false, and the name and parameter map default to null.
 */
package com.telbetix.kokos.sdk.model;

import java.util.Map;

/**
 * Authentication through a service of the app, with the parameters passed to it.
 */
public class AppCustomAuthentication {

    private boolean enabled;
    private boolean branch;
    private String serviceName;
    /**
     * The setter stores the given reference, so later changes to that map are seen through
     * getServiceParams.
     */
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
