/*
 * Scheduled executor contract in which each of the four scheduling methods returns a
 * ListenableScheduledFuture instead of a ScheduledFuture. This lets callers attach listeners to
 * delayed and periodic tasks. The submit methods come from ListeningExecutorService.
 */
package app.futures;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@GwtIncompatible
public interface ListeningScheduledExecutorService extends ScheduledExecutorService, ListeningExecutorService {
  @Override
  ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit);

  @Override
  <V> ListenableScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

  /**
   * Fixed rate spaces run starts by the period, while fixed delay below spaces the end of one run
   * from the start of the next.
   */
  @Override
  ListenableScheduledFuture<?> scheduleAtFixedRate(
      Runnable command, long initialDelay, long period, TimeUnit unit);

  @Override
  ListenableScheduledFuture<?> scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit);
}
