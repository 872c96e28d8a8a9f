package com.telbetix.kokos.sdk.model.lang;

/**
 * Supplies a dotted path that Language.translate resolves.
 */
public interface LanguageMessageProvider {

    String getPath();
}
