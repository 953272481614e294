/*
 * Sends hot word events through the shared click reporter. Each method starts from an event key,
 * adds the current room's info and one field, then sends at once.
 */
package app.game.hotword;

import app.stats2.ClickReporter;

import org.jetbrains.annotations.NotNull;

/**
 * 热词点击埋点统计
 */
public final class HotWordStats extends ClickReporter {

    /**
     * Single shared instance; the constructor is private.
     */
    @NotNull
    public static final HotWordStats INSTANCE = new HotWordStats();

    private HotWordStats() {
    }

    /**
     * 热词入口点击，带上点击时红点是否显示
     */
    public void reportRedPointClick(boolean redPointShown) {
        // The flag goes out as an int: 1 if the red point showed, else 0.
        eventBuilderFor(ClickTrackingKeys.CLICK_EVENT_KEY_22)
                .addCurrentRoomInfo()
                .put("red_point", redPointShown ? 1 : 0)
                .send();
    }

    /**
     * 热词入口曝光，带上红点是否显示
     */
    public void reportRedPointExpose(boolean redPointShown) {
        eventBuilderFor(ClickTrackingKeys.CLICK_EVENT_KEY_23)
                .addCurrentRoomInfo()
                .put("red_point", redPointShown ? 1 : 0)
                .send();
    }

    /**
     * 热词面板关闭：byUser 为用户主动关闭，type 为关闭方式
     */
    public void reportTypeClick(boolean byUser, int type) {
        // byUser picks the event key: true gives key 24, false gives key 25; type is sent the same
        // way in both.
        eventBuilderFor(byUser ? ClickTrackingKeys.CLICK_EVENT_KEY_24 : ClickTrackingKeys.CLICK_EVENT_KEY_25)
                .addCurrentRoomInfo()
                .put("type", type)
                .send();
    }

    @Override
    public String getPageName() {
        // Page name and category come from constants of the base reporter.
        return PAGE_NAME_E;
    }

    @Override
    public String getPageCategory() {
        return PAGE_NAME_G;
    }
}
