package app.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

import java.util.concurrent.ScheduledFuture;

/**
 * A {@link ScheduledFuture} that is also a {@link ListenableFuture}.
 */
@Beta
@GwtCompatible
public interface ListenableScheduledFuture<V> extends ScheduledFuture<V>, ListenableFuture<V> {}
