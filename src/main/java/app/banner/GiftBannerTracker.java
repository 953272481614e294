/*
 * Reports exposure and click analytics events for two banner kinds, large-gift banners and
 * rule-notification banners. Each report picks its event id by whether the device is in landscape,
 * then builds and sends the event. Any exception is caught and logged, so tracking never throws to
 * the caller. Gift events are built directly with ClickEventJsonBuilder and look up the gift name
 * by sale id. Rule events go through the shared INSTANCE's inherited eventBuilderFor, and this
 * class supplies the page name and category overrides. The model-based variants ignore a null
 * model.
 */
package app.banner;

import com.netease.cc.activity.channel.entertain.model.EntGiftNotifyBannerModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ClickReporter;

public class GiftBannerTracker extends ClickReporter {

    /**
     * Banner label used as the classification name of every rule exposure and click event.
     */
    public static final String RULE_BANNER_NAME = "玩法通知横幅";

    /**
     * Portrait ids for rule exposure and click; the ALT ids replace them when the device reports
     * landscape orientation.
     */
    private static final String RULE_EXPOSE_ID = "clk_new_2_10_1";
    private static final String RULE_CLICK_ID = "clk_new_2_10_2";
    private static final String RULE_EXPOSE_ALT_ID = "clk_new_2_10_3";
    private static final String RULE_CLICK_ALT_ID = "clk_new_2_10_4";

    /**
     * Needed because eventBuilderFor is called on an instance; the static rule trackers reach it
     * through this one.
     */
    private static final GiftBannerTracker INSTANCE = new GiftBannerTracker();

    /**
     * Sends a gift-banner click for the gift with this sale id, and puts ifThisRoom into the
     * other-info pairs unchanged.
     */
    public static void trackGiftClick(int saleId, String ifThisRoom) {
        try {
            String eventId;
            // Landscape picks the id ending in 4, portrait the id ending in 2.
            if (com.netease.cc.utils.DeviceInfo.isLandscapeOrientation2(app.ui.common.AppContext2.getApplication())) {
                eventId = "clk_new_2_9_4";
            } else {
                eventId = "clk_new_2_9_2";
            }
            // Any failure while building or sending is caught below and only logged, for example a
            // null result from the gift lookup, which throws when NAME is read.
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(eventId)
                    .addEventClassify("弹窗", "大额礼物横幅", "点击")
                    .addMainInfoPairs("item_name", ChannelConfigDBUtil.getGameGiftData(saleId).NAME)
                    .addOtherInfoPairs("if_this_room", ifThisRoom)
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
        } catch (Exception e) {
            com.netease.cc.common.log.Logger.warn("ClickCollector", e);
        }
    }

    /**
     * A null model is a silent no-op; otherwise this delegates with the model's sale id.
     */
    public static void trackGiftClickByModel(EntGiftNotifyBannerModel model, String ifThisRoom) {
        if (model == null) {
            return;
        }
        trackGiftClick(model.saleid, ifThisRoom);
    }

    /**
     * Rule-banner click keyed by the rule id; unlike the gift events it adds no log-from or
     * if-this-room data.
     */
    public static void trackRuleClick(String ruleId) {
        try {
            String eventId;
            if (com.netease.cc.utils.DeviceInfo.isLandscapeOrientation2(app.ui.common.AppContext2.getApplication())) {
                eventId = RULE_CLICK_ALT_ID;
            } else {
                eventId = RULE_CLICK_ID;
            }
            INSTANCE.eventBuilderFor(eventId)
                    .addMainInfoPairs("id", ruleId)
                    .addEventClassify("弹窗", RULE_BANNER_NAME, "点击")
                    .send();
        } catch (Exception e) {
            com.netease.cc.common.log.Logger.warn("ClickCollector", e);
        }
    }



    /**
     * Exposure counterpart of trackGiftClick: the same fields, but with the exposure
     * classification and the ids ending in 1 and 3.
     */
    public static void trackGiftExpose(int saleId, String ifThisRoom) {
        try {
            String eventId;
            if (com.netease.cc.utils.DeviceInfo.isLandscapeOrientation2(app.ui.common.AppContext2.getApplication())) {
                eventId = "clk_new_2_9_3";
            } else {
                eventId = "clk_new_2_9_1";
            }
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(eventId)
                    .addEventClassify("弹窗", "大额礼物横幅", "曝光")
                    .addMainInfoPairs("item_name", ChannelConfigDBUtil.getGameGiftData(saleId).NAME)
                    .addOtherInfoPairs("if_this_room", ifThisRoom)
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
        } catch (Exception e) {
            com.netease.cc.common.log.Logger.warn("ClickCollector", e);
        }
    }

    public static void trackGiftExposeByModel(EntGiftNotifyBannerModel model, String ifThisRoom) {
        if (model == null) {
            return;
        }
        trackGiftExpose(model.saleid, ifThisRoom);
    }

    /**
     * Exposure counterpart of trackRuleClick, with the same landscape choice between the ALT and
     * plain ids.
     */
    public static void trackRuleExpose(String ruleId) {
        try {
            String eventId;
            if (com.netease.cc.utils.DeviceInfo.isLandscapeOrientation2(app.ui.common.AppContext2.getApplication())) {
                eventId = RULE_EXPOSE_ALT_ID;
            } else {
                eventId = RULE_EXPOSE_ID;
            }
            INSTANCE.eventBuilderFor(eventId)
                    .addMainInfoPairs("id", ruleId)
                    .addEventClassify("弹窗", RULE_BANNER_NAME, "曝光")
                    .send();
        } catch (Exception e) {
            com.netease.cc.common.log.Logger.warn("ClickCollector", e);
        }
    }

    /**
     * Page identifiers this reporter supplies to its ClickReporter base.
     */
    @Override
    public String getPageName() {
        return "251649";
    }

    @Override
    public String getPageCategory() {
        return "G9168";
    }
}
