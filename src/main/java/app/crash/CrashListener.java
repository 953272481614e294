package app.crash;

import java.util.List;

/**
 * A listener registered with the crash monitor (CrashMonitor.addListener): it names the log tags
 * it wants collected besides the configured ones, and is handed the logs collected for a crash.
 */
public interface CrashListener {

    /**
     * Extra log tags to collect; null or empty for none.
     */
    List<String> getMonitorTags();

    void onLogs(List<String> logs);
}
