/*
 * Tree structure: top-level TelbetixDataNode children, column definitions and an optional layout,
 * written with a fixed "type" taken from the TRE description. The nodes carry their own children,
 * so the data nests to any depth.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
/*
    See TelbetixDataTable class if you need a monolith.
 */
public class TelbetixDataTree extends TelbetixDataStructure{
    /**
     * Final and without a setter, so every tree reports the same type through the overridden
     * getType.
     */
    @JsonProperty("type")
    private final String type = TelbetixDataStructureType.TRE.getDescription();

    @JsonProperty("children")
    private List<TelbetixDataNode> children;
    @JsonProperty("columns")
    private List<TelbetixDataColumn> columns;
    @JsonProperty("layout")
    private TelbetixLayout layout;
    /**
     * Both lists start empty so callers can add to them at once; layout stays null and NON_NULL
     * leaves it out of the JSON.
     */
    public TelbetixDataTree(){
        children = new ArrayList<>();
        columns = new ArrayList<>();
    }

    public List<TelbetixDataNode> getChildren() {
        return children;
    }

    public void setChildren(List<TelbetixDataNode> children) {
        this.children = children;
    }

    public List<TelbetixDataColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<TelbetixDataColumn> columns) {
        this.columns = columns;
    }

    public TelbetixLayout getLayout() {
        return layout;
    }

    public void setLayout(TelbetixLayout layout) {
        this.layout = layout;
    }

    @Override
    public String getType() {
        return type;
    }
}
