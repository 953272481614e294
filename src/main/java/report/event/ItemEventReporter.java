/*
 * Sends item-level click reports. buildItemEvent starts each report with the event name, common
 * info and log-from-page source, and each public method then adds its own main-info pairs and
 * sends. The pairs are passed as flat key/value arrays, and the status methods also record screen
 * orientation.
 */
package report.event;

import com.netease.cc.utils.DeviceInfo;

import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;

public class ItemEventReporter {
    private static final String ITEM_BANNER = "";

    private static final String ITEM_BUTTON = "";
    private static final String ITEM_DIALOG = "";
    private static final String ITEM_LIST = "";

    private static final String ITEM_PAGE = "";

    private static final String ITEM_TAB = "";

    /**
     * Returns an unsent builder, so each caller adds its own pairs and then calls send.
     */
    private static ClickEventJsonBuilder buildItemEvent(String paramString) {
        return ClickEventJsonBuilder.newBuilderForEvent(paramString).addCommonInfo().addLogFromPage("", "");
    }

    public static void reportItem(String paramString) {
        buildItemEvent("").addMainInfoPairs("item_name", paramString).send();
    }

    public static void reportItemChoice(String paramString1, String paramString2, int paramInt) {
        // Status code: 2 in landscape, 1 otherwise.
        int i = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? 2 : 1;
        // Keys and values alternate, so this array yields four pairs; the int choice type is sent
        // as its decimal string.
        buildItemEvent("").addMainInfoPairs(new String[]{"item_name", paramString1, "status", String.valueOf(i), "choose_text", paramString2, "choose_type", String.valueOf(paramInt)}).send();
    }

    public static void reportItemClick(String paramString) {
        buildItemEvent("").addMainInfoPairs(new String[]{"item_name", paramString}).send();
    }

    public static void reportItemStatus(String paramString) {
        int i;
        // Same orientation rule as reportItemChoice: 2 for landscape, 1 for portrait.
        if (DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())) {
            i = 2;
        } else {
            i = 1;
        }
        buildItemEvent("").addMainInfoPairs(new String[]{"item_name", paramString, "status", String.valueOf(i)}).send();
    }

    public static void reportItemWithGuide(String paramString1, String paramString2) {
        buildItemEvent("").addMainInfoPairs(new String[]{"item_name", paramString1, "guide_text", paramString2}).send();
    }

    public static void reportItemWithGuideClick(String paramString1, String paramString2) {
        buildItemEvent("").addMainInfoPairs(new String[]{"item_name", paramString1, "guide_text", paramString2}).send();
    }
}
