/*
 * Bean for one configuration section: a map of string settings, an artifact name, a class name and
 * a list of Sub entries. Each field has a getter and a setter, plus a fluent method that calls the
 * setter and returns this, so values can be chained after the no-arg constructor. K11Utils reads
 * the artifact to build the request URL.
 */
package com.telbetix.kokos.sdk.model.k11;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.Sub;

import java.util.List;
import java.util.Map;

public class K11ConfigSez {

    private Map<String, String> sezConfig;
    private String artifact;
    /**
     * Bound to the key "class", which cannot be used as a Java field name.
     */
    @JsonProperty("class")
    private String className;
    private List<Sub> subs;

    public K11ConfigSez() {

    }

    public K11ConfigSez(Map<String, String> sezConfig, String artifact, String className, List<Sub> subs) {
        this.sezConfig = sezConfig;
        this.artifact = artifact;
        this.className = className;
        this.subs = subs;
    }


    public Map<String, String> getSezConfig() {
        return sezConfig;
    }

    public void setSezConfig(Map<String, String> sezConfig) {
        this.sezConfig = sezConfig;
    }

    public String getArtifact() {
        return artifact;
    }

    public void setArtifact(String artifact) {
        this.artifact = artifact;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }


    /**
     * Goes through setSezConfig and returns this for chaining; note that the method name differs
     * from the field name.
     */
    public K11ConfigSez configSez(Map<String, String> sezConfig) {
        setSezConfig(sezConfig);
        return this;
    }

    public K11ConfigSez artifact(String artifact) {
        setArtifact(artifact);
        return this;
    }

    public K11ConfigSez className(String className) {
        setClassName(className);
        return this;
    }

    public K11ConfigSez subs(List<Sub> subs) {
        setSubs(subs);
        return this;
    }

    @Override
    public String toString() {
        return "{"
            + ", sezConfig='" + getSezConfig() + "'"
            + ", artifact='" + getArtifact() + "'"
            + ", className='" + getClassName() + "'"
            + ", subs='" + getSubs() + "'"
            + "}";
    }

}
