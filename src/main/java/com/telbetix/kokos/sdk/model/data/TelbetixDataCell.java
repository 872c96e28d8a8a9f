package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A cell of a data row or node, keyed by its column code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TelbetixDataCell {
  @JsonProperty("value")
  private String value;

  public TelbetixDataCell() {
  }

  /**
   * Copies the value of the given cell.
   */
  public TelbetixDataCell(TelbetixDataCell cell) {
    // Strings are immutable, so the copy shares nothing changeable with the source; a null cell
    // throws NullPointerException.
    this.value = cell.value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
