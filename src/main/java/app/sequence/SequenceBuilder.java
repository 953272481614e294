/*
 * Base for Kotlin-style sequence builders whose suspending yield methods are called from Java with
 * an explicit Continuation. Subclasses implement yield and yieldAllIterator. The final helpers
 * pass iterables and sequences to yieldAllIterator and turn its result into either the suspension
 * marker or Unit. RestrictsSuspension limits suspension inside the builder to this class's own
 * members.
 */
package app.sequence;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;

import kotlin.SinceKotlin;
import kotlin.coroutines.RestrictsSuspension;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

@RestrictsSuspension
@SinceKotlin(version = "1.3")
public abstract class SequenceBuilder<T> {

    @Nullable
    public abstract Object yield(final T value, @NotNull final Continuation<? super Unit> $completion);

    @Nullable
    public abstract Object yieldAllIterator(
            @NotNull final Iterator<? extends T> iterator, @NotNull final Continuation<? super Unit> $completion);

    @Nullable
    public final Object yieldAllIterable(
            @NotNull final Iterable<? extends T> iterable, @NotNull final Continuation<? super Unit> $completion) {
        // An empty Collection returns Unit without calling yieldAllIterator. Any other iterable,
        // including an empty one that is not a Collection, is always passed on.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Object result = yieldAllIterator(iterable.iterator(), $completion);
            // The suspension marker is passed up so the caller suspends; otherwise completion is
            // reported as Unit.INSTANCE.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                return result;
        }
        return Unit.INSTANCE;
    }

    @Nullable
    public final Object yieldAllSequence(
            @NotNull final ObjectSequence<? extends T> sequence, @NotNull final Continuation<? super Unit> $completion) {
        // There is no empty check here, so the sequence's iterator is always passed on.
        Object result = this.yieldAllIterator(sequence.iterator(), $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
