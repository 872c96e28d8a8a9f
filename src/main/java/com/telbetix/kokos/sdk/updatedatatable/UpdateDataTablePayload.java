/*
 * Holds one row edit, fixed at construction: all fields are final and exposed only through
 * getters. The before and after maps are stored as passed, so this class does not stop a caller
 * from changing their contents.
 */
package com.telbetix.kokos.sdk.updatedatatable;

import com.telbetix.kokos.sdk.util.UpdatePayloadOperation;

import java.util.Map;

/**
 * One edited row of a data table: its id, operation and cell values before and after the edit.
 */
public class UpdateDataTablePayload {

    private final String id;
    private final UpdatePayloadOperation operation;
    private final Map<String, String> before;
    private final Map<String, String> after;

    /**
     * No argument is checked, so any of them may be null and is returned as given.
     */
    public UpdateDataTablePayload(String id, UpdatePayloadOperation operation,
                                  Map<String, String> before, Map<String, String> after) {
        this.id = id;
        this.operation = operation;
        this.before = before;
        this.after = after;
    }

    public String getId() {
        return id;
    }

    public UpdatePayloadOperation getOperation() {
        return operation;
    }

    public Map<String, String> getBefore() {
        return before;
    }

    public Map<String, String> getAfter() {
        return after;
    }
}
