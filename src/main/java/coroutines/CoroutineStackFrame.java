/*
 * One link in a frame chain: a nullable caller frame and a nullable stack-trace element.
 */
package coroutines;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.3")
public interface CoroutineStackFrame {

    @Nullable
    CoroutineStackFrame getCallerFrame();

    @Nullable
    StackTraceElement getStackTraceElement();
}
