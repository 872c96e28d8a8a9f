package com.telbetix.kokos.sdk.util;

import java.util.Arrays;

/**
 * The operations an edited row can carry, each with its one-letter code.
 */
public enum UpdatePayloadOperation {
  INSERT("I"),
  UPDATE("U"),
  DELETE("D");

  private final String code;

  UpdatePayloadOperation(final String code) {
    this.code = code;
  }

  /**
   * Matches the code or the name ignoring case, e.g. "u" or "update" give UPDATE; any other text,
   * or null, gives null.
   */
  public static UpdatePayloadOperation fromString(final String operation) {
    // findAny is enough because the codes and names are all distinct; a null operation matches
    // nothing, since equalsIgnoreCase returns false for null.
    return Arrays.stream(values())
        .filter(o -> o.code.equalsIgnoreCase(operation) || o.name().equalsIgnoreCase(operation))
        .findAny().orElse(null);
  }
}
