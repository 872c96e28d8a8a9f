/*
 * One table row: cells keyed by name in a LinkedHashMap, so they serialize in the order they were
 * put, plus optional layout, rowId and error flag. NON_NULL drops whichever of these is unset, and
 * unknown JSON properties are ignored.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TelbetixDataRow {
    @JsonProperty("cells")
    private Map<String, TelbetixDataCell> cells = new LinkedHashMap<>();
    @JsonProperty("layout")
    private TelbetixLayout layout;
    @JsonProperty("rowId")
    private String rowId;
    @JsonProperty("error")
    private Boolean error;

    public Map<String, TelbetixDataCell> getCells() {
        return cells;
    }

    public void setCells(Map<String, TelbetixDataCell> cells) {
        this.cells = cells;
    }

    public TelbetixLayout getLayout() {
        return layout;
    }

    public void setLayout(TelbetixLayout layout) {
        this.layout = layout;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    /**
     * A Boolean with three states: null when unset, in which case the key is left out of the JSON.
     */
    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }
}
