/*
 * A checked exception for unhandled service-caller failures, which can carry a message, a wrapped
 * cause, or both.
 */
package com.telbetix.kokos.sdk.caller;

public class MicroExecutorServiceCallerUnhandledException extends Exception {

  private static final long serialVersionUID = 1L;

  public MicroExecutorServiceCallerUnhandledException(String message) {
    super(message);
  }

  /**
   * As with Throwable(Throwable), the detail message becomes the cause's toString().
   */
  public MicroExecutorServiceCallerUnhandledException(Exception e) {
    super(e);
  }

  public MicroExecutorServiceCallerUnhandledException(String message, Exception e) {
    super(message, e);
  }
}
