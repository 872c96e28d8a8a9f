/*
 * Holds one text and its gravity for the caller. Jackson uses the no-argument constructor and
 * setters, code that builds messages uses the two-argument constructor, and null fields are
 * dropped when written.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A message for the caller; an ERROR one makes a nested executeFun fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TelbetixMessage {

  /**
   * How serious a message is.
   */
  public enum TelbetixMessageGravity {
    /**
     * Jackson writes and reads these by constant name, so the JSON carries "INFO", "WARNING" or
     * "ERROR"; renaming a constant changes what is accepted.
     */
    INFO,
    WARNING,
    ERROR
  }

  @JsonProperty("message")
  private String message;
  @JsonProperty("gravity")
  private TelbetixMessageGravity gravity;

  public TelbetixMessage() {
  }

  public TelbetixMessage(String message, TelbetixMessageGravity gravity) {
    this.message = message;
    this.gravity = gravity;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public TelbetixMessageGravity getGravity() {
    return gravity;
  }

  public void setGravity(TelbetixMessageGravity gravity) {
    this.gravity = gravity;
  }
}
