package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One of the six objects of a Fun: type, parameter and code; each is empty unless given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FunObjectDTO {

    /**
     * The empty defaults make an object left out of the JSON read as all empty; explicit nulls are
     * kept.
     */
    @JsonProperty("t")
    private String t = "";
    @JsonProperty("p")
    private String p = "";
    @JsonProperty("k")
    private String k = "";

    public FunObjectDTO() {
    }

    /**
     * Nulls are stored as given, not replaced by "".
     */
    public FunObjectDTO(String t, String p, String k) {
        this.t = t;
        this.p = p;
        this.k = k;
    }

    public String getT() { return t; }
    public void setT(String t) { this.t = t; }
    public String getP() { return p; }
    public void setP(String p) { this.p = p; }
    public String getK() { return k; }
    public void setK(String k) { this.k = k; }
}
