package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Telbetix setup structure. it represent the TELBETIX options used to affect graphic
 * interface. It can be used in generic setups like program setup or variable
 * setup (references: KoKoS interface schema or telbetix program variable
 * metadata). It contains the main and specific options for each graphic engine
 * native component. Setups can be redefined during the session, in case of
 * multer screen changes, options of specific component can be reused by the
 * graphic engine.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TelbetixSetup extends TelbetixSetupBase {
  /**
   * title
   */
  @JsonProperty("title")
  private String title;

  /**
   * context
   */
  @JsonProperty("context")
  private String context;
  /**
   * User Setups option enabled
   */
  @JsonProperty("userSetups")
  private Boolean userSetups = false;
  /**
   * sub-component
   */
  @JsonProperty("mdv")
  private TelbetixSetupMdv mdv;

  /**
   * list of commands added to this setup.
   */
  @JsonProperty("commands")
  private List<TelbetixDataNode> commands;
  /**
   * operations on this setup.
   */
  @JsonProperty("operations")
  private TelbetixSetupOperation operations;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Unlike the lists in the schema, commands has no default. It stays null, and is omitted from
   * the JSON, until set.
   */
  public List<TelbetixDataNode> getCommands() {
    return commands;
  }

  public void setCommands(List<TelbetixDataNode> commands) {
    this.commands = commands;
  }

  public TelbetixSetupOperation getOperations() {
    return operations;
  }

  public void setOperations(TelbetixSetupOperation operations) {
    this.operations = operations;
  }

  public String getContext() {
    return context;
  }

  public void setContext(String context) {
    this.context = context;
  }

  /**
   * Never null in this class: the field starts at false and the setter only ever writes true.
   */
  public Boolean getUserSetups() {
    return userSetups;
  }

  /**
   * Set userSetups option. If null or false nothing changes, so once enabled
   * userSetups stays true
   * 
   * @param userSetups
   *          must be true to enable the option
   */
  public void setUserSetups(Boolean userSetups) {
    // The null check avoids unboxing a null Boolean. Because false is ignored, turning the option
    // off needs a new instance.
    if (userSetups != null && userSetups) {
      this.userSetups = true;
    }
  }

  /**
   * mdv is null until set and is then omitted from the JSON.
   */
  public TelbetixSetupMdv getMdv() {
    return mdv;
  }

  public void setMdv(TelbetixSetupMdv mdv) {
    this.mdv = mdv;
  }
}
