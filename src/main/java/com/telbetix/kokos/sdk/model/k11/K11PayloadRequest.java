/*
 * Request body mapped by Jackson: two id strings, a context, a variables map and a payload. Null
 * fields are left out when written, and unknown keys are ignored when read.
 */
package com.telbetix.kokos.sdk.model.k11;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.dto.ExecutionContextDTO;

import java.util.Map;

/**
 * JSON body of a K11 request: the LOA38 section and config ids, the caller's context, free
 * variables and a payload text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class K11PayloadRequest {

    @JsonProperty("sectionId")
    private String sectionId;
    @JsonProperty("configId")
    private String configId;
    /**
     * The non-null default means a body without "context" still gives an object, and the context
     * is written unless a caller sets it to null.
     */
    @JsonProperty("context")
    private ExecutionContextDTO context = new ExecutionContextDTO();
    /**
     * Values are typed Object, so Jackson fills them with maps, lists, strings, numbers, booleans
     * or null, matching the JSON.
     */
    @JsonProperty("variables")
    private Map<String, Object> variables;
    /**
     * The payload is a String, so a JSON object in this position fails to read; nested JSON must
     * arrive as an escaped string.
     */
    @JsonProperty("payload")
    private String payload;

    public String getSectionId() { return sectionId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }
    public String getConfigId() { return configId; }
    public void setConfigId(String configId) { this.configId = configId; }
    public ExecutionContextDTO getContext() { return context; }
    public void setContext(ExecutionContextDTO context) { this.context = context; }
    public Map<String, Object> getVariables() { return variables; }
    public void setVariables(Map<String, Object> variables) { this.variables = variables; }
    public String getPayload() { return payload; }
    public void setPayload(String payload) { this.payload = payload; }
}
