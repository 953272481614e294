/*
 * A sequence type whose only member returns an Iterator over its elements.
 */
package app.sequence;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public interface ObjectSequence<T> {

  @NotNull
  Iterator<T> iterator();
}
