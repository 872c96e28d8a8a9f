/*
 * Process-wide singleton holding the settings that ConfigurationManager.init copies from a micro
 * executor's yaml: its id, both timeouts and the virtual thread flag. It also holds the app map
 * from AppsConfigurationManager.load. The field defaults apply until init overwrites them.
 */
package com.telbetix.kokos.sdk.configuration;

import com.telbetix.kokos.sdk.model.App;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class MicroExecutorBaseConfiguration {

    /**
     * Resolves to ~/etc/kokos; apps.yaml, environments.yaml and the libs directory are resolved
     * against it.
     */
    public static final Path BASE_DIR = Paths.get(System.getProperty("user.home"), "etc", "kokos");

    public static final Path BASE_TMP_DIR = BASE_DIR.resolve("tmp");
    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static MicroExecutorBaseConfiguration instance = null;
    private String microExecutorId;
    /**
     * Default used until ConfigurationManager.init sets it from the server configuration.
     */
    private int timeoutRequestOnExternalCall = 30000;
    /**
     * Default used until ConfigurationManager.init sets it from the server configuration.
     */
    private int funExecutionTimeout = 300000;
    private boolean useVirtualThreads = true;
    /**
     * Null until ConfigurationManager.init stores the map built by AppsConfigurationManager.load.
     */
    private Map<String, App> apps;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private MicroExecutorBaseConfiguration() {
    }

    public static MicroExecutorBaseConfiguration getInstance() {
        if (instance == null) {
            instance = new MicroExecutorBaseConfiguration();
        }
        return instance;
    }

    public String getMicroExecutorId() {
        return microExecutorId;
    }

    public void setMicroExecutorId(String microExecutorId) {
        this.microExecutorId = microExecutorId;
    }

    public int getTimeoutRequestOnExternalCall() {
        return timeoutRequestOnExternalCall;
    }

    public void setTimeoutRequestOnExternalCall(int timeoutRequestOnExternalCall) {
        this.timeoutRequestOnExternalCall = timeoutRequestOnExternalCall;
    }

    public Map<String, App> getApps() {
        return apps;
    }

    public void setApps(Map<String, App> apps) {
        this.apps = apps;
    }

    public void setFunExecutionTimeout(int funExecutionTimeout) {
        this.funExecutionTimeout = funExecutionTimeout;
    }

    public int getFunExecutionTimeout() {
        return funExecutionTimeout;
    }

    public void setUseVirtualThreads(boolean useVirtualThreads) {
        this.useVirtualThreads = useVirtualThreads;
    }

    public boolean getUseVirtualThreads() {
        return useVirtualThreads;
    }
}
