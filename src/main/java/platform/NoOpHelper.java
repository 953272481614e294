package platform;

/**
 * Its one static method does nothing, for callers that need an empty action.
 */
public final class NoOpHelper {

    public static void noOp() {
        // No operation.
    }
}
