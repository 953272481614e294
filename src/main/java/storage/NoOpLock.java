package storage;

import org.jetbrains.annotations.NotNull;

/**
 * lock and unlock do nothing, so this gives no mutual exclusion. One shared instance.
 */
public final class NoOpLock implements kotlin.reflect.jvm.internal.impl.storage.a_2 {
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
