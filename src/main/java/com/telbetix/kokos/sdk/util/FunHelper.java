package com.telbetix.kokos.sdk.util;

/**
 * FunHelper is an enumeration used to define Fun templates that will be used for generating dynamic Fun strings.
 * Each FunHelper instance contains a string (fun) with placeholders (e.g., {0}, {1}) to be replaced by specific
 * arguments, as well as a description that explains the purpose of that Fun.
 */
public enum FunHelper {
  /**
   * Placeholders {0} to {3} are filled in order by FunBuilder.buildAsString.
   */
  AUTOC_DYN_SEARCH("F(EXB;B£BASE_03;RIC.FIL) 1({0}) INPUT(SeaMet({1}) SeaPar({2}) SeaStr({3}))", "Load options for autocomplete input");

  final String description;
  final String fun;

  /**
   * Arguments are given as template first, then description.
   */
  FunHelper(final String strFun, final String description) {
    this.fun = strFun;
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public String getFun() {
    return fun;
  }

}
