/*
 * Carries one setting, a base path as text. Jackson builds it empty, or it is copied from an
 * Rpgle.
 */
package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.Rpgle;

/**
 * The "rpgle" settings of an app in a request context.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RpgleDTO {

    @JsonProperty("basePathFunStatistics")
    private String basePathFunStatistics;

    public RpgleDTO() {
    }

    /**
     * rpgle must not be null; AppDTO passes app.getRpgle() straight into this constructor.
     */
    public RpgleDTO(Rpgle rpgle) {
        basePathFunStatistics = rpgle.getBasePathFunStatistics();
    }

    public String getBasePathFunStatistics() { return basePathFunStatistics; }
    public void setBasePathFunStatistics(String basePathFunStatistics) { this.basePathFunStatistics = basePathFunStatistics; }
}
