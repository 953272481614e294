/*
 * Click-event reporting helpers built on ClickReporter. A single static instance supplies the page
 * category and page name, and the static methods either report through that instance or build a
 * ClickEventJsonBuilder themselves. The string constants name source pages and event ids that
 * callers pass in. appendLogInfo tags an http link with a URL-encoded JSON loginfo parameter that
 * records the source page.
 */
package app.log3;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ClickReporter;
import app.stats2.ReportInfo;
import app.ui.common.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AccompanyTracker extends ClickReporter {

    private static AccompanyTracker INSTANCE = new AccompanyTracker();

    public static final String ORDER_LIST = "order-list";
    public static final String CHANGE_SKILL = "change-skill";
    public static final String IM_CARD = "im-card";
    public static final String OTHER = "other";

    public static final String STRANGER_IM_PAGE = "stranger_im_page";
    public static final String FRIEND_IM_PAGE = "friend_im_page";

    public static final String ACCOMPANY_SKILL_PAGE = "accompany-skill-page";
    public static final String ACCOMPANY_CARD = "accompany-card";
    public static final String ROOM_SEAT = "room-seat";

    public static final String ROOM_WAIT_TO_SEAT = "room-wait-to-seat";

    public static final String ROOM_ACCOMPANY_CARD = "room-accompany-card";

    public static final String CLICK_4_18_1 = "clk_new_4_18_1";

    public static final String CLICK_4_18_2 = "clk_new_4_18_2";

    public static final String CLICK_4_19_1 = "clk_new_4_19_1";

    public static final String CLICK_4_19_2 = "clk_new_4_19_2";

    public static final String CLICK_4_19_3 = "clk_new_4_19_3";

    /**
     * 筛选
     */
    public static final String CLICK_4_19_4 = "clk_new_4_19_4";

    public static String appendLogInfo(String link, String fromPage) {
        // Empty links and links not starting with http are returned unchanged. Links starting with
        // https also pass this check.
        if (StringUtils.isEmpty(link) || !link.startsWith("http")) {
            return link;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", fromPage);
            // The parameter is always joined with '&'. For example, fromPage "im-card" appends
            // &loginfo= followed by the UTF-8 URL-encoding of {"source":"im-card"}.
            link = link + "&loginfo=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return link;
    }

    public static void reportCardClick(String eventId) {
        INSTANCE.report(eventId);
    }

    /**
     * Uses its own page code and id in addLogFromPage rather than the values that getPageCategory
     * and getPageName return.
     */
    public static void trackFilter(String feature, String type) {
        ClickEventJsonBuilder.newBuilderForEvent(CLICK_4_19_4)
                .addCommonInfo()
                .addEventClassify("游戏达人列表（达人主的列表）", "所有大神列表-筛选模块", "点击")
                .addMainInfo(
                        new ReportInfo()
                                .put("filter_type", feature)
                                .put("filter_value", type)
                )
                .addLogFromPage(TrackingIds.CODE_N13521, "275836")
                .send();
    }

    public static void trackChatClick(String type) {
        INSTANCE.eventBuilderFor(CLICK_4_18_2)
                .addMainInfoPairs("type", type)
                .send();
    }

    @Override
    public String getPageCategory() {
        return TrackingIds.CODE_G10321;
    }

    @Override
    public String getPageName() {
        return "250335";
    }
}
