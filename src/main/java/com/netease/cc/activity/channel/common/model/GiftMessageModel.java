/*
 * Builds a gift chat message from JSON through create. It reads the sender, count, sale id and
 * combo, then fills the picture, total price and name from the local gift config stored under the
 * sale id. Next it reads the custom text and the postfix items. Last, it replaces the picture with
 * a skin picture when the "additional" data supplies a non-empty one.
 */
package com.netease.cc.activity.channel.common.model;

import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;
import channel.message.GiftInfo2;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftMessageModel extends GiftInfo2 implements Serializable {

    public static final String ACTIVE_NAME_RUB_MIC = "cuomai";

    /**
     * The default is true, but create always sets it to false.
     */
    public boolean needCombo = true;
    public int combo = 1;
    public String toNick;
    public String activeName;
    public String giftName;
    public boolean isDiy = false;

    public CustomPostfixContent[] customPostfixContents;

    public String customGiftDesc;
    public String customGiftPostFix;

    // 礼物装扮
    public GiftSkinInfoModel.GiftSkinResource giftSkinResource;

    /**
     * data must be non-null, because its values are read without a null check.
     */
    public static GiftMessageModel create(JSONObject data) {
        GiftMessageModel giftMessage = new GiftMessageModel();
        giftMessage.needCombo = false;
        giftMessage.fromNick = data.optString("fromnick");
        giftMessage.giftNum = data.optInt("num");
        giftMessage.saleId = data.optInt("saleid");
        // Replaces the default of 1 with the JSON value, or with 0 when "combo" is absent.
        giftMessage.combo = data.optInt("combo");
        giftMessage.activeName = data.optString("activename");
        // When no config exists for this sale id, giftPic, giftPrice and giftName keep their
        // defaults.
        GiftModel model = ChannelConfigDBUtil.getGameGiftData(giftMessage.saleId);
        if (model != null) {
            giftMessage.giftPic = model.PIC_URL;
            // Total price is the config price times the count, divided by 1000. For example, PRICE
            // 5000 and num 3 give 15.0.
            giftMessage.giftPrice = model.PRICE * giftMessage.giftNum / 1000.0f;
            giftMessage.giftName = model.NAME; // 礼物名称
        }
        if (data.optJSONObject("custom") != null) {
            giftMessage.customGiftDesc = data.optJSONObject("custom").optString("source");
            giftMessage.customGiftPostFix = data.optJSONObject("custom").optString("postfix");
        }
        JSONArray postfixArray = data.optJSONArray("postfix_content");
        if (postfixArray != null) {
            int length = postfixArray.length();
            // The array has the same length as the JSON array. Entries that are not objects leave
            // null slots, so readers must check each element for null.
            giftMessage.customPostfixContents = new CustomPostfixContent[length];
            for (int i = 0; i < length; i++) {
                JSONObject temp = postfixArray.optJSONObject(i);
                if (temp != null) {
                    giftMessage.customPostfixContents[i] = new CustomPostfixContent(temp.optString("content"), temp.optString("color"));
                }
            }
        }
        // 从礼物附加属性中解析
        giftMessage.giftSkinResource = parseGiftSkinResource(data.optJSONObject("additional"));
        // This must come after the config lookup, so a non-empty skin picture overrides the config
        // picture; an empty one keeps it.
        if (giftMessage.giftSkinResource != null && StringUtils.isNotEmpty(giftMessage.giftSkinResource.pic)) {
            giftMessage.giftPic = giftMessage.giftSkinResource.pic;
        }
        return giftMessage;
    }

    public boolean isFromRubMic() {
        // True only when activeName equals "cuomai"; a null activeName gives false.
        return ACTIVE_NAME_RUB_MIC.equals(activeName);
    }

    /**
     * Returns null when "additional" or its "honor_resource" object is absent.
     */
    private static GiftSkinInfoModel.GiftSkinResource parseGiftSkinResource(JSONObject additionalObj) {
        GiftSkinInfoModel.GiftSkinResource resource = null;
        if (additionalObj != null) {
            JSONObject resourceJson = additionalObj.optJSONObject("honor_resource");
            if (resourceJson != null) {
                resource = JsonModel.parseObject(resourceJson, GiftSkinInfoModel.GiftSkinResource.class);
            }
        }
        return resource;
    }

    /**
     * Pairs one postfix text with its display color, both taken as given from the JSON entry.
     */
    public static class CustomPostfixContent implements Serializable {

        public String content;
        public String color;

        public CustomPostfixContent(String content, String color) {
            this.content = content;
            this.color = color;
        }
    }

    @Override
    public String toString() {
        return StringUtils.format("GiftMessageModel{needCombo=%s, combo=%d, toNick='%s', activeName='%s', giftName='%s', isDiy=%s, customPostfixContents=%s, customGiftDesc='%s', customGiftPostFix='%s', giftNum=%d, saleId=%d, giftPic='%s', giftPrice=%s, fromNick='%s', giftName='%s'}",
                needCombo, combo, toNick, activeName, giftName, isDiy, Arrays.toString(customPostfixContents), customGiftDesc, customGiftPostFix, giftNum, saleId, giftPic, giftPrice, fromNick, giftName);
    }

    /**
     * A fixed serialVersionUID keeps Java serialization working across builds that keep these
     * fields.
     */
    private static final long serialVersionUID = -4133745449024155171L;
}
