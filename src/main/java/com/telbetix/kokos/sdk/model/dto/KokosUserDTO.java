/*
 * JSON form of a KokosUser. The copying constructor fills it field for field; Jackson fills it
 * through the setters. Unknown keys are ignored when read.
 */
package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.KokosUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The "user" of a request context. Null fields are written as JSON null by PayloadUtils.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KokosUserDTO {

    @JsonProperty("sessionId")
    private String sessionId;
    @JsonProperty("username")
    private String username;
    @JsonProperty("app")
    private String app;
    @JsonProperty("device")
    private String device;
    /**
     * Starts as an empty HashMap, so a user read without "properties" has none rather than null;
     * HashMap keeps no key order.
     */
    @JsonProperty("properties")
    private Map<String, String> properties = new HashMap<>();

    public KokosUserDTO() {
    }

    public KokosUserDTO(KokosUser user) {
        sessionId = user.getSessionId();
        username = user.getUsername();
        app = user.getApp();
        device = user.getDevice();
        // Takes whatever map the user returns; a null map replaces the empty default.
        properties = user.getProperties();
    }

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getApp() { return app; }
    public void setApp(String app) { this.app = app; }
    public String getDevice() { return device; }
    public void setDevice(String device) { this.device = device; }
    public Map<String, String> getProperties() { return properties; }
    public void setProperties(Map<String, String> properties) { this.properties = properties; }
}
