package com.telbetix.kokos.sdk.util;

import java.text.MessageFormat;

/**
 * FunBuilder is a utility class designed to dynamically generate Fun strings based on templates provided through the FunHelper enumeration.
 * It replaces dynamic parameters within a template string.
 */
public class FunBuilder {
  /**
   * This method builds a Fun string from the function template defined in the provided FunHelper enum, replacing the dynamic parameters with the values provided.
   * @param funHelper - An instance of the FunHelper enum containing the template for the Fun to be built.
   * @param arguments - A variable list of arguments that will be inserted into the template placeholders.
   * @return The string resulting from the template and parameters.
   */
  public static String buildAsString(FunHelper funHelper, Object... arguments) {
    // Fills the enum's template, e.g. AUTOC_DYN_SEARCH with arguments a, b, c, d.
    return buildAsStringStrFun(funHelper.getFun(), arguments);
  }

  /**
   * This method builds a `String` that represents the `Fun` string by replacing the dynamic parameters within the `strFun` template with the provided values.
   * Receives a string template (strFun) where placeholders (e.g., {0}, {1}) will be replaced by the parameters.
   * Uses MessageFormat.format to dynamically substitute the parameters in the template string.
   * @param strFun - The template string containing placeholders to be replaced (e.g., "Hello {0}, welcome {1}").
   * @param arguments - A variable list of arguments to replace the placeholders in the template.
   * @return A formatted string with the placeholders replaced by the provided parameters.
   */
  public static String buildAsStringStrFun(String strFun, Object... arguments) {
    // MessageFormat rules apply: a single quote starts a quoted section and is dropped, and
    // numbers are formatted by locale, e.g. 1000 becomes "1,000".
    return MessageFormat.format(strFun, arguments);
  }
}
