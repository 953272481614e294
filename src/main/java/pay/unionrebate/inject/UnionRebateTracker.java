/*
 * Posts click-statistics events, each with its own event id, through ClickEventBuilder. Two static
 * methods take the source as an argument, and every instance method reads the source stored at
 * construction. Each report builds a fresh builder, applies room and version defaults, attaches
 * the source, adds either empty info or a single numeric entry, and posts at once. Nothing is
 * queued or kept between calls.
 */
package pay.unionrebate.inject;

import androidx.annotation.NonNull;

import app.stats2.JsonInfoBuilder;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;

/**
 * Reports click statistics events, tagged with the source given at construction.
 */
public class UnionRebateTracker {

    /**
     * Private, so outside code must supply a source. An instance made this way keeps the
     * empty-string default.
     */
    private UnionRebateTracker() {}

    /**
     * The field initializer runs before this body, so the given name replaces the empty default.
     */
    public UnionRebateTracker(String name) {
        source = name;
    }

    /**
     * Static, so it can report without a tracker instance. The caller passes the source directly.
     */
    public static void reportCloseDialog(String source) {
        new ClickEventBuilder().setEventId("clk_mob_38_17")
                .setDefaultRooms()
                .putLogFrom(source)
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    /**
     * The only report that carries an entrance number. For example, reportEntranceClick(3, "pay")
     * posts with source "pay" and an info entry entrance = 3.
     */
    public static void reportEntranceClick(int entrance, String src) {
        new ClickEventBuilder().setEventId("clk_mob_38_2")
                .setBasicVersion()
                .setDefaultRooms()
                .putLogFrom(src)
                .putInfoFromHolder(new JsonInfoBuilder().put("entrance", entrance))
                .buildAndPost();
    }

    /**
     * Defaults to empty, so getSource returns the empty string, not null, for instances built
     * through the private constructor.
     */
    private String source = "";

    @NonNull
    private String getSource() {
        return source;
    }


    /**
     * Every instance report below follows the same chain: defaults, the stored source, version,
     * then empty info, then post.
     */
    public void reportPayConfirm() {
        new ClickEventBuilder().setEventId("clk_mob_38_3")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }


    public void reportPayCancel() {
        new ClickEventBuilder().setEventId("clk_mob_38_11")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportPayFailed() {
        new ClickEventBuilder().setEventId("clk_mob_38_10")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }


    /**
     * Unlike the empty-info reports, this puts the amount under the key "money".
     * reportRebateMoney(500) sends money = 500.
     */
    public void reportRebateMoney(long money) {
        new ClickEventBuilder().setEventId("clk_mob_38_5")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putInfoFromHolder(new JsonInfoBuilder().put("money", money))
                .buildAndPost();
    }

    /**
     * Reports with no payload send empty info and not an absent info section.
     */
    public void reportRewardShown() {
        new ClickEventBuilder().setEventId("clk_mob_38_15")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportRewardClaim() {
        new ClickEventBuilder().setEventId("clk_mob_38_14")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }


    /**
     * Each open report differs from the others only in its event id. Changing one id leaves the
     * rest unchanged.
     */
    public void reportDetailOpen() {
        new ClickEventBuilder().setEventId("clk_mob_38_8")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportHelpOpen() {
        new ClickEventBuilder().setEventId("clk_mob_38_7")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportRulesOpen() {
        new ClickEventBuilder().setEventId("clk_mob_38_19")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportShareClick() {
        new ClickEventBuilder().setEventId("clk_mob_38_20")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportInviteClick() {
        new ClickEventBuilder().setEventId("clk_mob_38_21")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    /**
     * Instance counterpart of reportCloseDialog. It uses the stored source where the static
     * version takes one as an argument.
     */
    public void reportCloseClick() {
        new ClickEventBuilder().setEventId("clk_mob_38_18")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    /**
     * Uses the same "money" key as reportRebateMoney but posts under a different event id.
     */
    public void reportAmountShown(long money) {
        new ClickEventBuilder().setEventId("clk_mob_38_4")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putInfoFromHolder(new JsonInfoBuilder().put("money", money))
                .buildAndPost();
    }

    public void reportRetryClick() {
        new ClickEventBuilder().setEventId("clk_mob_38_12")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportSkipClick() {
        new ClickEventBuilder().setEventId("clk_mob_38_13")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportBannerShown() {
        new ClickEventBuilder().setEventId("clk_mob_38_16")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    /**
     * As with every report here, posting happens inside this call, so each click produces exactly
     * one event.
     */
    public void reportDownloadClick() {
        new ClickEventBuilder().setEventId("clk_mob_38_6")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }

    public void reportTipShown() {
        new ClickEventBuilder().setEventId("clk_mob_38_9")
                .setDefaultRooms()
                .putLogFrom(getSource())
                .setBasicVersion()
                .putEmptyInfo()
                .buildAndPost();
    }


}
