/*
 * Abstract base of every JSON answer document. It holds the five sections shared by all answers as
 * plain fields with getters and setters, and asks each subclass only for its type code.
 * TelbetixDataStructurePrinter fills these sections in printEnd through the setters. The setters
 * store the list they are given without copying it.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The one JSON document a service answers with. Subclasses give the "type"; messages, setup,
 * actions, variables and buttons are common to all and left out when null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class TelbetixDataStructure {
  @JsonProperty("messages")
  private List<TelbetixMessage> messages;
  @JsonProperty("setup")
  private TelbetixSetup setup;
  @JsonProperty("actions")
  private List<TelbetixAction> actions;
  @JsonProperty("variables")
  private List<TelbetixVariable> variables;
  /**
   * Buttons are data nodes, the same type as the nodes of a data tree; printButtons in the printer
   * appends to this list.
   */
  @JsonProperty("buttons")
  private List<TelbetixDataNode> buttons;

  /**
   * Jackson treats this public getter as a property, so its return value is written as the "type"
   * key; TelbetixDataStructureType lists the codes.
   */
  public abstract String getType();

  public List<TelbetixMessage> getMessages() {
    return messages;
  }

  public void setMessages(List<TelbetixMessage> messages) {
    this.messages = messages;
  }

  public TelbetixSetup getSetup() {
    return setup;
  }

  public void setSetup(TelbetixSetup setup) {
    this.setup = setup;
  }

  public List<TelbetixAction> getActions() {
    return actions;
  }

  public void setActions(List<TelbetixAction> actions) {
    this.actions = actions;
  }

  public List<TelbetixVariable> getVariables() {
    return variables;
  }

  public void setVariables(List<TelbetixVariable> variables) {
    this.variables = variables;
  }

  public List<TelbetixDataNode> getButtons() {
    return buttons;
  }

  public void setButtons(List<TelbetixDataNode> buttons) {
    this.buttons = buttons;
  }
}
