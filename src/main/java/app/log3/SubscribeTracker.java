/*
 * Sends subscription-page tracking events. Each trackSubscribeN method builds one event with its
 * own id on top of newTracker's shared common info and log page. It then adds the game type,
 * optionally the anchor uid, the tab and item fields and an event classification, and sends the
 * event. The class is a private-constructor singleton whose one instance only serves as the
 * receiver for newTracker. Methods 1 to 6 and 8 are classified as clicks, while 7 and 9 are
 * classified as exposures.
 */
package app.log3;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

/**
 * 节目订阅相关埋点
 */
public class SubscribeTracker {

    /**
     * Event ids, each used by the trackSubscribe method with the same number.
     */
    public static final String SUBSCRIBE_TAB_1 = ("clk_new_12_3_1");
    public static final String SUBSCRIBE_TAB_2 = ("clk_new_12_3_2");
    public static final String SUBSCRIBE_TAB_3 = ("clk_new_12_3_3");
    public static final String SUBSCRIBE_TAB_4 = ("clk_new_12_3_4");
    public static final String SUBSCRIBE_TAB_5 = ("clk_new_12_3_5");
    public static final String SUBSCRIBE_TAB_6 = ("clk_new_12_3_6");
    public static final String SUBSCRIBE_TAB_7 = ("clk_new_12_3_7");
    public static final String SUBSCRIBE_TAB_8 = ("clk_new_12_3_8");
    public static final String SUBSCRIBE_TAB_9 = ("clk_new_12_3_9");

    /**
     * Used only to call newTracker, which reads no instance state.
     */
    private static SubscribeTracker INSTANCE = new SubscribeTracker();

    /**
     * Sends tab_name, name and position as main info, plus the game type string and anchor uid
     * through builder calls. For example, a position of 3 is reported under the key "position".
     */
    public static void trackSubscribe1(String tab_name, String name, String game_type, int anchor_uid, int position) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_1)
                .addGameTypeStr(game_type)
                .setAnchorUid(anchor_uid)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                                .put("position", position)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "点击")
                .send();
    }

    /**
     * Identical to trackSubscribe1 except that it uses the SUBSCRIBE_TAB_2 event id.
     */
    public static void trackSubscribe2(String tab_name, String name, String game_type, int anchor_uid, int position) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_2)
                .addGameTypeStr(game_type)
                .setAnchorUid(anchor_uid)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                                .put("position", position)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "点击")
                .send();
    }

    /**
     * Identical to trackSubscribe1 except that it uses the SUBSCRIBE_TAB_3 event id.
     */
    public static void trackSubscribe3(String tab_name, String name, String game_type, int anchor_uid, int position) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_3)
                .addGameTypeStr(game_type)
                .setAnchorUid(anchor_uid)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                                .put("position", position)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "点击")
                .send();
    }

    /**
     * Identical to trackSubscribe1 except that it uses the SUBSCRIBE_TAB_4 event id.
     */
    public static void trackSubscribe4(String tab_name, String name, String game_type, int anchor_uid, int position) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_4)
                .addGameTypeStr(game_type)
                .setAnchorUid(anchor_uid)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                                .put("position", position)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "点击")
                .send();
    }

    /**
     * Identical to trackSubscribe1 except that it uses the SUBSCRIBE_TAB_5 event id.
     */
    public static void trackSubscribe5(String tab_name, String name, String game_type, int anchor_uid, int position) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_5)
                .addGameTypeStr(game_type)
                .setAnchorUid(anchor_uid)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                                .put("position", position)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "点击")
                .send();
    }

    /**
     * Identical to trackSubscribe1 except that it uses the SUBSCRIBE_TAB_6 event id.
     */
    public static void trackSubscribe6(String tab_name, String name, String game_type, int anchor_uid, int position) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_6)
                .addGameTypeStr(game_type)
                .setAnchorUid(anchor_uid)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                                .put("position", position)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "点击")
                .send();
    }

    /**
     * Sends the same fields as methods 1 to 6, but the event is classified as an exposure instead
     * of a click.
     */
    public static void trackSubscribe7(String tab_name, String name, String game_type, int anchor_uid, int position) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_7)
                .addGameTypeStr(game_type)
                .setAnchorUid(anchor_uid)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                                .put("position", position)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "曝光")
                .send();
    }

    /**
     * Sends no anchor uid or position. The parameters come in the order tab_name, game_type, name,
     * which differs from the first seven methods, so callers must match this order.
     */
    public static void trackSubscribe8(String tab_name, String game_type, String name) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_8)
                .addGameTypeStr(game_type)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                                .put("name", name)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "点击")
                .send();
    }

    /**
     * Sends the smallest payload, only tab_name in main info plus the game type, and is classified
     * as an exposure.
     */
    public static void trackSubscribe9(String tab_name, String game_type) {
        INSTANCE.newTracker(SUBSCRIBE_TAB_9)
                .addGameTypeStr(game_type)
                .addMainInfo(
                        new ReportInfo()
                                .put("tab_name", tab_name)
                )
                .addEventClassify("基础功能页面", "节目订阅页面", "曝光")
                .send();
    }

    /**
     * Private, so INSTANCE is the only object this class creates.
     */
    private SubscribeTracker() {
    }

    /**
     * Shared setup for every event: the builder for the given id, common info, and the log page
     * pair CODE_N16929 with TRACK_ID_309707.
     */
    private ClickEventJsonBuilder newTracker(String event) {
        return ClickEventJsonBuilder.newBuilderForEvent(event)
                .addCommonInfo()
                .addLogFromPage(TrackingIds.CODE_N16929, TrackingIds.TRACK_ID_309707);
    }
}
