/*
 * Kinds of action, each carrying a text equal to its constant name that Jackson writes through
 * getValue. fromString turns free text into a constant without regard to case. Before matching, it
 * strips a bracketed form down to its leading key.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonValue;
import com.telbetix.kokos.sdk.util.RegexManager;

import java.util.Arrays;
import java.util.Map;

public enum TelbetixActionType {
    CLOSE("CLOSE"),
    CLOSEW("CLOSEW"),
    DYNAMIC("DYNAMIC"),
    /**
     * DYNAMIC and DINAMIC are separate constants, so each spelling maps to its own value.
     */
    DINAMIC("DINAMIC"),
    EXECUTE("EXECUTE"),
    LOAD("LOAD"),
    RELOAD("RELOAD"),
    UPDATE("UPDATE"),
    EXIT("EXIT"),
    REFRESH("REFRESH"),
    HARDREFRESH("HARDREFRESH"),
    POPUP("POPUP"),
    RETURNVALUE("RETURNVALUE");

    private final String value;

    TelbetixActionType(final String type) {
        this.value = type;
    }

    public static TelbetixActionType fromString(String type) {
        String mainType;
        // With both brackets present, the first key of the map from
        // RegexManager.parseKeyValueBetweenBrackets is used; an empty map makes next() throw
        // NoSuchElementException.
        if (type.contains("(") && type.contains(")")) {
            Map<String, String> parsed = RegexManager.parseKeyValueBetweenBrackets(type);
            mainType = parsed.keySet().iterator().next();
        } else {
            mainType = type;
        }
        // Matches the constant name without regard to case, so "reload" gives RELOAD; unmatched
        // text gives null, and a null argument has already thrown at contains.
        return Arrays.stream(TelbetixActionType.values())
                .filter(v -> v.toString().equalsIgnoreCase(mainType))
                .findAny()
                .orElse(null);
    }

    @JsonValue
    public String getValue() {
        return value;
    }
}
