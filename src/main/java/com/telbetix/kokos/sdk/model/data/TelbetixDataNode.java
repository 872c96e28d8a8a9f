/*
 * Tree node that extends TelbetixDataCell with child nodes of the same type, cells keyed by column
 * in insertion order, a name and a forcedLeaf flag. children and cells start empty, so nodes can
 * be appended at once. NON_NULL omits an unset name or forcedLeaf, but empty lists and maps are
 * still written. Unknown JSON properties are ignored.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TelbetixDataNode extends TelbetixDataCell {
    @JsonProperty("children")
    private List<TelbetixDataNode> children = new ArrayList<>();
    @JsonProperty("cells")
    private Map<String, TelbetixDataCell> cells = new LinkedHashMap<>();
    @JsonProperty("name")
    private String name;

    @JsonProperty("forcedLeaf")
    private Boolean forcedLeaf;

    public TelbetixDataNode() {
    }

    /**
     * Copies the given cell through the superclass constructor; children and cells still start
     * empty.
     */
    public TelbetixDataNode(TelbetixDataCell telbetixDataCell) {
        super(telbetixDataCell);
    }

    public List<TelbetixDataNode> getChildren() {
        return children;
    }

    public void setChildren(List<TelbetixDataNode> children) {
        this.children = children;
    }

    public Map<String, TelbetixDataCell> getCells() {
        return cells;
    }

    public void setCells(Map<String, TelbetixDataCell> cells) {
        this.cells = cells;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a Boolean that is null when never set, so unboxing it into a boolean throws a
     * NullPointerException.
     */
    public Boolean isForcedLeaf() {
        return forcedLeaf;
    }

    public void setForcedLeaf(Boolean forcedLeaf) {
        this.forcedLeaf = forcedLeaf;
    }
}
