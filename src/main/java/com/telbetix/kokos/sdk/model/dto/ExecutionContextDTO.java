/*
 * Jackson-mapped form of an execution context that holds a user DTO, an app DTO and a locale.
 * Unknown JSON properties are ignored on read, and null fields are left out on write. The no-arg
 * constructor starts with empty user and app objects and the default locale. The copying
 * constructor builds the nested DTOs from the context's user and app.
 */
package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.lang.LanguageManager;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExecutionContextDTO {

    @JsonProperty("user")
    private KokosUserDTO user = new KokosUserDTO();
    @JsonProperty("app")
    private AppDTO app = new AppDTO();
    @JsonProperty("locale")
    private String locale = LanguageManager.DEFAULT_LOCALE;

    public ExecutionContextDTO() {
    }

    public ExecutionContextDTO(ExecutionContext context) {
        user = new KokosUserDTO(context.getUser());
        app = new AppDTO(context.getApp());
        // A null context locale replaces the default here, and the locale is then left out of the
        // written JSON.
        locale = context.getLocale();
    }

    public KokosUserDTO getUser() { return user; }
    public void setUser(KokosUserDTO user) { this.user = user; }
    public AppDTO getApp() { return app; }
    public void setApp(AppDTO app) { this.app = app; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
}
