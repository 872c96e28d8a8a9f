package com.telbetix.kokos.sdk.util;

import java.util.Map;

/**
 * Reads the rows of a data table update.
 */
public class UpdatePayloadUtils {

  private static final String BEFORE = "BEFORE";
  private static final String AFTER = "AFTER";

  /**
   * Reads the values before and after the edit from one row of the form
   * {@code ROW(id) OP(U) BEFORE(COL1(v1) COL2(v2)) AFTER(COL1(v1b) COL2(v2b))}, OP being I, U or D.
   * A missing BEFORE or AFTER gives an empty map; values may hold brackets of their own, e.g.
   * {@code COL1(f(x))} gives "f(x)".
   */
  public static UpdatePayload parseUpdateString(String row) {
    // The first pass splits the row into its top-level parts, and the BEFORE and AFTER contents
    // are then parsed again into columns.
    Map<String, String> parts = RegexManager.parseKeyValueBetweenBrackets(row);
    // ROW and OP are read here but not kept in the payload.
    return new UpdatePayload(
        RegexManager.parseKeyValueBetweenBrackets(parts.getOrDefault(BEFORE, "")),
        RegexManager.parseKeyValueBetweenBrackets(parts.getOrDefault(AFTER, "")));
  }
}
