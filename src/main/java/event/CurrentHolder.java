package event;

/**
 * Holds the one pending tip (ToastUtil) until the next notification consumes it.
 */
public final class CurrentHolder {

    private static volatile ToastUtil current;

    private CurrentHolder() {
    }

    public static ToastUtil getCurrent() {
        return current;
    }

    public static void setCurrent(ToastUtil tip) {
        current = tip;
    }
}
