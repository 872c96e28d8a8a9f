/*
 * Jackson model adding three fields to DynamicAttributeMap: exec, parameter and a
 * TelbetixActionType. The type is written in JSON through the enum's @JsonValue getter, which
 * returns the constant's own text.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An action is a non visual cell represented by attributes.
 */
public class TelbetixAction extends DynamicAttributeMap {
    @JsonProperty("exec")
    private String exec;
    @JsonProperty("parameter")
    private String parameter;
    @JsonProperty("type")
    private TelbetixActionType type;

    public TelbetixActionType getType() {
        return type;
    }

    public void setType(TelbetixActionType type) {
        this.type = type;
    }

    public String getExec() {
        return exec;
    }

    public void setExec(String exec) {
        this.exec = exec;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
