/*
 * Per-request context grouping the user, the App, a locale string and the Language loaded for it.
 * The DTO constructor converts the user and app DTOs and asks the LanguageManager singleton to
 * load the Language for the DTO's locale. No setter exists for language, and setLocale does not
 * reload it, so after setLocale getLanguage still returns the Language of the earlier locale.
 */
package com.telbetix.kokos.sdk.model;

import com.telbetix.kokos.sdk.model.dto.ExecutionContextDTO;
import com.telbetix.kokos.sdk.model.lang.Language;
import com.telbetix.kokos.sdk.model.lang.LanguageManager;

public class ExecutionContext {

    private KokosUser user;
    private App app;
    private String locale;
    private Language language;

    public ExecutionContext() {
        this.user = new KokosUser();
        this.app = new App();
        // The default context uses the default locale and an empty Language without loading it
        // through LanguageManager.
        this.locale = LanguageManager.DEFAULT_LOCALE;
        this.language = new Language();
    }

    /**
     * The locale is taken from the DTO unchecked and passed as is to LanguageManager.init.
     */
    public ExecutionContext(ExecutionContextDTO executionContext) {
    	this.user = new KokosUser(executionContext.getUser());
    	this.app = new App(executionContext.getApp());
    	this.locale = executionContext.getLocale();
    	
    	// Inizializzo il linguaggio
		language = LanguageManager.getInstance().init(this.locale);
    }

    // Getters and setters
    public KokosUser getUser() {
        return user;
    }

    public void setUser(KokosUser user) {
        this.user = user;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App env) {
        this.app = env;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Changes only the locale string; the Language already held is kept.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }
    
    public Language getLanguage() {
        return language;
    }

}
