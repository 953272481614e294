/*
 * A SimpleLock whose lock and unlock do nothing, so holders get no mutual exclusion. The private
 * constructor leaves INSTANCE as the only instance.
 */
package storage;

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock;

import org.jetbrains.annotations.NotNull;

public final class NoOpLock implements SimpleLock {
    @NotNull
    public static final NoOpLock INSTANCE = new NoOpLock();

    private NoOpLock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
