/*
 * Sends click and exposure events for a profile page through one shared singleton. Each method
 * gets an event builder from the inherited eventBuilderFor, optionally adds a three-part
 * classification whose middle part is pageName, attaches a ReportInfo payload and sends it. The
 * room id is read from ChannelDataController at every call, so it reflects the channel current at
 * that moment. Three groups share event ids: anchor actions, room actions and card actions, each
 * differing only in the action code, plus one separate exposure event.
 */
package profilestats;

import com.netease.cc.roomdata.ChannelDataController;

import org.jetbrains.annotations.NotNull;

import app.stats2.ClickReporter;
import app.stats2.ReportInfo;

public final class ProfileReporter extends ClickReporter {

    /**
     * Used only as the middle classification label, not returned by getPageName.
     */
    @NotNull
    public static final String pageName = "个人资料页";

    /**
     * The only instance, since the constructor is private.
     */
    @NotNull
    public static final ProfileReporter INSTANCE = new ProfileReporter();

    private ProfileReporter() {
    }

    @Override
    @NotNull
    public String getPageName() {
        // A fixed identifier string that differs from the pageName constant.
        return "406560";
    }

    @Override
    @NotNull
    public String getPageCategory() {
        return "N4593";
    }

    /**
     * The three anchor methods post the same event and payload keys, differing only in the action
     * value 1, 2 or 0.
     */
    public final void reportAnchorAction1(int anchorUid) {
        eventBuilderFor("clk_new_12_2_6")
                .addEventClassify("基础功能页面", pageName, "点击")
                .addMainInfo(ReportInfo.create().put("anchor_uid", anchorUid).put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 1))
                .send();
    }

    public final void reportAnchorAction2(int anchorUid) {
        eventBuilderFor("clk_new_12_2_6")
                .addEventClassify("基础功能页面", pageName, "点击")
                .addMainInfo(ReportInfo.create().put("anchor_uid", anchorUid).put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 2))
                .send();
    }

    public final void reportAnchorAction0(int anchorUid) {
        eventBuilderFor("clk_new_12_2_6")
                .addEventClassify("基础功能页面", pageName, "点击")
                .addMainInfo(ReportInfo.create().put("anchor_uid", anchorUid).put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 0))
                .send();
    }

    /**
     * The room events carry no classification and no anchor uid, only the room id and action code.
     */
    public final void reportRoomAction0() {
        eventBuilderFor("clk_new_11_19_1").addMainInfo(ReportInfo.create().put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 0)).send();
    }

    public final void reportRoomAction2() {
        eventBuilderFor("clk_new_11_19_1").addMainInfo(ReportInfo.create().put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 2)).send();
    }

    public final void reportRoomAction1() {
        eventBuilderFor("clk_new_11_19_1").addMainInfo(ReportInfo.create().put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 1)).send();
    }

    /**
     * The card events add fixed is_card 1, source 0 and in_room 1 to the anchor payload.
     */
    public final void reportCardClick(int anchorUid) {
        eventBuilderFor("clk_new_12_2_7")
                .addEventClassify("基础功能页面", pageName, "点击")
                .addMainInfo(ReportInfo.create().put("is_card", 1).put("anchor_uid", anchorUid).put("source", 0).put("in_room", 1).put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 1))
                .send();
    }

    public final void reportCardAction4(int anchorUid) {
        eventBuilderFor("clk_new_12_2_7")
                .addEventClassify("基础功能页面", pageName, "点击")
                .addMainInfo(ReportInfo.create().put("is_card", 1).put("anchor_uid", anchorUid).put("source", 0).put("in_room", 1).put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 4))
                .send();
    }

    public final void reportCardAction0(int anchorUid) {
        eventBuilderFor("clk_new_12_2_7")
                .addEventClassify("基础功能页面", pageName, "点击")
                .addMainInfo(ReportInfo.create().put("is_card", 1).put("anchor_uid", anchorUid).put("source", 0).put("in_room", 1).put("roomid", ChannelDataController.getInstance().getRoomId()).put("action", 0))
                .send();
    }

    public final void reportCardExposure(int anchorUid) {
        // A separate event id with a different third classification label and no action key in the
        // payload.
        eventBuilderFor("clk_new_12_18_5")
                .addEventClassify("基础功能页面", pageName, "曝光")
                .addMainInfo(ReportInfo.create().put("is_card", 1).put("anchor_uid", anchorUid).put("source", 0).put("in_room", 1).put("roomid", ChannelDataController.getInstance().getRoomId()))
                .send();
    }
}
