/*
 * Single-method contract for anything that yields a value of type T.
 */
package util.holder;

public interface ValueSupplier<T> {
  T getValue();
}
