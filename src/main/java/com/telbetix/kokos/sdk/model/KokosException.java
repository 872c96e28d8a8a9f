package com.telbetix.kokos.sdk.model;

/**
 * Failure of a Fun that the SDK reports by message, such as a service or method that is not found.
 */
public class KokosException extends Exception {

    /**
     * Exception is Serializable, so the version is fixed here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Message only, no cause: the text is all the caller gets.
     */
    public KokosException(String message) {
        super(message);
    }
}
