/*
 * Base for executor services that pass calls on to the ListeningExecutorService returned by
 * delegate(). The three submit overloads are overridden so that they return the delegate's
 * ListenableFuture instead of a plain Future. The remaining ExecutorService methods are inherited
 * from ForwardingExecutorService. Subclasses supply only delegate().
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ForwardingExecutorService;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Callable;

@GwtIncompatible
@CanIgnoreReturnValue
public abstract class ForwardingListeningExecutorService extends ForwardingExecutorService
    implements ListeningExecutorService {

  @Override
  public abstract ListeningExecutorService delegate();

  @Override
  public <T> ListenableFuture<T> submit(Callable<T> task) {
    return delegate().submit(task);
  }

  @Override
  public ListenableFuture<?> submit(Runnable task) {
    return delegate().submit(task);
  }

  @Override
  public <T> ListenableFuture<T> submit(Runnable task, T result) {
    return delegate().submit(task, result);
  }
}
