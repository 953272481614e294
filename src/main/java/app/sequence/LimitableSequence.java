/*
 * Extends ObjectSequence with drop and take, each taking a count n and returning another
 * ObjectSequence.
 */
package app.sequence;

import org.jetbrains.annotations.NotNull;

public interface LimitableSequence<T> extends ObjectSequence<T> {
  
  @NotNull
  ObjectSequence<T> drop(int n);
  
  @NotNull
  ObjectSequence<T> take(int n);
}
