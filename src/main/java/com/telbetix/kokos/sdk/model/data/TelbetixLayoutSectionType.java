/*
 * Lists the kinds of layout section, each tied to the lowercase string used in JSON.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

public enum TelbetixLayoutSectionType {

  TAB("tab");

  private final String value;

  /**
   * Matching ignores case, so "TAB" and "tab" both give TAB; any other input, null included, gives
   * null.
   */
  public static TelbetixLayoutSectionType fromString(final String sectionType) {
    return Arrays.stream(TelbetixLayoutSectionType.values())
        .filter(s -> s.getValue().equalsIgnoreCase(sectionType)).findAny().orElse(null);
  }

  private TelbetixLayoutSectionType(final String value) {
    this.value = value;
  }

  @JsonValue
  public String getValue() {
    return value;
  }

}
