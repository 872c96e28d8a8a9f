/*
 * Deprecated Jackson model of a column: text fields plus a tooltip flag and a TelbetixGraphComp.
 * NON_NULL leaves unset fields out of the output, but the primitive tooltip is always written. Two
 * @JsonIgnore getters derive values from ogg without appearing in JSON: its first two characters
 * as an object type and the rest as a parameter. Unknown JSON properties are ignored.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Deprecated
public class TelbetixColumn { //  correspond to a 'header' in a EXT structure

    @JsonProperty("code")
    private String code;

    @JsonProperty("text")
    private String text;

    @JsonProperty("lun")
    private String lun; // width

    @JsonProperty("cmp")
    private String cmp; //Column Management parameter (natural,numeric...)

    @JsonProperty("tooltip")
    private boolean tooltip;

    @JsonProperty("graphComp")
    private TelbetixGraphComp graphComp;

    @JsonProperty("fill")
    private String fill;

    @JsonProperty("ogg")
    private String ogg;

    @JsonProperty("IO")
    private String io;

    @JsonProperty("canonicalForm")
    private String canonicalForm;

    @JsonProperty("extension")
    private String extension;

    @JsonProperty("grp")
    private String grp;

    // Constructor for deserialization
    public TelbetixColumn() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLun() {
        return lun;
    }

    public void setLun(String lun) {
        this.lun = lun;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public boolean isTooltip() {
        return tooltip;
    }

    public void setTooltip(boolean tooltip) {
        this.tooltip = tooltip;
    }

    public String getFill() {
        return fill;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public String getOgg() {
        return ogg;
    }

    public void setOgg(String ogg) {
        this.ogg = ogg;
    }

    public String getIo() {
        return io;
    }

    public void setIo(String io) {
        this.io = io;
    }

    public TelbetixGraphComp getGraphComp() {
        return graphComp;
    }

    public void setGraphComp(TelbetixGraphComp graphComp) {
        this.graphComp = graphComp;
    }

    public String getCanonicalForm() {
        return canonicalForm;
    }

    public void setCanonicalForm(String canonicalForm) {
        this.canonicalForm = canonicalForm;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getGrp() {
        return grp;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    /**
     * Null ogg gives "", a one-character ogg is returned whole, and anything longer gives its
     * first two characters: "ARxyz" gives "AR".
     */
    @JsonIgnore
    public String getObjType() {
        String out = "";
        if (this.ogg != null)
            out = ogg.length() > 1 ? ogg.substring(0, 2) : ogg;
        return out;
    }

    /**
     * Returns what follows the first two characters, or "" when ogg is null or at most two long:
     * "ARxyz" gives "xyz", "AR" gives "".
     */
    @JsonIgnore
    public String getObjParameter() {
        return ogg != null && ogg.length() > 2 ? ogg.substring(2) : "";
    }
}
