/*
 * Holds one value plus a flag set by setValue, so a stored null differs from never set.
 */
package util.holder;

import java.util.concurrent.atomic.AtomicBoolean;

public class ValueHolder<T> {
  private T value;
  private final AtomicBoolean valueSet = new AtomicBoolean(false);

  public T getValue() {
    return value;
  }

  public void setValue(T value) {
    this.value = value;
    valueSet.set(true);
  }

  public boolean isValueSet() {
    return valueSet.get();
  }
}
