/*
 * Static helpers for the gift panel: they cap how many of a gift can be sent, parse expiry pairs
 * from a JSON array, map tab indexes to display names, choose a grid layout by orientation, and
 * send click and exposure tracking events through ClickEventJsonBuilder.
 */
package app.gift2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.gift.di.GiftConstants;
import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.common.model.GiftExpireInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class GiftUtils {

    /**
     * 礼物的tab
     */
    public static final int TAB_GIFT = 1;

    /**
     * 包裹礼物的tab
     */
    public static final int TAB_PACKAGE_GIFT = 2;

    /**
     * 包裹道具的tab
     */
    public static final int TAB_PACKAGE_PROP = 3;

    /**
     * A null item or a zero customCount yields 0 when choosing a gift and 1 otherwise; else the
     * result is the smallest of the cap, the stock and customCount.
     */
    public static int getAvailableCount(boolean isChooseGift, GiftModel item, int customCount) {
        if (item == null) {
            return isChooseGift ? 0 : 1;
        }

        // 手动选择了多少个
        if (customCount == 0) {
            return isChooseGift ? 0 : 1;
        }

        // 最大可赠送数量
        int limitMax = item.max > 0 ? item.max : 9999;
        // 可赠送数量
        int chooseCount = item.cn > 0 ? Math.min(item.cn, limitMax) : limitMax;
        // 最终可以选择的个数
        return Math.min(chooseCount, customCount);
    }

    public static int getRoomSource(Activity activity) {
        return ChannelDataController.getInstance().getRoomStateMachine().getConsumeGameType();
    }

    public static int getDefaultSource() {
        return StringUtils.toInt(ChannelDataController.getUserKey());
    }

    /**
     * Always returns a new list, empty for null or empty input.
     */
    public static ArrayList<GiftExpireInfo> parseExpireInfoList(JSONArray array) {
        ArrayList<GiftExpireInfo> list = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                // Example: [[3,100],[0,50],[2]] keeps one entry (giftNum 3, expireTime 100);
                // [0,50] fails the nonzero check and [2] has the wrong length.
                JSONArray itemArray = array.optJSONArray(i);
                // 第i个元素是JSONArray，且长度为2，且gift_num不为0时才有效
                if (itemArray != null && itemArray.length() == 2 && itemArray.optInt(0) != 0) {
                    GiftExpireInfo giftExpireInfo = new GiftExpireInfo();
                    // 数组的第0个元素为gift_num
                    giftExpireInfo.giftNum = itemArray.optInt(0);
                    // 数组的第1个元素为expire_time
                    giftExpireInfo.expireTime = itemArray.optInt(1);
                    list.add(giftExpireInfo);
                }
            }

            if (list.size() > 1) {
                // Sorted by GiftExpireInfo's own compareTo; a single entry needs no sort.
                Collections.sort(list);
            }

        }
        return list;
    }

    public static String getTabName(int tab) {
        String[] sTabNames = {
                "礼物",
                "包裹-礼物",
                "包裹-道具"
        };
        // Indexes outside 0 to 2 return an empty string rather than throwing.
        if (tab >= 0 && tab < 3) {
            return sTabNames[tab];
        }
        return "";
    }

    public static void showWarning(String title, String channel) {
        // The message carries a tracking id joined from a fixed code and the room channel id.
        BusinessUtil.showMessage(title, channel,
                TrackingIds.join("N10029", GiftConstants.ROOM_CHANNEL_ID));
    }

    private static String getTrackPage() {
        return TrackingIds.join("G7734", "297277");
    }

    private static String getExposurePage() {
        return TrackingIds.join("N13521", "371381");
    }

    public static void trackExposure(int tab, boolean isGift, boolean isHidden) {
        if (isHidden) {
            return;
        }
        // Tab 2 picks clk_new_1_15_22, tab 1 is then overridden to clk_new_1_15_27, and every
        // other tab keeps clk_new_1_15_11; status is 1 for non-gift and 0 for gift.
        String clickEvent = tab == GiftUtils.TAB_PACKAGE_GIFT ? "clk_new_1_15_22" : "clk_new_1_15_11";
        if (tab == GiftUtils.TAB_GIFT) {
            clickEvent = "clk_new_1_15_27";
        }
        GiftUtils.trackClick(clickEvent,
                "main_info",
                ReportInfo.create().put("status", !isGift ? 1 : 0).getParams(), "曝光");
    }

    public static void trackClick(String eventId, String key, Object value, String location) {
        // Files the event under a fixed three-level category ending in location, with the single
        // key and value as a field and the track page as its source.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eventId)
                .addEventClassify("移动端直播间", "礼物区", location)
                .addField(key, value)
                .addLogFrom(getTrackPage())
                .send();
    }

    public static void trackClickWithParams(String eventId, ReportInfo mainParams, ReportInfo otherParams, String location) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eventId)
                .addEventClassify("移动端直播间", "礼物区", location)
                .addMainInfo(mainParams)
                .addOtherInfo(otherParams)
                .addLogFrom(getTrackPage())
                .send();
    }

    public static void trackItemClick(GiftModel item, boolean isSelect) {
        if (item == null) {
            return;
        }
        // Logs under the exposure page rather than the track page; status is 2 when selected, 1
        // otherwise.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_15_30")
                .addMainInfo(new ReportInfo()
                        .put("item_name", item.NAME)
                        .put("item_id", item.SALE_ID))
                .addOtherInfo(new ReportInfo()
                        .put("status", isSelect ? 2 : 1))
                .addLogFrom(getExposurePage())
                .send();
    }

    public static void trackGiftSelect(String tabName, GiftModel item, int position, boolean isGift, int actType) {
        // item must be non-null since its fields are read directly; position arrives zero-based
        // and is reported one-based, so 0 is sent as 1.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_15_3")
                .addMainInfo(new ReportInfo()
                        .put("tab_name", tabName)
                        .put("item_name", item.NAME)
                        .put("item_id", item.SALE_ID)
                        .put("item_price", item.PRICE))
                .addOtherInfo(new ReportInfo()
                        .put("position", position + 1)
                        .put("status", isGift ? 2 : 1)
                        .put("act_type", actType))
                .addLogFrom(getTrackPage())
                .send();
    }

    public static boolean isOnlyOne(GiftModel item) {
        if (item == null) {
            return false;
        }
        // True when the onlyone flag is 1 or the send cap max equals 1; a null item gives false.
        return item.onlyone == 1 || item.max == 1;
    }

    public static boolean isOptionsFixed(GiftModel item) {
        if (item == null) {
            return false;
        }
        return item.isOptionsFixed == 1;
    }

    public static boolean isHostTypeSupported(IControllerMgrHost.HostType type) {
        return false;
    }

    public static int getGridSpan() {
        return 8;
    }

    public static GridLayoutManager createGridLayoutManager(FragmentActivity activity) {
        // Portrait uses a vertical grid of 4 columns; landscape switches to a horizontal grid of a
        // single row, never reversed.
        int orientation = GridLayoutManager.VERTICAL;
        int spanCount = 4;

        if (DeviceInfo.isLandscapeOrientation2(activity)) {
            orientation = GridLayoutManager.HORIZONTAL;
            spanCount = 1;
        }

        return new GridLayoutManager(activity, spanCount, orientation, false);
    }
}
