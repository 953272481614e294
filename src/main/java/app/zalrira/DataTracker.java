package app.zalrira;

import com.netease.epay.sdk.datac.DataTrackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Page events of the SDK screens: the business and module of the screen, the page area and
 * element the user acted on, and the action; sent through DataTrackUtil.
 */
public class DataTracker {

    private DataTracker() {
    }

    public static void trackEvent(String biz, String module, String page, String element, String action, Map<String, String> extra) {
        Map<String, String> attributes = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        if (page != null) {
            attributes.put("page", page);
        }
        if (element != null) {
            attributes.put("element", element);
        }
        DataTrackUtil.track(action, biz, module, attributes);
    }

    public static void track(String biz, String module, String page, String element, String action, Map<String, String> extra) {
        trackEvent(biz, module, page, element, action, extra);
    }
}
