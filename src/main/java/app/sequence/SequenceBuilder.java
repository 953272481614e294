package app.sequence;

import java.util.Collection;
import java.util.Iterator;

import jc0.c0_2;

import kotlin.SinceKotlin;
import kotlin.coroutines.RestrictsSuspension;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.coroutine.c_2;

/**
 * RestrictsSuspension lets builder coroutines suspend only through this class's own yield methods.
 */
@RestrictsSuspension
@SinceKotlin(version = "1.3")
public abstract class SequenceBuilder<T> {

    @Nullable
    public abstract Object yield(final T value, @NotNull final c_2<? super c0_2> $completion);

    @Nullable
    public abstract Object yieldAllIterator(
            @NotNull final Iterator<? extends T> iterator, @NotNull final c_2<? super c0_2> $completion);

    @Nullable
    public final Object yieldAllIterable(
            @NotNull final Iterable<? extends T> iterable, @NotNull final c_2<? super c0_2> $completion) {
        // An empty collection skips the iterator call. Other iterables are always passed on, since
        // their emptiness is unknown until iterated.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Object result = yieldAllIterator(iterable.iterator(), $completion);
            // The suspension marker is passed up so the caller suspends; otherwise completion is
            // reported as c0_2.a.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                return result;
        }
        return c0_2.a;
    }

    @Nullable
    public final Object yieldAllSequence(
            @NotNull final ObjectSequence<? extends T> sequence, @NotNull final c_2<? super c0_2> $completion) {
        Object result = this.yieldAllIterator(sequence.iterator(), $completion);
        // Same rule as yieldAllIterable, but without the empty check.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : c0_2.a;
    }
}
