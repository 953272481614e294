/*
 * Parses a broadcast event message from the "data" object of a JSON message into public fields,
 * and decides whether the current room should handle it. The JSON constructor reads the top-level
 * values first. From "extra_data" it then reads the target room or channel ids, the exclusion
 * lists and game-type filters, and an "additional" object with gift, red-packet and source
 * details. needHandleEventMsg checks the broadcast type and these lists against the caller's
 * channel id, room id and game type. The no-argument constructor leaves every field at its
 * default.
 */
package com.netease.cc.activity.channel.common.model;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import channel.message.RoomCommand;

public class EventMsgObj implements Serializable {

    public static final int TYPE_DANMU_BANNER_GIFT = 1;

    /**
     * bctype1
     */
    public static final int BROADCAST_TYPE_ALL = 1;

    /**
     * bctype2
     */
    public static final int BROADCAST_TYPE_ALL_GAME = 2;

    /**
     * bctype4
     */
    public static final int BROADCAST_TYPE_ROOM = 4;

    /**
     * bctype5
     */
    public static final int BROADCAST_TYPE_CHANNEL = 5;

    /**
     * bctype6
     */
    public static final int BROADCAST_TYPE_USER = 6;

    public static final String DECREE = "sz_other";
    public static final String DECREE_CNEW = "sz_current_new";
    public static final String DECREE_NEW = "sz_other_new";

    public static final String GIFT_DECREE = "圣旨";
    

    /**
     * Not set by the JSON constructor; in this class it is only printed by toString.
     */
    public RoomCommand mConfig;

    /**
     * Holds room ids for type 4 and channel ids for type 5. It is null for other types, and also
     * when the JSON list is missing or empty.
     */
    public int[] ids;
    public int[] excludeRoomIds;
    public int[] excludeChannelIds;
    public int[] gameTypes;
    public int[] excludeGameTypes;
    /**
     * 广播类型
     */
    public int type;
    public int forMobile;

    public String name;
    public String msg_name;
    public String content;
    public String actionUrl;

    public int source_appid;

    // 礼物banner
    public static final String FROM_ENT_GIFT_BANNER = "ent_gift_banner";
    // 拍单
    public static final String FROM_ZALREBEX_PAIDAN = "all_peiwanyinliu";
    // 红包宝箱
    public static final String FROM_RED_PACKET_BOX = "red_packet";
    // 火箭宝箱
    public static final String FROM_ROCKET_BOX = "rocket";
    public String from;
    public String dm_log;
    public String dm_info;

    public int saleId;// 用于对比礼物配置表来获取礼物数据
    public int sid;
    public int cid;

    public int redPacketId;

    public String sn_no;

    public int uid;

    public int browserTypes;

    public String buyType;

    /**
     * 头衔名称
     */
    public String levelName;

    public String playId; //  用于对手机游玩法做控制

    public JSONObject additional;

    public EventMsgObj() {}

    /**
     * Scans the array one element at a time. A null array yields false, so a missing exclude list
     * excludes nothing, but a missing target list rejects every id.
     */
    private boolean isContainId(int[] array, int id) {
        if (array == null) {
            return false;
        }

        for (int i : array) {
            if (i == id) {
                return true;
            }
        }

        return false;
    }

    private boolean notNeedExclude(int channelId, int roomId) {
        // True unless the channel is in excludeChannelIds or the room is in excludeRoomIds.
        return !isContainId(excludeChannelIds, channelId) && !isContainId(excludeRoomIds, roomId);
    }

    /**
     * Returns null, not an empty array, for a null or empty JSON array. optInt turns entries that
     * are not numbers into 0, so [12,"x",7] becomes {12,0,7}.
     */
    public static int[] parseIds(JSONArray jsonRoomIds) {
        int[] ids = null;
        if (jsonRoomIds != null && jsonRoomIds.length() > 0) {
            ids = new int[jsonRoomIds.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = jsonRoomIds.optInt(i);
            }
        }
        return ids;
    }

    public EventMsgObj(JSONObject json) {
        // A null json or a missing "data" object leaves every field at its default value.
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        type = data.optInt("bctype");
        forMobile = data.optInt("for_mobile");
        name = data.optString("name");
        msg_name = data.optString("msg_name");
        content = data.optString("content");
        actionUrl = data.optString("link");
        browserTypes = data.optInt("browser_types");
        buyType = data.optString("buy_type");
        levelName = data.optString("level_name");
        if (data.has("extra_data")) {
            JSONObject extraData = data.optJSONObject("extra_data");
            JSONArray jsonList = null;
            // Only types 4 and 5 read a target list. For any other type jsonList stays null, so
            // ids becomes null.
            if (type == BROADCAST_TYPE_ROOM) { // 4
                jsonList = extraData.optJSONArray("room_ids");
            } else if (type == BROADCAST_TYPE_CHANNEL) { // 5
                jsonList = extraData.optJSONArray("channel_ids");
            }
            ids = parseIds(jsonList);
            if (extraData.has("exclude_room")) {
                excludeRoomIds = parseIds(extraData.optJSONArray("exclude_room"));
            }
            if (extraData.has("exclude_channel")) {
                excludeChannelIds = parseIds(extraData.optJSONArray("exclude_channel"));
            }

            if (extraData.has("is_support_ccyy")) {
                isSupportCcyy = extraData.optInt("is_support_ccyy");
            }

            if (extraData.has("additional")) {
                JSONObject tempAddtional = extraData.optJSONObject("additional");
                if (tempAddtional != null) {
                    additional = tempAddtional;
                    source_appid = additional.optInt("source_appid");
                    from = additional.optString("from");
                    dm_log = additional.optString("dm_log");
                    dm_info = additional.optString("dm_info");
                    saleId = additional.optInt("saleid");
                    // sid and cid are cut to short before they are stored, so large values wrap
                    // around. For example, 40000 is stored as -25536.
                    sid = (short) additional.optInt("sid");
                    cid = (short) additional.optInt("cid");
                    redPacketId = additional.optInt("redpacket_id");

                    // When these keys are absent, sn_no stays null and uid stays 0.
                    if (additional.has("sn_no")) {
                        sn_no = additional.optString("sn_no");
                    }

                    if (additional.has("uid")) {
                        uid = additional.optInt("uid");
                    }
                    JSONObject businessPluginIds = additional.optJSONObject("business_plugin_ids");
                    if (businessPluginIds != null) {
                        this.playId = businessPluginIds.optString("mobile");
                    }

                    // When saleid is missing or not positive, it is taken from rocket_box.saleid
                    // if that object exists.
                    if (saleId <= 0) {
                        JSONObject rocketObj = additional.optJSONObject("rocket_box");
                        if (rocketObj != null) {
                            saleId = rocketObj.optInt("saleid");
                        }
                    }
                }
            }

            // The game-type lists are read whether or not "additional" was present.
            if (extraData.has("gametypes")) {
                jsonList = extraData.optJSONArray("gametypes");
                gameTypes = parseIds(jsonList);
            }

            if (extraData.has("exclude_gametypes")) {
                jsonList = extraData.optJSONArray("exclude_gametypes");
                excludeGameTypes = parseIds(jsonList);
            }
        }
    }

    /**
     * Set only when is_support_ccyy exists in extra_data; otherwise it stays 0.
     */
    public int isSupportCcyy;

    /**
     * Types 1 and 2 pass unless the channel or room is excluded. Type 4 also needs the room in
     * ids, and type 5 the channel in ids. Type 6 ignores exclusions, and unknown types are
     * rejected. Example: type 4, ids {100}, room 100, channel not excluded, gameTypes {5,6} gives
     * true for game type 5 and false for game type 9.
     */
    public boolean needHandleEventMsg(int fromChannelId, int fromRoomId, int currentGameType) {
        boolean needHandle = true;

        if (type == 1) {
            needHandle = true && notNeedExclude(fromChannelId, fromRoomId);
        } else if (type == 2) {
            needHandle = true && notNeedExclude(fromChannelId, fromRoomId);
        } else if (type == 4) {
            needHandle = true && notNeedExclude(fromChannelId, fromRoomId) && isContainId(ids, fromRoomId);
        } else if (type == 5) {
            needHandle = true && notNeedExclude(fromChannelId, fromRoomId)
                    && isContainId(ids, fromChannelId);
        } else if (type == 6) {
            needHandle = true;
        } else {
            // 未知的广播类型不处理
            needHandle = false;
        }

        if (needHandle) {
            // The excluded-game-type check also applies to type 6.
            needHandle = needHandle && !isContainId(excludeGameTypes, currentGameType);
        }

        // The gameTypes filter applies only to a non-empty list. Since parseIds turns an empty
        // JSON list into null, an empty list means no filter.
        if (gameTypes != null && gameTypes.length > 0) {
            needHandle = needHandle && isContainId(gameTypes, currentGameType);
        }

        return needHandle;
    }

    @Override
    public String toString() {
        return "EventMsgObj{" +
                "ids=" + Arrays.toString(ids) +
                ", excludeRoomIds=" + Arrays.toString(excludeRoomIds) +
                ", excludeChannelIds=" + Arrays.toString(excludeChannelIds) +
                ", gameTypes=" + Arrays.toString(gameTypes) +
                ", excludeGameTypes=" + Arrays.toString(excludeGameTypes) +
                ", type=" + type +
                ", forMobile=" + forMobile +
                ", name='" + name + '\'' +
                ", msg_name='" + msg_name + '\'' +
                ", content='" + content + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", source_appid=" + source_appid +
                ", from='" + from + '\'' +
                ", dm_log='" + dm_log + '\'' +
                ", dm_info='" + dm_info + '\'' +
                ", saleId=" + saleId +
                ", sid=" + sid +
                ", cid=" + cid +
                ", redPacketId=" + redPacketId +
                ", sn_no='" + sn_no + '\'' +
                ", uid=" + uid +
                ", browserTypes=" + browserTypes +
                ", mConfig=" + mConfig +
                ", buyType='" + buyType + '\'' +
                ", levelName='" + levelName + '\'' +
                ", additional=" + additional +
                '}';
    }
}
