package com.telbetix.kokos.sdk.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The BooleanOperationManager class provides utility methods
 * to evaluate simple logical expressions involving two operands and an operator.
 * The class supports numeric comparisons (e.g., "2 > 1")
 * and string comparisons (e.g., "PEZZO == CIAO").
 */
public class BooleanOperationManager {
  /**
   * Resolves and evaluates a logical expression of the form "left operator right".
   *
   * @param expression - The expression to evaluate (e.g., "2 > 1" or "PEZZO == CIAO").
   * @return true if the expression is logically true, false otherwise.
   * @throws IllegalArgumentException if the format of the input expression is invalid.
   */
  public static boolean resolveOperation(String expression) throws IllegalArgumentException {
    // Operands may contain letters, digits, "_", spaces and dots. The two-character operators come
    // first so ">=" is not matched as ">".
    String regex = "([\\w\\s.]+)\\s*(>=|<=|==|!=|>|<)\\s*([\\w\\s.]+)";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(expression);
    if (!matcher.matches()) {
      throw new IllegalArgumentException("Invalid expression format.");
    }
    // Operands keep surrounding spaces, e.g. "PEZZO == CIAO " yields "PEZZO " and "CIAO "; strings are trimmed before comparing.
    String leftOperand = matcher.group(1);
    String operator = matcher.group(2);
    String rightOperand = matcher.group(3);

    // Check if operands are numeric or string
    boolean isNumericLeft = isNumeric(leftOperand);
    boolean isNumericRight = isNumeric(rightOperand);
    // Double.parseDouble trims spaces, so padded numbers still count as numeric.
    if (isNumericLeft && isNumericRight) {
      // Numeric operands
      double left = Double.parseDouble(leftOperand);
      double right = Double.parseDouble(rightOperand);
      return evaluateNumeric(left, operator, right);
    }
    else if (!isNumericLeft && !isNumericRight) {
      // Alphanumeric operands
      return evaluateString(leftOperand.trim(), operator.trim(), rightOperand.trim());
    }
    else {
      // Mixed operands such as "2 > A" are rejected rather than compared.
      throw new IllegalArgumentException("Operands must be both numeric or both strings.");
    }
  }

  /**
   * Checks if a string represents a valid numeric value.
   *
   * @param value - The string to check.
   * @return true if the string can be parsed as a double, false otherwise.
   */
  private static boolean isNumeric(String value) {
    try {
      Double.parseDouble(value);
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Evaluates a numeric logical expression.
   *
   * @param left - The left operand as a double.
   * @param operator - The comparison operator (e.g., ">", "<", "==", etc.).
   * @param right - The right operand as a double.
   * @return The result of evaluating the numeric expression.
   * @throws IllegalArgumentException if the operator is unsupported.
   */
  private static boolean evaluateNumeric(double left, String operator, double right) {
    boolean result;
    switch (operator) {
      case ">":
        result = left > right;
        break;
      case "<":
        result = left < right;
        break;
      case ">=":
        result = left >= right;
        break;
      case "<=":
        result = left <= right;
        break;
      case "==":
        // Exact double equality, e.g. "0.1 == 0.10" is true because both parse to the same value.
        result = left == right;
        break;
      case "!=":
        result = left != right;
        break;
      default:
        throw new IllegalArgumentException("Unsupported operator: " + operator);
    }
    return result;
  }

  /**
   * Evaluates an alphanumeric logical expression.
   *
   * @param left - The left operand as a string.
   * @param operator - The comparison operator (e.g., ">", "<", "==", etc.).
   * @param right - The right operand as a string.
   * @return The result of evaluating the string expression.
   * @throws IllegalArgumentException if the operator is unsupported.
   */
  private static boolean evaluateString(String left, String operator, String right) {
    // Comparison by char code, so uppercase letters sort before lowercase ones.
    int comparison = left.compareTo(right); // Lexicographical comparison
    boolean result;
    switch (operator) {
      case ">":
        result = comparison > 0;
        break;
      case "<":
        result = comparison < 0;
        break;
      case ">=":
        result = comparison >= 0;
        break;
      case "<=":
        result = comparison <= 0;
        break;
      case "==":
        // Equality uses equals, which agrees with compareTo being 0.
        result = left.equals(right);
        break;
      case "!=":
        result = !left.equals(right);
        break;
      default:
        throw new IllegalArgumentException("Unsupported operator: " + operator);
    }
    return result;
  }
}
