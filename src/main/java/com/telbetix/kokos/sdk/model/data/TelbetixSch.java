package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * KoKoS Schema. It contains Sections and components to organize and arrange on
 * screen. Sections and components are ordered. It can be defined within
 * TelbetixModule, in remote SMP Server resources or in the KoKoS server resources.
 * A KoKoS schema can have Styles, useful to manage graphic aspect of
 * components. A schema is a descriptor of the GUI.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TelbetixSch extends TelbetixDataStructure {

  /**
   * Fixed to the EXD description with no setter, so every schema carries this tag.
   */
  @JsonProperty("type")
  private final String type = TelbetixDataStructureType.EXD.getDescription();
  /**
   * identifier of the schema. In case of KoKoS Schema this is the name of the
   * main component which this class describes.
   */
  @JsonProperty("id")
  private String id;
  /**
   * extended text which describe the scope of the main KoKoS Scheme.
   */
  @JsonProperty("info")
  private String info;
  /**
   * text title of the KoKoS Scheme
   */
  @JsonProperty("title")
  private String title;
  /**
   * Layout. Can be empty, in this case the default layout is used
   */
  @JsonProperty("layout")
  private String layout;
  /**
   * Layout setup. It is used to change graphic aspect. In case of a change of
   * layout, the graphic engine choose the layout setup which fit better
   */
  @JsonProperty("laySetup")
  private SchSetup laySetup;
  /**
   * decoding separator
   */
  @JsonProperty("dSep")
  private String dSep = ".";
  /**
   * sections of the schema.
   */
  @JsonProperty("sections")
  private List<SchSection> sections = new ArrayList<>();
  /**
   * styles to be applied to the components
   */
  @JsonProperty("styles")
  private List<SchStyle> styles = new ArrayList<>();
  /**
   * dynamisms to be applied to the components
   */
  @JsonProperty("dynamisms")
  private List<ComponentDynamism> dynamisms = new ArrayList<>();

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public SchSetup getLaySetup() {
    return laySetup;
  }

  public void setLaySetup(SchSetup laySetup) {
    this.laySetup = laySetup;
  }

  /**
   * Returns "." unless changed. setdSep(null) makes it null, and NON_NULL then drops "dSep" from
   * the JSON.
   */
  public String getdSep() {
    return dSep;
  }

  public void setdSep(String dSep) {
    this.dSep = dSep;
  }

  public List<SchSection> getSections() {
    return sections;
  }

  /**
   * Stores the caller's list itself, not a copy. Passing null omits "sections" instead of writing
   * []. The styles and dynamisms setters behave the same.
   */
  public void setSections(List<SchSection> sections) {
    this.sections = sections;
  }

  public List<SchStyle> getStyles() {
    return styles;
  }

  public void setStyles(List<SchStyle> styles) {
    this.styles = styles;
  }

  /**
   * A null layout is left out of the JSON. An empty string is still written.
   */
  public String getLayout() {
    return layout;
  }

  public void setLayout(String layout) {
    this.layout = layout;
  }

  /**
   * Always the EXD tag set at construction.
   */
  @Override
  public String getType() {
    return type;
  }

  /**
   * Null here removes "dynamisms" from the output. The default is an empty list.
   */
  public void setDynamisms(List<ComponentDynamism> dynamisms) {
    this.dynamisms = dynamisms;
  }

  public List<ComponentDynamism> getDynamisms() {
    return dynamisms;
  }
}
