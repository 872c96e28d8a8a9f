/*
 * Resolves a dotted path against a JSON tree of translations and fills each "{}" in the text it
 * finds with the arguments, in order. Without a tree, every lookup returns a fixed not-found
 * message.
 */
package com.telbetix.kokos.sdk.model.lang;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Language contains translations
 *
 */
public class Language {

    private static final String TRANSLATION_FILE_NOT_FOUND = "Translation file not found";
    private static final String TRANSLATION_NOT_FOUND = "Translation for '{}' not found";

    /**
     * Structure of language files is a simple json
     */
    private final JsonNode json;

    /**
     * Creates a language backed by the given json translations
     */
    public Language(JsonNode json) {
        this.json = json;
    }

    /**
     * Creates a language without translations
     */
    public Language() {
        this.json = null;
    }

    private String evaluate(String str, Object... params) {
        // Each "{}" becomes "%s", so "Hi {}" with 3 gives "Hi 3"; a literal "%" in the text is
        // read by String.format as a directive.
        return String.format(str.replace("{}", "%s"), params);
    }

    public String translate(String path, Object... params) {
        String[] pathParts = path.split("\\.");
        JsonNode node = json;
        if (node == null) {
            return TRANSLATION_FILE_NOT_FOUND;
        }
        for(String pathPart : pathParts) {
            if (node == null) {
                return evaluate(TRANSLATION_NOT_FOUND, path);
            }
            // A missing key leaves node null, which is caught on the next segment or after the
            // loop.
            node = node.get(pathPart);
        }
        return node != null? evaluate(node.asText(), params) : evaluate(TRANSLATION_NOT_FOUND, path);
    }

    public String translate(LanguageMessageProvider pathProvider, Object... params) {
        return translate(pathProvider.getPath(), params);
    }

}
