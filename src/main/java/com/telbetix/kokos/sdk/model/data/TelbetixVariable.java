package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

/**
 * A Telbetix variable definition.
 */

public class TelbetixVariable {
  @JsonProperty("name")
  private String name;
  @JsonProperty("value")
  private String value;

  /**
   * this defines the type of the variable; SCH is the default
   */
  public enum TelbetixVariableType {
    /**
     * security container
     */
    SEC("sec"),
    /**
     * schema container
     */
    SCH("sch"),
    /**
     * session cache
     */
    SSC("ssc"),
    /**
     * loop variable, the scope is smaller than other
     */
    LOO("loo");

    private final String value;

    TelbetixVariableType(final String value) {
      this.value = value;
    }

    /**
     * Case-insensitive: "SEC" and "sec" both give SEC. Unknown text or null gives null instead of
     * throwing.
     */
    public static TelbetixVariableType fromString(final String type) {
      return Arrays.stream(TelbetixVariableType.values())
          .filter(s -> s.getValue().equalsIgnoreCase(type)).findAny().orElse(null);
    }

    /**
     * Jackson writes the lowercase code, for example "sch".
     */
    @JsonValue
    public String getValue() {
      return value;
    }
  }

  /**
   * Defaults to SCH, so a variable built without a type is treated as a schema variable.
   */
  @JsonProperty("type")
  private TelbetixVariableType type = TelbetixVariableType.SCH;

  /**
   * @return the name of the variable.
   */
  public String getName() {
    return name;
  }

  /**
   * @param name the the name of the variable.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the value of the variable.
   */
  public String getValue() {
    return value;
  }

  /**
   * @param value the the value of the variable.
   */
  public void setValue(String value) {
    this.value = value;
  }

  public TelbetixVariableType getType() {
    return type;
  }

  public void setType(TelbetixVariableType type) {
    this.type = type;
  }


  /**
   * Text that matches no code, or null, sets the type to null rather than keeping SCH.
   */
  public void setType(String type) {
    this.type = TelbetixVariableType.fromString(type);
  }
}
