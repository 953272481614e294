package pagereload;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the web page with the given page id to reload.
 */
public class PageReloadEvent {

    private final String pageId;

    public PageReloadEvent(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public static void post(String pageId) {
        EventBus.getDefault().post(new PageReloadEvent(pageId));
    }
}
