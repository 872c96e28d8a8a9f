/*
 * Holds an object as three strings under the one-letter keys t, p and k. Unlike most model classes
 * here it sets no inclusion rule, so null fields are written as JSON null.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Telbetix object: type t, parameter p and code k.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TelbetixObject {
  /**
   * FunDTO.toDTO copies t, p and k into a FunObjectDTO field for field.
   */
  @JsonProperty("t")
  private String t;
  @JsonProperty("p")
  private String p;
  @JsonProperty("k")
  private String k;

  public String getT() {
    return t;
  }

  public void setT(String t) {
    this.t = t;
  }

  public String getP() {
    return p;
  }

  public void setP(String p) {
    this.p = p;
  }

  public String getK() {
    return k;
  }

  public void setK(String k) {
    this.k = k;
  }
}
