/*
 * Sends analytics events for red packets through two channels. The ClickEventJsonBuilder methods
 * send an event id plus a classification, a name pair, the live game type and an anchor uid parsed
 * from ChannelDataController.getUserKey(), together with extra ReportInfo fields. The mob-game
 * methods call BusinessUtil.trackEvent with a JSON string built by hand. Room events pick their
 * event id from screen orientation, while public-chat events use fixed ids.
 */
package com.netease.cc.gift.redpacket;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import stats.keys.StatKeys;

import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;

import java.util.Locale;

class RedPacketReporter {

    public RedPacketReporter() {
    }

    /**
     * Portrait selects clkNew192 and any other orientation selects clkNew194; ifRoom is sent as
     * if_hb_room and tuisongId as tuisong_id.
     */
    public static void reportRedPacketClick(int pluginId, int hbId, int tuisongId, int ifRoom) {
        String eventId = DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) ? StatKeys.clkNew192 : StatKeys
                .clkNew194;

        ReportInfo info = ReportInfo.create();
        info.put("hb_id", hbId);
        info.put("tuisong_id", tuisongId);
        info.put("if_hb_room", ifRoom);

        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eventId)
                .addEventClassify("移动端直播间", "即时性奖励插件", "点击")
                .addMainInfoPairs("name", "红包")
                .addGameTypeId(pluginId)
                .setAnchorUid(StringUtils.parseInt(ChannelDataController.getUserKey()))
                .addOtherInfo(info)
                .send();
    }

    /**
     * Public-chat click: uses the fixed id clk_new_1_10_8 and the public-screen classification,
     * with no if_hb_room field.
     */
    public static void reportPublicRedPacketClick(int pluginId, int hbId, int tuisongId) {
        ReportInfo info = ReportInfo.create();
        info.put("hb_id", hbId);
        info.put("tuisong_id", tuisongId);

        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_10_8")
                .addGameTypeId(pluginId)
                .addEventClassify("移动端直播间", "公屏区", "点击")
                .addMainInfoPairs("name", "红包")
                .setAnchorUid(StringUtils.parseInt(ChannelDataController.getUserKey()))
                .addOtherInfo(info)
                .send();
    }

    public static void reportMobGameClick(int hbId, int uid, int roomId, int gameType) {
        // Locale.US keeps the digits ASCII; gametype is quoted as a string and hb_id is not. For
        // example, gameType 3 and hbId 42 give {"gametype":"3","hb_id":42}.
        String data = String.format(Locale.US, "{\"gametype\":\"%d\",\"hb_id\":%d}", gameType, hbId);
        BusinessUtil.trackEvent(AppContext2.getApplication(),
                "clk_mob_game_2_58",
                String.valueOf(1),
                String.valueOf(uid),
                String.valueOf(roomId),
                data);
    }

    /**
     * Same payload as the click report, but with "-2" passed in place of uid and room id.
     */
    public static void reportMobGameShow(int hbId, int gameType) {
        String data = String.format(Locale.US, "{\"gametype\":\"%d\",\"hb_id\":%d}", gameType, hbId);
        BusinessUtil.trackEvent(AppContext2.getApplication(),
                "clk_mob_game_2_57",
                String.valueOf(1),
                "-2",
                "-2",
                data);
    }

    /**
     * Show counterpart of reportRedPacketClick: portrait selects clkNew191 and any other
     * orientation selects clkNew193, with the same fields and classification.
     */
    public static void reportRedPacketShow(int gameTypeId, int hbId, int tuisongId, int ifRoom) {
        String eventId = DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) ?
                StatKeys.clkNew191 : StatKeys.clkNew193;

        ReportInfo info = ReportInfo.create();
        info.put("hb_id", hbId);
        info.put("tuisong_id", tuisongId);
        info.put("if_hb_room", ifRoom);

        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eventId)
                .addEventClassify("移动端直播间", "即时性奖励插件", "点击")
                .addMainInfoPairs("name", "红包")
                .addGameTypeId(gameTypeId)
                .setAnchorUid(StringUtils.parseInt(ChannelDataController.getUserKey()))
                .addOtherInfo(info)
                .send();
    }

    /**
     * Public-chat show: uses the fixed id clk_new_1_10_7 and the same fields as
     * reportPublicRedPacketClick.
     */
    public static void reportPublicRedPacketShow(int gameTypeId, int hbId, int tuisongId) {
        ReportInfo appInfo = ReportInfo.create();
        appInfo.put("hb_id", hbId);
        appInfo.put("tuisong_id", tuisongId);

        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_10_7")
                .addEventClassify("移动端直播间", "公屏区", "点击")
                .addGameTypeId(gameTypeId)
                .addMainInfoPairs("name", "红包")
                .setAnchorUid(StringUtils.parseInt(ChannelDataController.getUserKey()))
                .addOtherInfo(appInfo)
                .send();
    }

}
