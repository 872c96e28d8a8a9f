package com.telbetix.kokos.sdk.util;

import java.util.Map;

/**
 * The cell values of one edited row before and after the edit, by column code.
 */
public class UpdatePayload {

  private final Map<String, String> before;
  private final Map<String, String> after;

  /**
   * Keeps both maps as given, without copying, so changes made to them by the caller show through
   * the getters.
   */
  public UpdatePayload(Map<String, String> before, Map<String, String> after) {
    this.before = before;
    this.after = after;
  }

  public Map<String, String> getBefore() {
    return before;
  }

  public Map<String, String> getAfter() {
    return after;
  }
}
