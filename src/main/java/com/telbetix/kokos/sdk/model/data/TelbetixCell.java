/*
 * Deprecated JSON model of a named cell with a TelbetixObject and a tooltip flag. The constructor
 * creates an empty TelbetixObject, so the object is non-null unless JSON or the setter puts null
 * there. tooltip is false when absent, and unknown JSON properties are ignored.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class TelbetixCell {
    @JsonProperty("name")
    private String name;
    @JsonProperty("telbetixObject")
    private TelbetixObject telbetixObject;
    @JsonProperty("tooltip")
    private boolean tooltip;

    public TelbetixCell() {
        this.telbetixObject = new TelbetixObject();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TelbetixObject getTelbetixObject() {
        return telbetixObject;
    }

    public void setTelbetixObject(TelbetixObject telbetixObject) {
        this.telbetixObject = telbetixObject;
    }

    public boolean isTooltip() {
        return tooltip;
    }

    public void setTooltip(boolean tooltip) {
        this.tooltip = tooltip;
    }
}
