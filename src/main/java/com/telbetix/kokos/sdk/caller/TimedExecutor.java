package com.telbetix.kokos.sdk.caller;

import com.telbetix.kokos.sdk.configuration.MicroExecutorBaseConfiguration;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimedExecutor {

  /** The prefix for virtual threads and platform threads */
  private static final String threadPrefix = "timed-thread-";

  /** Create and initialize the single instance of ExecutorService */
  private static final ExecutorService executor = Executors.newCachedThreadPool(createFactory());

  private static ThreadFactory createFactory() {
    // Read once when the class loads; later configuration changes do not switch thread type.
    boolean useVirtualThreads = MicroExecutorBaseConfiguration.getInstance().getUseVirtualThreads();
    if (useVirtualThreads) {
      // Use virtual threads
      return Thread.ofVirtual().name(threadPrefix, 0).factory();
    } else {
      // Use platform threads
      return Thread.ofPlatform().name(threadPrefix, 0).factory();
    }
  }

  /**
   * Executes the given task with a timeout defined by the funExecutionTimeout setting
   * of
   * MicroExecutorBaseConfiguration.
   * 
   * @param task the task to be executed, represented as a Runnable
   * @throws Exception if the task execution exceeds the timeout or if any other exception occurs
   *                   during execution
   */
  public static void execute(Runnable task) throws Exception {
    // The timeout is read again on every call, so changes take effect without a restart.
    int funExecutionTimeout = MicroExecutorBaseConfiguration.getInstance().getFunExecutionTimeout();
    execute(task, funExecutionTimeout);
  }

  /**
   * Executes the given task with a timeout.
   * 
   * @param task    the task to be executed, represented as a Runnable
   * @param timeout the maximum time to wait for the task's completion, in
   *                milliseconds
   * @throws Exception if the task execution exceeds the timeout or if any other
   *                   exception occurs during execution
   */
  public static void execute(Runnable task, int timeout) throws Exception {
    // Zero means no limit: the task runs on the caller's thread and its exceptions propagate
    // unwrapped.
    if (timeout == 0) {
      // Run the task directly if timeout is set to 0
      task.run();
    } else {
      // Submit the task to the ExecutorService
      Future<?> future = executor.submit(task);

      try {
        // Wait for the result within the specified timeout
        future.get(timeout, TimeUnit.MILLISECONDS);
      } catch (TimeoutException e) {
        // Cancel the task if it times out
        future.cancel(true);
        // Cancelling interrupts the task; one that ignores interrupts keeps running after this
        // exception.
        throw new TimeoutException("Timeout of " + timeout + " ms expired for FUN execution");
      } catch (ExecutionException e) {
        // Handle exceptions thrown during task execution
        Throwable cause = e.getCause();
        // Unwraps up to three levels of cause and rethrows the deepest one found as a
        // RuntimeException; a task failing directly with cause A yields RuntimeException(A).
        if (cause.getCause() != null) {
          if (cause.getCause().getCause() != null) {
            throw new RuntimeException(cause.getCause().getCause());
          } else {
            throw new RuntimeException(cause.getCause());
          }
        } else {
          throw new RuntimeException(cause);
        }
      } 
    }
  }
}
