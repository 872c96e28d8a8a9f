/*
 * Holds one setting, basePathFunStatistics, null by default; the DTO constructor accepts a null
 * DTO and then leaves it null, so App(AppDTO) always gets a non-null Rpgle.
 */
package com.telbetix.kokos.sdk.model;

import com.telbetix.kokos.sdk.model.dto.RpgleDTO;

public class Rpgle {
    private String basePathFunStatistics = null;

    public Rpgle(){}

    public Rpgle(RpgleDTO rpgleDTO)  {
        if(rpgleDTO != null) {
            this.basePathFunStatistics = rpgleDTO.getBasePathFunStatistics();
        }
    }

    public String getBasePathFunStatistics() {
        return basePathFunStatistics;
    }

    public void setBasePathFunStatistics(String basePathFunStatistics) {
        this.basePathFunStatistics = basePathFunStatistics;
    }
}
