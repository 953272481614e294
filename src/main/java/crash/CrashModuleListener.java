package crash;

import app.crash.CrashListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A crash listener that watches a set of modules (package or library names): when the logs of a
 * crash name one of them, it is told which.
 */
public interface CrashModuleListener extends CrashListener {

    void onModulesCrashed(List<String> modules);

    List<String> getWatchedModules();

    @Override
    default List<String> getMonitorTags() {
        return null;
    }

    /**
     * Each watched module that appears in any of the logs is reported once, in watch-list order;
     * nothing is reported when none appears.
     */
    @Override
    default void onLogs(List<String> logs) {
        List<String> watched = getWatchedModules();
        if (logs == null || watched == null) {
            return;
        }
        List<String> crashed = new ArrayList<>();
        for (String module : watched) {
            for (String log : logs) {
                if (log != null && log.contains(module)) {
                    crashed.add(module);
                    break;
                }
            }
        }
        if (!crashed.isEmpty()) {
            onModulesCrashed(crashed);
        }
    }
}
