/*
 * Receives each dispatched log entry and, separately, the list of matched tags.
 */
package app.log;

import java.util.List;

public interface LogListener {
    void onLog(String tag, Object data);

    void onTags(List<String> tags);
}
