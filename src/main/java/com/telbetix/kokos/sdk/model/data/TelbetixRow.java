package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of a table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

@Deprecated
public class TelbetixRow {

  /**
   * LinkedHashMap keeps cells in insertion order. A map passed to setFields replaces it together
   * with that map's own ordering.
   */
  @JsonProperty("fields")
  private Map<String, TelbetixCell> fields = new LinkedHashMap<>();

  /**
   * @return the fields of row.
   */
  public Map<String, TelbetixCell> getFields() {
    return fields;
  }

  /**
   * @param fields the fields of row.
   */
  public void setFields(Map<String, TelbetixCell> fields) {
    this.fields = fields;
  }
}
