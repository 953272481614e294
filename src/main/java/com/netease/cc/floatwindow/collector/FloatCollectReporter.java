/*
 * Keeps a snapshot of a room's click context, keyed by id, and reports it as a click event at most
 * once. cacheCurrentRoomInfo has to run first. Each report call then takes the entry for its
 * channel, which empties the whole cache, and picks the event shape from the info's from value.
 * Any exception raised while looking up or sending is caught and dropped.
 */
package com.netease.cc.floatwindow.collector;

import androidx.annotation.Nullable;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;

public class FloatCollectReporter {
    private static final String PLACEHOLDER = "-2";
    /**
     * A static map shared by every caller. The key is the room id when an entry is stored and the
     * channel id when one is taken.
     */
    private static final Map<Integer, FloatCollectInfo> cachedInfos = new HashMap<>();

    /**
     * 取出缓存的直播间信息,取出后自动 clear
     *
     * @param channelId 频道id
     * @return 可能为 null
     */
    @Nullable
    private static FloatCollectInfo takeCachedInfo(int channelId) {
        FloatCollectInfo info = cachedInfos.get(channelId);
        if (info == null) {
            return null;
        }
        // A hit empties the map, so entries for other channels are lost too and a second report
        // for the same channel finds nothing. A miss leaves the map as it was.
        cachedInfos.clear(); // clear all
        return info;
    }

    public static void reportBasicClick(int channelId) {
        // Lookup and send failures end here silently, so reporting never throws to the caller.
        try {
            FloatCollectInfo info = takeCachedInfo(channelId);
            if (info == null) {
                return;
            }
            // Non-room infos go through the plain send with their full JSON, which leaves out
            // from, and "-2" in the other slots. Room infos use the builder with the live-room
            // classification.
            if (info.from != FloatCollectInfo.FROM_ROOM) {
                BusinessUtil.sendClickEvent(AppContext2.getApplication(),
                        "clk_new_1_17_13",
                        PLACEHOLDER,
                        PLACEHOLDER,
                        PLACEHOLDER,
                        info.toJson(),
                        TrackingIds.join("G10321", "104952")
                );
            } else {
                ClickEventJsonBuilder
                        .newBuilder().setEventIdAndCommon("clk_new_1_17_13")
                        .addEventClassify("移动端直播间","整体", "点击")
                        .setAnchorUid(info.anchor_uid)
                        .addGameTypeId(info.game_type)
                        .addLogFrom(TrackingIds.join("N7133","280027"))
                        .send();
            }


        } catch (Exception e) {
        }
    }

    public static void reportDetailedClick(int channelId) {
        try {
            FloatCollectInfo info = takeCachedInfo(channelId);
            if (info == null) {
                return;
            }
            if (info.from != FloatCollectInfo.FROM_ROOM) {
                // The "-2" defaults are replaced only for the tagged subclass. game_type is the
                // base field, so an untagged info with game_type 7 still reports -2 here.
                String tag = PLACEHOLDER;
                int gameType = -2;
                if (info instanceof FloatCollectInfo.FloatCollectInfoTag) {
                    tag = ((FloatCollectInfo.FloatCollectInfoTag) info).tag;
                    gameType = ((FloatCollectInfo.FloatCollectInfoTag) info).game_type;
                }
                ClickEventJsonBuilder
                        .newBuilder().setEventIdAndCommon("clk_new_1_17_12")
                        .addEventClassify("移动端大精彩","游戏", "点击")
                        .addMainInfoPairs("position", String.valueOf(info.position))
                        .addOtherInfoPairs("tag",tag,"rec_from",info.recom_form)
                        .setAnchorUid(info.anchor_uid)
                        .addGameTypeId(gameType)
                        .addLogFrom(TrackingIds.join("N7133","280027"))
                        .send();
            } else {
                ClickEventJsonBuilder
                        .newBuilder().setEventIdAndCommon("clk_new_1_17_12")
                        .addEventClassify("移动端直播间","整体", "点击")
                        .setAnchorUid(info.anchor_uid)
                        .addGameTypeId(info.game_type)
                        .addLogFrom(TrackingIds.join("N7133","280027"))
                        .send();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills a snapshot with position 0, the anchor uid from the user key, the current game id and
     * FROM_ROOM, and replaces any earlier entry for the same room id.
     */
    public static void cacheCurrentRoomInfo() {
        FloatCollectInfo info = new FloatCollectInfo();
        info.position = 0;
        info.anchor_uid = StringUtils.toInt(ChannelDataController.getUserKey());
        info.game_type = ChannelDataController.getGameId();
        info.from = FloatCollectInfo.FROM_ROOM;
        cachedInfos.put(ChannelDataController.getInstance().getRoomId(), info);
    }
}
