package app.futures;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A {@code RunnableFuture} that also implements the {@link ListenableFuture} interface.
 */
@GwtIncompatible
public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {

  // The execution list to hold our listeners.
  private final ExecutionList listeners = new ExecutionList();

  /**
   * Creates a {@code ListenableFutureTask} that will upon running, execute the given {@code
   * Callable}.
   *
   * @param callable the callable task
   */
  public static <V> ListenableFutureTask<V> create(Callable<V> callable) {
    return new ListenableFutureTask<V>(callable);
  }

  /**
   * Creates a {@code ListenableFutureTask} that will upon running, execute the given {@code
   * Runnable}, and arrange that {@code get} will return the given result on successful completion.
   *
   * @param runnable the runnable task
   * @param result the result to return on successful completion
   */
  public static <V> ListenableFutureTask<V> create(Runnable runnable, @NullableDecl V result) {
    return new ListenableFutureTask<V>(runnable, result);
  }

  public ListenableFutureTask(Callable<V> callable) {
    super(callable);
  }

  public ListenableFutureTask(Runnable runnable, @NullableDecl V result) {
    super(runnable, result);
  }

  @Override
  public void addListener(Runnable listener, Executor exec) {
    // Listeners run on exec. Once the task is done, a newly added listener runs right away.
    listeners.add(listener, exec);
  }

  /**
   * FutureTask calls done() once after success, failure or cancellation. That is the single point
   * where all registered listeners are released.
   */
  @Override
  public void done() {
    listeners.execute();
  }
}
