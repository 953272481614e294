/*
 * Routes a tagged log entry to a listener, using its own tag list.
 */
package app.log;

import java.util.List;

public interface TagDispatcher {
    void dispatch(String tag, Object data, LogListener listener);

    List<String> getTags();
}
