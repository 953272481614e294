/*
 * Sends click and exposure tracking events through one shared instance of this ClickReporter
 * subclass, with a fixed page name and category. Each static report method starts a builder with
 * eventBuilderFor on that instance and adds the page and event names with an action label of click
 * or exposure. It then attaches, as the method requires, an anchor uid, a game name, a bubble flag
 * or a disaccount type, and sends the event. Any exception while building or sending is logged as
 * a warning and not rethrown, so callers never see reporting failures.
 */
package ixtaria.stats;

import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import app.stats2.ClickReporter;
import app.stats2.ReportInfo;

public class IxtaRiaPointCollector extends ClickReporter {

    /**
     * Tag for every warning logged in this class.
     */
    private static final String LOG_TAG = "IxtaRiaPointCollectUtil";

    /**
     * Every static report method builds its event from this single instance.
     */
    private static final IxtaRiaPointCollector INSTANCE = new IxtaRiaPointCollector();

    @Override
    public String getPageName() {
        return "254479";
    }

    @Override
    public String getPageCategory() {
        return "G7603";
    }

    /**
     * Names that callers pass as pageName or eventName; reportPersonalTab uses the same text as C2
     * and D2 as literals.
     */
    public static final String PAGE_NAME_C2 = "玩法活动页面";

    public static final String PAGE_NAME_D2 = "个人资料页";

    public static final String PAGE_NAME_E2 = "达人资料页";

    /**
     * Event ids passed as eId; CLICK_CODE_4_23_6 is also used directly by reportPersonalTab.
     */
    public static final String CLICK_CODE_4_23_3 = "clk_new_4_23_3";

    public static final String CLICK_CODE_4_23_4 = "clk_new_4_23_4";

    public static final String CLICK_CODE_4_23_5 = "clk_new_4_23_5";

    public static final String CLICK_CODE_4_23_6 = "clk_new_4_23_6";

    public static final String CLICK_CODE_4_24_1 = "clk_new_4_24_1";

    public static final String CLICK_CODE_4_24_2 = "clk_new_4_24_2";

    public static final String CLICK_CODE_4_24_3 = "clk_new_4_24_3";

    public static final String CLICK_CODE_4_24_4 = "clk_new_4_24_4";

    public static final String CLICK_CODE_4_24_5 = "clk_new_4_24_5";

    public static final String CLICK_CODE_4_24_6 = "clk_new_4_24_6";



    /**
     * 基础点击事件
     */
    public static void reportClick(String eId, String pageName, String eventName) {
        try {
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "点击")
                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }

    /**
     * The position argument is sent through setAnchorUid, and gameName goes into the main info.
     */
    public static void reportClickWithGame(String eId, String pageName, String eventName, String gameName, int position) {
        try {
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "点击")
                    .setAnchorUid(position)
                    .addMainInfoPairs("game_name",gameName).send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }


    /**
     * hasBubble is sent as given under with_bubble, with no mapping to 0 or 1; reportClickBubble
     * derives that flag from a string instead.
     */
    public static void reportClickWithBubble(String eId, String pageName, String eventName,
                                             String gameName, int position,int hasBubble) {
        try {
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "点击")
                    .setAnchorUid(position)
                    .addMainInfo(new ReportInfo()
                            .put("game_name", gameName))
                    .addOtherInfo(new ReportInfo().put("with_bubble",hasBubble))
                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }

    /**
     * 点击打点，游戏名称放在其他信息中
     */
    public static void reportClickGameName(String eId, String pageName, String eventName, String gameName) {
        try {
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "点击")
                    .addOtherInfoPairs("game_name", gameName)
                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }

    /**
     * showAccount is sent as disaccount_type, together with game_name, in the other info.
     */
    public static void reportClickDisaccount(String eId, String pageName, String eventName,
                                             String gameName,int showAccount) {
        try {
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "点击")
                    .addOtherInfo(new ReportInfo()
                            .put("game_name", gameName)
                            .put("disaccount_type", showAccount))

                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }


    /**
     * C2页的个人Tab点击
     */
    public static void reportPersonalTab(String tabName) {
        // The event id and both names are fixed here, and tabName goes into the main info.
        try {
            INSTANCE.eventBuilderFor(CLICK_CODE_4_23_6)
                    .addEventClassify("玩法活动页面", "个人资料页", "点击")
                    .addMainInfoPairs("tab_name", tabName)
                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }

    /**
     * 带气泡的点击行为
     */
    public static void reportClickBubble(String eId, String pageName, String eventName,
                                         String gameName, int uid,String bubble) {
        try {
            // The flag comes from the bubble text, for example "new" gives with_bubble 1 and an
            // empty string gives 0.
            ReportInfo otherInfo = ReportInfo.create().put("with_bubble", withBubble(bubble));
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "点击")
                    .setAnchorUid(uid)
                    .addMainInfoPairs("game_name", gameName)
                    .addOtherInfo(otherInfo)
                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }

    /**
     * 曝光事件
     */
    public static void reportExposure(String eId, String pageName, String eventName,int showAccount) {
        // Only disaccount_type is attached, with no game name or anchor uid.
        try {
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "曝光")
                    .addOtherInfo(new ReportInfo()
                            .put("disaccount_type", showAccount))
                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }


    /**
     * 带气泡的曝光
     */
    public static void reportExposureBubble(String eId, String pageName, String eventName,
                                            String gameName, int uid, int showAccount, String bubble) {
        // uid goes in as the anchor uid and game_name into the main info; with_bubble and
        // disaccount_type go into the other info.
        try {
            INSTANCE.eventBuilderFor(eId)
                    .addEventClassify(pageName, eventName, "曝光")
                    .setAnchorUid(uid)
                    .addMainInfo(new ReportInfo().put("game_name", gameName))
                    .addOtherInfo(new ReportInfo()
                            .put("with_bubble", withBubble(bubble))
                            .put("disaccount_type", showAccount))

                    .send();

        } catch (Exception e) {
            Logger.warn(LOG_TAG, e);
        }
    }


    /**
     * 有气泡内容时返回1，否则返回0
     */
    private static int withBubble(String bubble) {
        // Any text gives 1, so even a single space counts as having a bubble.
        return StringUtils.isEmpty(bubble) ? 0 : 1;
    }
}
