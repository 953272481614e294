/*
 * Reads the Throwable held by a SolneNiaCommonEvent; a null event throws.
 */
package app.error;

public final class ThrowableHelper {

    private ThrowableHelper() {}

    public static Throwable getThrowable(SolneNiaCommonEvent event) {
        Throwable obj = event.getThrowable();
        return obj;
    }
}
