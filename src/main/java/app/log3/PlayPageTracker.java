/*
 * Static helpers that each send one click event for a play-activity page. All of them use the same
 * page code and track id from TrackingIds. buildTracker supplies the shared start for each event,
 * and the private constructor keeps the class from being instantiated.
 */
package app.log3;

import app.stats2.ClickEventJsonBuilder;

/**
 * 操作玩法活动相关页面的事件
 */
public class PlayPageTracker {

    /**
     * 点击-个人资料页
     */
    public static final String CLICK_EVENT_4_69_1 = "clk_new_4_69_1";

    /**
     * 点击-移动端大精彩-我的
     */
    public static final String CLICK_EVENT_5_4_30 = "clk_new_5_4_30";

    /**
     * 点击-玩法活动页面-迷你资料卡
     */
    public static final String CLICK_EVENT_4_27_5 = "clk_new_4_27_5";

    private PlayPageTracker() {

    }

    /**
     * 点击-玩法活动页-迷你资料卡
     */
    public static void trackPlayIntro() {
        buildTracker(CLICK_EVENT_4_27_5)
                .addEventClassify("玩法活动页面", "迷你资料卡", "点击")
                .addLogFromPage(TrackingIds.CODE_N16929, TrackingIds.TRACK_ID_289460)
                .send();
    }

    /**
     * 点击-个人资料页
     */
    public static void trackProfileCard() {
        buildTracker(CLICK_EVENT_4_69_1)
                .addEventClassify("玩法活动页面", "个人资料页", "点击")
                .addLogFromPage(TrackingIds.CODE_N16929, TrackingIds.TRACK_ID_289460)
                .send();
    }

    /**
     * 点击-移动端大精彩-我的
     */
    public static void trackMobileHighlight() {
        buildTracker(CLICK_EVENT_5_4_30)
                .addEventClassify("移动端大精彩", "我的", "点击")
                .addLogFromPage(TrackingIds.CODE_N16929, TrackingIds.TRACK_ID_289460)
                .send();
    }

    /**
     * Only creates the builder and adds common info. Callers must still add the classification and
     * log page and call send, because nothing is sent here.
     */
    private static ClickEventJsonBuilder buildTracker(String event) {
        return ClickEventJsonBuilder.newBuilderForEvent(event)
                .addCommonInfo();
    }

}
