/*
 * Parses an event message from a JSON payload and orders messages by priority. parse reads the
 * "data" object; parseData copies the top-level fields, then reads targeting, exclusion, tracking
 * and sale fields from "extra_data" and its "additional" object. It also turns "template" into a
 * RoomCommand holding colours, icon and a numeric value chosen by the template method. The result
 * is null only when the input or its "data" object is missing.
 */
package com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg;

import com.netease.cc.activity.channel.common.model.EventMsgObj;

import org.json.JSONArray;
import org.json.JSONObject;

import channel.message.RoomCommand;

public class NewEventMsgObj extends EventMsgObj implements Comparable<NewEventMsgObj> {

    private static final String METHOD_GONGPING     = "gongping";
    private static final String METHOD_PAOMADENG    = "paomadeng";
    private static final String METHOD_GP_PAOMADENG = "gp_paomadeng";
    private static final String METHOD_DANMU        = "danmu";

    /**
     * Higher values sort first under compareTo.
     */
    public int priority = 0;
    /**
     * Copied from additional.join_room_msg; a value of 1 marks an entrance-banner event.
     */
    public int entranceBannerTag;

    public static NewEventMsgObj parse(JSONObject root) {
        if (root == null) {
            return null;
        }


        // A missing "data" object gives null through parseData.
        return parseData(root.optJSONObject("data"));
    }


    public static NewEventMsgObj parseData(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }

        NewEventMsgObj msgData = new NewEventMsgObj();
        // opt getters give 0 or "" for absent keys, so missing fields never throw.
        msgData.type = jsonData.optInt("bctype");
        msgData.forMobile = jsonData.optInt("for_mobile");
        msgData.priority = jsonData.optInt("priority");
        msgData.name = jsonData.optString("name");
        msgData.msg_name = jsonData.optString("msg_name");
        msgData.content = jsonData.optString("content");
        msgData.actionUrl = jsonData.optString("link");
        msgData.browserTypes = jsonData.optInt("browser_types");
        msgData.buyType = jsonData.optString("buy_type");
        msgData.levelName = jsonData.optString("level_name");

        // 解析“ids”
        JSONObject extraData = jsonData.optJSONObject("extra_data");
        if (extraData != null) {

            JSONArray idArray = null;
            // Which id list applies depends on bctype: 4 reads room_ids, 5 reads channel_ids, and
            // any other type passes null to parseIds.
            if (msgData.type == 4) {
                idArray = extraData.optJSONArray("room_ids");

            } else if (msgData.type == 5) {
                idArray = extraData.optJSONArray("channel_ids");

            }
            msgData.ids = parseIds(idArray);
            //屏蔽指定房间
            if (extraData.has("exclude_room")) {
                msgData.excludeRoomIds = parseIds(extraData.optJSONArray("exclude_room"));
            }
            //屏蔽指定频道
            if (extraData.has("exclude_channel")) {
                msgData.excludeChannelIds = parseIds(extraData.optJSONArray("exclude_channel"));
            }
            if (extraData.has("is_support_ccyy")) {
                msgData.isSupportCcyy = extraData.optInt("is_support_ccyy");
            }

            if (extraData.has("additional")) {
                JSONObject additionalObj = extraData.optJSONObject("additional");

                if (additionalObj != null) {
                    msgData.additional = additionalObj;
                    msgData.source_appid = additionalObj.optInt("source_appid");

                    msgData.from = additionalObj.optString("from");
                    msgData.dm_log = additionalObj.optString("dm_log");
                    msgData.dm_info = additionalObj.optString("dm_info");
                    msgData.saleId = additionalObj.optInt("saleid");
                    msgData.sid = additionalObj.optInt("sid");
                    msgData.cid = additionalObj.optInt("cid");
                    msgData.redPacketId = additionalObj.optInt("redpacket_id");

                    msgData.entranceBannerTag = additionalObj.optInt("join_room_msg");
                    // sn_no and uid are assigned only when the key is present, so otherwise the
                    // object keeps those fields' initial values.
                    if (additionalObj.has("sn_no")) {
                        msgData.sn_no = additionalObj.optString("sn_no");
                    }
                    if (additionalObj.has("uid")) {
                        msgData.uid = additionalObj.optInt("uid");
                    }
                    JSONObject businessPluginIds = additionalObj.optJSONObject("business_plugin_ids");
                    if (businessPluginIds != null) {
                        msgData.playId = businessPluginIds.optString("mobile");
                    }

                    // If saleid is missing or not positive, it falls back to rocket_box.saleid
                    // when that object exists.
                    if (msgData.saleId <= 0) {
                        JSONObject obj = additionalObj.optJSONObject("rocket_box");
                        if (obj != null) {
                            msgData.saleId = obj.optInt("saleid");
                        }
                    }

                }
            }
            if (extraData.has("gametypes")) {
                msgData.gameTypes = parseIds(extraData.optJSONArray("gametypes"));
            }
            if (extraData.has("exclude_gametypes")) {
                msgData.excludeGameTypes = parseIds(extraData.optJSONArray("exclude_gametypes"));
            }
        }

        // build template
        RoomCommand roomCommand = new RoomCommand();
        JSONObject template = jsonData.optJSONObject("template");
        if (template != null) {
            String method = template.optString("method");
            // The method name picks one number stored in both enabledValue and disabledValue:
            // danmu and paomadeng give 3, gongping 2, gp_paomadeng 4, and an unknown or empty
            // method leaves both as a new RoomCommand sets them.
            switch (method) {
                case METHOD_DANMU:
                case METHOD_PAOMADENG:
                    roomCommand.disabledValue = roomCommand.enabledValue = 3;
                    break;

                case METHOD_GONGPING:
                    roomCommand.disabledValue = roomCommand.enabledValue = 2;
                    break;

                case METHOD_GP_PAOMADENG:
                    roomCommand.disabledValue = roomCommand.enabledValue = 4;
                    break;
            }
            roomCommand.firstText = template.optString("text_color");
            roomCommand.thirdText = template.optString("bg_color");
            roomCommand.fourthText = template.optString("border_color");
            // The icon URL lands in secondText, which the chat lamp view loads as its text icon.
            roomCommand.secondText = template.optString("icon");

            // Without a template mConfig is not assigned here.
            msgData.mConfig = roomCommand;

        }

        return msgData;
    }

    public boolean isEntranceBannerEvent() {
        return entranceBannerTag == 1;
    }

    @Override
    public String toString() {
        return "name:" + name + ", priority:" + priority;
    }

    @Override
    public int compareTo(NewEventMsgObj another) {
        if (another == null) {
            return  1;
        }
        // Higher priority compares as smaller, so an ascending sort puts it first: priority 5
        // against 3 returns -1 and 3 against 5 returns 1. A non-null message compares greater than
        // null.
        return priority >= another.priority ? priority == another.priority ? 0 : -1 : 1;
    }
}
