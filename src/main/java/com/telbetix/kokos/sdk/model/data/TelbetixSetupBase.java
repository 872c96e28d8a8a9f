package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Options are keyed by component type. Each key holds a list of attribute maps, one per
 * setComponentSetup call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TelbetixSetupBase extends DynamicAttributeMap {
  /**
   * Telbetix options
   */
  @JsonProperty("options")
  private Map<String, List<Map<String, String>>> options;

  public Map<String, List<Map<String, String>>> getOptions() {
    return options;
  }

  public void setOptions(final Map<String, List<Map<String, String>>> options) {
    this.options = options;
  }

  /**
   * Populate options with components options.
   * 
   * @param componentType       type of component
   * @param setupAttributes sub-component attributes
   */
  public void setComponentSetup(final String componentType,
      final Map<String, String> setupAttributes) {
    // The map is created on first use, so a setup with no component options serializes without
    // "options".
    if (options == null) {
      options = new HashMap<>();
    }
    // Repeated calls for one type append rather than replace. For example, two calls for "TBL"
    // leave a list of two maps. A null attribute map is appended as well.
    List<Map<String, String>> componentTypeOptions =
        options.computeIfAbsent(componentType, k -> new ArrayList<>());
    componentTypeOptions.add(setupAttributes);
  }

  /**
   * Retrieve options for a specific component.
   * 
   * @param componentType type of component
   * @return the options of the component, or null if none
   */
  public List<Map<String, String>> getComponentSetup(String componentType) {
    // Returns the stored list itself, so changes to it alter this setup. An absent type gives
    // null, not an empty list.
    if (options != null && options.containsKey(componentType)) {
      return options.get(componentType);
    }
    return null;
  }
}
