/*
 * Holds a process-wide override for the first gift tab's name, while other positions always come
 * from GiftUtils.
 */
package app.gift;

import app.gift2.GiftUtils;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;

public class GiftTabStore {

    private static final String tabKey = "GiftTabSelectedData";
    private static String tabName = null;

    public static String getTabName(int position) {
        if (position == 0) {
            // E.g. after setTabName("Hot"), position 0 returns "Hot"; with a null or empty stored
            // name it falls back to GiftUtils.getTabName(0).
            return StringUtils.isNotEmpty(tabName) ? tabName : GiftUtils.getTabName(position);
        } else {
            return GiftUtils.getTabName(position);
        }
    }

    public static void setTabName(String selectedTab) {
        Logger.info(tabKey, "setTabName:%s", selectedTab);
        tabName = selectedTab;
    }

}
