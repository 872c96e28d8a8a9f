/*
 * A checked exception for service-caller failures, built from either a message or a wrapped
 * exception.
 */
package com.telbetix.kokos.sdk.caller;

public class MicroExecutorServiceCallerException extends Exception {

  private static final long serialVersionUID = 1L;

  public MicroExecutorServiceCallerException(String message) {
    super(message);
  }

  public MicroExecutorServiceCallerException(Exception e) {
    super(e);
  }
}
