package app.function;

import arity.ArityAware;
import core.Invocable;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

/**
 * Arguments arrive as one array. getArity reports how many arguments this callback expects.
 */
@SinceKotlin(version = "1.3")
public interface VarargInvocable<R> extends Invocable<R>, ArityAware<R> {
    R invokeVararg(@NotNull Object ... values);
    @Override
    int getArity();
}
