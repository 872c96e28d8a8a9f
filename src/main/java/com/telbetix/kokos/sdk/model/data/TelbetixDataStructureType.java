package com.telbetix.kokos.sdk.model.data;

/**
 * Type codes written in the "type" of a structure: FBK feedback, EXD schema, TRE data tree, EXB
 * data table.
 */
public enum TelbetixDataStructureType {
  FBK,
  EXD,
  TRE,
  EXB;

  /**
   * The code itself, e.g. "EXB".
   */
  public String getDescription() {
    // Same as name(), so renaming a constant changes the code that is written.
    return name();
  }
}
