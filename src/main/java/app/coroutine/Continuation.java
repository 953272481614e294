package app.coroutine;

import kotlin.SinceKotlin;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Interface representing a continuation after a suspension point that accepts a value of type [T].
 */
@SinceKotlin(
   version = "1.3"
)
public interface Continuation<T> {
   @NotNull
   CoroutineContext getContext();

   void resumeWith(@NotNull Object result);
}
