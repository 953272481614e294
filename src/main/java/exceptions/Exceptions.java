/*
 * Static rethrow helpers: propagate throws whatever RxJava's ExceptionHelper.wrapOrThrow produces,
 * and throwIfFatal rethrows only VirtualMachineError, ThreadDeath or LinkageError.
 */
package exceptions;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.util.ExceptionHelper;

public final class Exceptions {
    private Exceptions() {
        throw new IllegalStateException("No instances!");
    }

    @NonNull
    public static RuntimeException propagate(@NonNull  Throwable throwable) {

        // Lets callers write throw propagate(t); it never returns normally.
        throw ExceptionHelper.wrapOrThrow(throwable);
    }

    public static void throwIfFatal(@NonNull  Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError)t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath)t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError)t;
        }
    }
}
