/*
 * Gson-mapped payload for a 3D voice gift effect: each field takes the JSON key named in its
 * SerializedName, and isUpgrade reads the gift_type flag.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class VoiceGift3DEffectModel extends JsonModel {

    /*
     * 礼物唯一ID（音浪3D礼物增加）
     */
    @SerializedName("sn_id")
    public String snId;
    /*
     * 礼物的 saleid
     */
    @SerializedName("saleid")
    public int saleId;
    /*
     * 3D礼物外链视频地址
     */
    @SerializedName("mobile_effect_url")
    public String effectUrl;

    /*
     * 选择的音浪3D语音文本
     */
    @SerializedName("selected_voice_text")
    public String voiceText;

    @SerializedName("from_uid")
    public int fromUid;

    /*
     * 音浪3D升级信息 0:非升级  1:升级
     */
    @SerializedName("gift_type")
    public int giftType;

    public VoiceGift3DEffectModel() {
        giftType = 0;
    }

    /**
     * True only when giftType is exactly 1; 0 and any other value count as not an upgrade.
     */
    public boolean isUpgrade() {
        return giftType == 1;
    }
}
