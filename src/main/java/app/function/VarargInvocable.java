/*
 * Declares a Kotlin function type called with any number of Object arguments, reporting its
 * parameter count through getArity.
 */
package app.function;

import kotlin.jvm.internal.FunctionBase;
import kotlin.Function;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.3")
public interface VarargInvocable<R> extends Function<R>, FunctionBase<R> {
    R invokeVararg(@NotNull Object ... values);
    @Override
    int getArity();
}
