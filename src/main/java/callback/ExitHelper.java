package callback;

import epay2.EpayLogger;

/** Leaves the SDK with a result, as the page's exitSDK command does. */
public class ExitHelper {

    private ExitHelper() {
    }

    public static void exit(String code, String message) {
        EpayLogger.log(code, message);
    }
}
