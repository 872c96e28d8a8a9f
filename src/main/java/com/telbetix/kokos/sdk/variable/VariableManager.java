package com.telbetix.kokos.sdk.variable;

import com.telbetix.kokos.sdk.model.KokosUser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces ${NAME} placeholders. Load-time variables come from the environment and the system
 * properties; ${RUNTIME.*} ones depend on the user and are replaced per call.
 */
public class VariableManager {

  /**
   * Group 1 is the name between the braces; a name can't hold a closing brace, and an empty ${}
   * doesn't match.
   */
  private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)}");

  private static final String RUNTIME_PREFIX = "RUNTIME.";

  /**
   * Replaces each ${NAME} with the environment variable NAME or, when there is none, the system
   * property NAME, e.g. ${user.home}. Unknown names and ${RUNTIME.*} are left as they are.
   */
  public static String resolve(String value) {
    return VARIABLE.matcher(value).replaceAll(match -> {
      String name = match.group(1);
      String resolved = null;
      // RUNTIME names are skipped even when an environment variable of that name exists, so
      // resolveRuntimeVariables can still replace them later.
      if (!name.startsWith(RUNTIME_PREFIX)) {
        resolved = System.getenv(name);
        if (resolved == null) {
          resolved = System.getProperty(name);
        }
      }
      // quoteReplacement stops a $ or backslash in the value from being read as a group reference;
      // an unresolved match is put back exactly as it was.
      return Matcher.quoteReplacement(resolved == null ? match.group() : resolved);
    });
  }

  /**
   * Replaces ${RUNTIME.USER}, ${RUNTIME.APP}, ${RUNTIME.DEVICE} and ${RUNTIME.SESSION_ID} with the
   * user's values; the content is returned unchanged when the user is null, and a placeholder is
   * kept when the user lacks its value.
   */
  public static String resolveRuntimeVariables(String content, KokosUser user) {
    if (user == null) {
      return content;
    }
    content = replace(content, "USER", user.getUsername());
    content = replace(content, "APP", user.getApp());
    content = replace(content, "DEVICE", user.getDevice());
    return replace(content, "SESSION_ID", user.getSessionId());
  }

  private static String replace(String content, String name, String value) {
    return value == null ? content : content.replace("${" + RUNTIME_PREFIX + name + "}", value);
  }
}
