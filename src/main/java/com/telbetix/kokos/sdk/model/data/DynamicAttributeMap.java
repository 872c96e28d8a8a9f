package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the JSON attributes a subclass has no field for, in arrival order, and writes them back
 * beside the fields.
 */
public class DynamicAttributeMap {

  /**
   * LinkedHashMap keeps arrival order on write-back; a repeated name keeps its first position but
   * takes the last value.
   */
  private final Map<String, Object> attributes = new LinkedHashMap<>();

  @JsonAnyGetter
  public Map<String, Object> getAttributes() {
    return attributes;
  }

  @JsonAnySetter
  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }
}
