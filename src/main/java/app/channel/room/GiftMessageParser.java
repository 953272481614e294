/*
 * Turns a gift TCP payload into a type-2 ChannelMessageModel. Sender and display fields are copied
 * from top-level keys. Badge, activity medal and gang data are handed to the model's own parse
 * methods. A GiftMessageModel built from the same JSON is attached both as raw data and as a built
 * chat message.
 */
package app.channel.room;

import app.ui.common.StringUtils;

import channel.message.ChannelMessageModel;

import app.chat.message2.ChannelMessageUtils;

import com.netease.cc.activity.channel.common.model.GiftMessageModel;

import org.json.JSONObject;

/**
 * 解析礼物TCP消息
 */
public class GiftMessageParser implements JsonParser2 {

    @Override
    public ChannelMessageModel parse(JSONObject json) {
        // The message id is taken from the sender key "fromid"; if the key is missing, it is an
        // empty string.
        String messageId = json.optString("fromid");
        GiftMessageModel giftMessage = GiftMessageModel.create(json);

        ChannelMessageModel channelMessage = new ChannelMessageModel();
        channelMessage.messageId = messageId;
        // optInt lets missing numeric keys default to 0 instead of throwing, so a sparse payload
        // still parses.
        channelMessage.time = json.optInt("time");
        channelMessage.userRole = json.optInt("role");
        channelMessage.protector = json.optInt("iself_guard_level");
        channelMessage.vip = json.optInt("iself_nobel_level");
        channelMessage.wealth = json.optInt("wealth");
        channelMessage.ptype = json.optInt("fromptype");
        channelMessage.purl = json.optString("frompurl");
        channelMessage.nameplateId = json.optInt("lampid");
        channelMessage.tailampId = json.optInt("taillamp_id");
        channelMessage.beautifulIdGrade = json.optInt("pretty_id_lv");
        channelMessage.senderCcid = json.optInt("ccid");
        // Only a value of exactly 1 marks the sender as stealth; 0, 2 or a missing key do not.
        channelMessage.isStealth = json.optInt("stealth") == 1;

        channelMessage.saleId = json.optInt("saleid");

        channelMessage.audioLevel = json.optInt("experience_level");
        channelMessage.audioOfficialTitle = json.optString("audio_official_certified");

        // A saleid under extra_data.additional.rocket_box overrides the top-level one. For
        // example, a top-level 5 with a nested 9 ends as 9. A rocket_box object without saleid
        // sets 0, and if any level is absent the top-level value stays.
        JSONObject extraData = json.optJSONObject("extra_data");
        if (extraData != null) {
            JSONObject additional = extraData.optJSONObject("additional");
            if (additional != null) {
                JSONObject obviLin = additional.optJSONObject("rocket_box");
                if (obviLin != null) {
                    channelMessage.saleId = obviLin.optInt("saleid");
                }
            }
        }

        String badge = json.optString("badge");
        // The badge arrives as JSON text and is parsed only when it is non-empty.
        if (StringUtils.isNotEmpty(badge)) {
            channelMessage.parseBadge(StringUtils.toJsonObject(badge));
        }

        // 活动勋章信息
        channelMessage.parseActiveLevel(json);

        channelMessage.parseGangInfo(json);

        channelMessage.nickName = giftMessage.fromNick;
        channelMessage.type = 2;
        channelMessage.giftMsg = giftMessage;
        // Runs after every field above is set, so whatever it reads from channelMessage is already
        // filled in.
        channelMessage.gift = ChannelMessageUtils.buildGiftChatMessage(channelMessage, giftMessage);

        return channelMessage;
    }
}
