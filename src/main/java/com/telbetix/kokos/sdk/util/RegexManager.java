package com.telbetix.kokos.sdk.util;

import com.telbetix.kokos.sdk.model.App;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads texts made of KEY(value) pairs, such as "ROW(3) OP(U)" or "LOAD(x)", and matches
 * environment keys.
 */
public class RegexManager {

  /**
   * Returns every top-level KEY(value) pair in the order they stand. A key is the run of
   * non-space, non-bracket characters before "("; the value runs to the matching ")", so nested
   * brackets stay in it, e.g. "A(x(1)) B(y)" gives {A=x(1), B=y}. A pair never closed is left out.
   */
  public static Map<String, String> parseKeyValueBetweenBrackets(String text) {
    Map<String, String> pairs = new LinkedHashMap<>();
    StringBuilder key = new StringBuilder();
    StringBuilder value = new StringBuilder();
    int depth = 0;
    for (char c : text.toCharArray()) {
      // Outside brackets the key is built; a space or a stray ")" drops what was gathered, so "A
      // B(1)" keys on "B".
      if (depth == 0) {
        if (c == '(') {
          depth = 1;
        } else if (c == ')' || Character.isWhitespace(c)) {
          key.setLength(0);
        } else {
          key.append(c);
        }
      } else if (c == ')' && --depth == 0) {
        // A repeated key keeps its first position but takes the last value; "(1)" with no key is
        // stored under "".
        pairs.put(key.toString(), value.toString());
        key.setLength(0);
        value.setLength(0);
      } else {
        if (c == '(') {
          depth++;
        }
        value.append(c);
      }
    }
    return pairs;
  }

  /**
   * Returns the value of the top-level KEY(...) in text, e.g. "3" for key ROW in "ROW(3) OP(U)",
   * or null when the key is absent.
   */
  public static String getValueOfSpecificKeyValueBetweenBrackets(String text, String key) {
    return parseKeyValueBetweenBrackets(text).get(key);
  }

  /**
   * Returns the first app key that, read as a regular expression, matches the whole given key;
   * null when none does or the key is null.
   */
  public static String findEnvironmentMatch(Map<String, App> apps, String key) {
    if (key == null) {
      return null;
    }
    for (String appKey : apps.keySet()) {
      // String.matches needs the whole key to match, and an app key that is not a valid pattern
      // throws PatternSyntaxException.
      if (key.matches(appKey)) {
        return appKey;
      }
    }
    return null;
  }
}
