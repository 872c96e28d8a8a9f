/*
 * Holds one app's authentication block as Jackson reads it from YAML. AppsConfigurationManager
 * copies each of its values into a model AppAuthentication.
 */
package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AppAuthenticationConfiguration {

    /**
     * The YAML key "public" is bound here because public is a Java keyword and cannot be a field
     * name.
     */
    @JsonProperty("public")
    private boolean isPublic;

    @JsonProperty("envKey")
    private boolean envKey;

    /**
     * The YAML key is "username", while the accessors use the name user.
     */
    @JsonProperty("username")
    private String user;

    @JsonProperty("password")
    private String password;

    /**
     * If the nested block is absent, this stays null and AppsConfigurationManager builds no custom
     * authentication.
     */
    @JsonProperty("customAuthentication")
    private AppCustomAuthenticationConfiguration customAuthentication;

    public void setCustomAuthentication(AppCustomAuthenticationConfiguration customAuthentication) {
        this.customAuthentication = customAuthentication;
    }

    public AppCustomAuthenticationConfiguration getCustomAuthentication() {
        return customAuthentication;
    }


    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isEnvKey() {
        return envKey;
    }

    public void setEnvKey(boolean envKey) {
        this.envKey = envKey;
    }
}
