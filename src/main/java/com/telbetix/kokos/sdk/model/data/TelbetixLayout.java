/*
 * Holds the layout settings of a view as a Jackson-mapped bean: two optional flags, an ordered
 * list of sections and the kind of those sections. Unknown JSON properties are ignored on read,
 * and null fields are left out on write.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TelbetixLayout extends DynamicAttributeMap {
  @JsonProperty("horizontal")
  private Boolean horizontal;
  @JsonProperty("absolute")
  private Boolean absolute;
  /**
   * Starts as an empty list, so getSections returns null only after setSections is given null; an
   * empty list is still written, since only nulls are dropped.
   */
  @JsonProperty("sections")
  private List<TelbetixLayoutSection> sections = new ArrayList<>();
  /**
   * Written through TelbetixLayoutSectionType's JsonValue, so TAB appears as "tab".
   */
  @JsonProperty("sectionsType")
  private TelbetixLayoutSectionType sectionsType;

  public Boolean isHorizontal() {
    return horizontal;
  }

  public void setHorizontal(Boolean horizontal) {
    this.horizontal = horizontal;
  }

  public Boolean isAbsolute() {
    return absolute;
  }

  public void setAbsolute(Boolean absolute) {
    this.absolute = absolute;
  }

  public List<TelbetixLayoutSection> getSections() {
    return sections;
  }

  public void setSections(List<TelbetixLayoutSection> sections) {
    this.sections = sections;
  }

  public TelbetixLayoutSectionType getSectionsType() {
    return sectionsType;
  }

  public void setSectionsType(TelbetixLayoutSectionType sectionsType) {
    this.sectionsType = sectionsType;
  }

}
