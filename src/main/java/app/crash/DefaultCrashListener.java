package app.crash;

import java.util.List;

/**
 * The listener of main-thread blocks: each block is reported as an event; blocks bring no logs.
 */
public class DefaultCrashListener extends CrashListenerBase {

    public static final String BLOCK = "block";

    @Override
    public void onData(String data, Object info) {
        sendCrashEvent(BLOCK, data);
    }

    @Override
    public void handleLogs(List<String> logs) {
    }
}
