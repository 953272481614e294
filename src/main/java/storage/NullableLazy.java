/*
 * A Function0 that also has an isInitialized query about its value.
 */
package storage;

import kotlin.jvm.functions.Function0;

public interface NullableLazy<T> extends Function0<T> {
    boolean isInitialized();
}
