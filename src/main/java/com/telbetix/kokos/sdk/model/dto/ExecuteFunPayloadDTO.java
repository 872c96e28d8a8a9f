/*
 * Pairs a FunDTO with an ExecutionContextDTO as the executeFun body. Both start as empty objects,
 * so a body that lacks either key still gives non-null parts.
 */
package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON body of executeFun: the Fun and the context it runs in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExecuteFunPayloadDTO {

    @JsonProperty("fun")
    private FunDTO fun = new FunDTO();
    @JsonProperty("context")
    private ExecutionContextDTO context = new ExecutionContextDTO();

    public ExecuteFunPayloadDTO() {
    }

    /**
     * Stores both arguments as passed; a null argument is kept and written as JSON null, since no
     * inclusion rule is set.
     */
    public ExecuteFunPayloadDTO(FunDTO fun, ExecutionContextDTO context) {
        this.fun = fun;
        this.context = context;
    }

    public FunDTO getFun() { return fun; }
    public void setFun(FunDTO fun) { this.fun = fun; }
    public ExecutionContextDTO getContext() { return context; }
    public void setContext(ExecutionContextDTO context) { this.context = context; }
}
