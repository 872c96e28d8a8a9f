/*
 * Plain mutable bean with no defaults: both flags start false, and user, password and
 * customAuthentication start null until set.
 */
package com.telbetix.kokos.sdk.model;

/**
 * How an app authenticates its users, copied from the app's authentication configuration.
 */
public class AppAuthentication {

    /**
     * The field is named isPublic but is read by isPublic() and written by setPublic, following
     * bean naming for a boolean.
     */
    private boolean isPublic;
    private boolean envKey;
    private String user;
    private String password;
    /**
     * Stays null unless set, so readers must handle an app with no custom authentication.
     */
    private AppCustomAuthentication customAuthentication;

    public boolean isPublic() {
        return isPublic;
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

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AppCustomAuthentication getCustomAuthentication() {
        return customAuthentication;
    }

    public void setCustomAuthentication(AppCustomAuthentication customAuthentication) {
        this.customAuthentication = customAuthentication;
    }
}
