/*
 * Configuration of one application environment: develop flag, Rpgle settings, ordered source
 * libraries, data sources, registry, authentication, extra string settings, branch id and env
 * name. An App is built either empty or from an AppDTO. The DTO constructor copies only develop,
 * rpgle, libraries and registry, so dataSources, authentication and otherConfigs keep their empty
 * defaults and branchId and envName stay null. The getters hand out the live collections, so a
 * caller that changes them changes this App.
 */
package com.telbetix.kokos.sdk.model;

import com.telbetix.kokos.sdk.model.datasource.DataSource;
import com.telbetix.kokos.sdk.model.dto.AppDTO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class App {
	public static final String STD_ENV_PROD = "standard";
	public static final String STD_ENV_TEST = "standard-test";
	public static final String STD_ENV_USER = "standard-user";
	public static final String SANDBOX_ENV = "sandbox";
	
    private boolean develop = false;
    private Rpgle rpgle = new Rpgle();
    /**
     * A LinkedHashMap keeps libraries in insertion order, so their order is the order in which
     * they were added.
     */
    private LinkedHashMap<String, SourceLibrary> libraries = new LinkedHashMap<String, SourceLibrary>();
    private Map<String, DataSource> dataSources = new HashMap<String, DataSource>();
    private Registry registry = new Registry();
    private AppAuthentication authentication = new AppAuthentication();
    private Map<String, String> otherConfigs = new HashMap<>();
    private String branchId;
    private String envName;

    /**
     * Leaves every field at its default: empty, non-null objects and maps, with only branchId and
     * envName null.
     */
    public App() {
    }

	public App(AppDTO env) {
    	this.develop = env.getDevelop();
    	this.rpgle = new Rpgle(env.getRpgle());
    	// Each DTO library becomes a SourceLibrary under the same key, in the DTO map's iteration
    	// order. A null libraries map in the DTO throws a NullPointerException here.
    	env.getLibraries().forEach((k, v) -> this.libraries.put(k, new SourceLibrary(v)));
    	this.registry = new Registry(env.getRegistry());
    }

	public LinkedHashMap<String, SourceLibrary> getLibraries() {
        return libraries;
    }

    /**
     * Replaces the map outright, with no copy and no null check.
     */
    public void setLibraries(LinkedHashMap<String, SourceLibrary> libraries) {
        this.libraries = libraries;
    }
    
    public Map<String, DataSource> getDataSources() {
		return dataSources;
	}

	public void setDataSources(Map<String, DataSource> dataSources) {
		this.dataSources = dataSources;
	}
	
    public boolean getDevelop() {
        return develop;
    }

    public void setDevelop(boolean develop) {
        this.develop = develop;
    }

    public Rpgle getRpgle() {
        return rpgle;
    }

    public void setRpgle(Rpgle rpgle) {
        this.rpgle = rpgle;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void setRegistry(Registry registry) {
        this.registry = registry;
    }

	public AppAuthentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AppAuthentication authentication) {
        this.authentication = authentication;
    }

	public Map<String, String> getOtherConfigs() {
		return otherConfigs;
	}

	public void setOtherConfigs(Map<String, String> otherConfigs) {
		this.otherConfigs = otherConfigs;
	}
	
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	
	public String getBranchId() {
		return branchId;
	}

	public String getEnvName() {
		return envName;
	}

	public void setEnvName(String envName) {
		this.envName = envName;
	}

}
