/*
 * Input-setting keys for a data cell, each pairing a JSON attribute name with the Java class its
 * value must have. createAttribute checks a value against that class and returns a name/value
 * entry ready to be added to an attribute map.
 */
package com.telbetix.kokos.sdk.model.data;

import java.util.AbstractMap;
import java.util.Map;

public enum TelbetixDataCellInputSettingsKeys {
    MANDATORY("mandatory", Boolean.class),
    CHECK_VALUE_ON_EXIT("checkValueOnExit", Boolean.class),
    CHECK_OBJECT("checkObject", Boolean.class),
    FORCE_UPPERCASE("forceUppercase", Boolean.class);

    private final String attributeName;
    private final Class<?> classType;

    TelbetixDataCellInputSettingsKeys(final String attributeName, final Class<?> classType) {
        this.attributeName = attributeName;
        this.classType = classType;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public static Map.Entry<String, Object> createAttribute(TelbetixDataCellInputSettingsKeys key,
                                                            Object value)
            throws Exception {
        // Null is allowed for any key and yields an entry holding the attribute name and null.
        if (value == null)
            return new AbstractMap.SimpleEntry<>(key.attributeName, null);

        // The check is exact class equality, not assignability: createAttribute(MANDATORY, true)
        // autoboxes to Boolean and gives ("mandatory", true), while the string "true" throws.
        if (!key.classType.equals(value.getClass()))
            throw new Exception("Unable to create attribute. Value can't be assign to: " + key.classType);

        return new AbstractMap.SimpleEntry<>(key.attributeName, value);
    }
}
