/*
 * Listener that ignores log entries and keeps only the latest matched-tag list, replacing it on
 * each report rather than merging.
 */
package app.log;

import java.util.List;

public class TagCollector implements LogListener {
    public List<String> tags;

    @Override
    public void onTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public void onLog(String tag, Object data) {

    }
}
