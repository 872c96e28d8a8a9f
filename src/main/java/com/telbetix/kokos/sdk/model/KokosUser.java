/*
 * Built either empty by the no-argument constructor and then filled by setters, or copied field by
 * field from a KokosUserDTO. No field gets a default, so any field not given stays null.
 */
package com.telbetix.kokos.sdk.model;

import com.telbetix.kokos.sdk.model.dto.KokosUserDTO;

import java.util.Map;

/**
 * The user a call runs for: session, user name, app, device and extra properties.
 */
public class KokosUser {

    private String sessionId;
    private String username;
    private String app;
    private String device;
    /**
     * May be null, because neither constructor substitutes an empty map.
     */
    private Map<String, String> properties;

    public KokosUser() {
    }

    /**
     * dto must be non-null; each value, null included, is taken as the DTO's getter returns it.
     */
    public KokosUser(KokosUserDTO dto) {
        this.sessionId = dto.getSessionId();
        this.username = dto.getUsername();
        this.app = dto.getApp();
        this.device = dto.getDevice();
        this.properties = dto.getProperties();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
