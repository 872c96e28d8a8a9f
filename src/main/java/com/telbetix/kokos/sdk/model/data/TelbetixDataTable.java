/*
 * Flat table structure: column definitions, a list of rows and an optional layout, written with a
 * fixed "type" taken from the EXB description. The lists start empty; an unset layout is left out
 * of the JSON, and unknown properties are ignored on reading.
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
    See TelbetixDataTree class if you need a telbetix tree.
 */
public class TelbetixDataTable extends TelbetixDataStructure {
    /**
     * Final and without a setter, so every table reports the same type, which getType below
     * returns in place of the superclass value.
     */
    @JsonProperty("type")
    private final String type = TelbetixDataStructureType.EXB.getDescription();

    @JsonProperty("columns")
    private List<TelbetixDataColumn> columns = new ArrayList<>();
    @JsonProperty("rows")
    private List<TelbetixDataRow> rows = new ArrayList<>();
    @JsonProperty("layout")
    private TelbetixLayout layout;

    public List<TelbetixDataColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<TelbetixDataColumn> columns) {
        this.columns = columns;
    }

    public List<TelbetixDataRow> getRows() {
        return rows;
    }

    public void setRows(List<TelbetixDataRow> rows) {
        this.rows = rows;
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
