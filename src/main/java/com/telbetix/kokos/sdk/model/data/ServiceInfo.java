/*
 * JSON pair of a fun and a service name, bound by Jackson through the no-argument constructor and
 * setters; unknown JSON properties are ignored instead of failing.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceInfo {
    @JsonProperty("fun")
    private String fun;

    @JsonProperty("serviceName")
    private String serviceName;

    public ServiceInfo() {
    }

    public String getFun() {
        return fun;
    }

    public void setFun(String fun) {
        this.fun = fun;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
