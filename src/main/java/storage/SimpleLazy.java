/*
 * A Function0 with no added members, used as the return type of createLazy.
 */
package storage;

import kotlin.jvm.functions.Function0;

public interface SimpleLazy<T> extends Function0<T> {}
