package maintab;

/**
 * Holds the main tab that the main page is asked to switch to when it next shows; -1 when none.
 */
public class MainTabSkipHelper {

    private static volatile int pendingTab = -1;

    private MainTabSkipHelper() {
    }

    public static void requestSkip(int tab) {
        pendingTab = tab;
    }
}
