/*
 * Hands each entry to the listener first, then reports which configured tags occur inside the
 * entry's tag. Because getTags here returns null, only the first step runs unless a subclass
 * supplies tags.
 */
package app.log;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultTagDispatcher implements TagDispatcher {
    @Override
    public void dispatch(String tag, Object data, LogListener listener) {
        if (TextUtils.isEmpty(tag)) return;
        if (listener == null) return;

        listener.onLog(tag, data);
        List<String> tags = getTags();
        if (tags == null || tags.isEmpty()) return;

        List<String> current = new ArrayList<String>();
        for (String it : tags) {
            // This is a substring test, so tag "net.http" matches a configured "http".
            if (tag.contains(it)) {
                current.add(it);
            }
        }

        if (!current.isEmpty()) {
            listener.onTags(current);
        }
    }

    @Override
    public List<String> getTags() {
        return null;
    }
}
