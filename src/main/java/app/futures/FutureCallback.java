package app.futures;

import com.google.common.annotations.GwtCompatible;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A callback for accepting the results of a {@code Future} computation.
 */
@GwtCompatible
public interface FutureCallback<V> {

  /**
   * Invoked with the result of the {@code Future} computation when it is successful.
   */
  void onSuccess(@NullableDecl V result);

  /**
   * Invoked when a {@code Throwable} is thrown during the computation.
   */
  void onFailure(Throwable t);
}
