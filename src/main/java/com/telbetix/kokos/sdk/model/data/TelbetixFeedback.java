package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A structure carrying the execution response. It can be the output of a
 * procedure, the result of a search or request of information on a single
 * component.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TelbetixFeedback extends TelbetixDataStructure {

  /**
   * Fixed to the FBK description, so every feedback is tagged as that structure type. There is no
   * setter for it.
   */
  @JsonProperty("type")
  private final String type = TelbetixDataStructureType.FBK.getDescription();

  @Override
  public String getType() {
    return type;
  }
}
