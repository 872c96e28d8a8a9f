/*
 * Checks how TimedExecutor.execute behaves in three cases: a timeout that expires, a timeout of
 * zero, and an exception thrown inside the task.
 */
package com.telbetix.kokos.sdk.caller;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import org.junit.jupiter.api.Test;

class TimedExecutorTest {

  @Test
  void timeoutZeroAndUnwrappedCause() throws Exception {
    // The task sleeps 5000 ms against a 50 ms limit, and it restores the interrupt flag if it is
    // interrupted.
    TimeoutException timeout = assertThrows(TimeoutException.class,
        () -> TimedExecutor.execute(() -> {
          try {
            Thread.sleep(5000);
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
          }
        }, 50));
    assertEquals("Timeout of 50 ms expired for FUN execution", timeout.getMessage());

    // Zero: runs on the caller's thread and its exception comes through as it is.
    Thread[] ran = new Thread[1];
    // The array lets the lambda record which thread ran the task.
    TimedExecutor.execute(() -> ran[0] = Thread.currentThread(), 0);
    assertSame(Thread.currentThread(), ran[0]);
    assertThrows(IllegalStateException.class,
        () -> TimedExecutor.execute(() -> { throw new IllegalStateException(); }, 0));

    IOException io = new IOException("disk");
    RuntimeException e = assertThrows(RuntimeException.class,
        () -> TimedExecutor.execute(() -> { throw new IllegalStateException(io); }, 1000));
    // The assertion checks by identity that the cause is the same IOException object that was
    // thrown.
    assertSame(io, e.getCause());
  }
}
