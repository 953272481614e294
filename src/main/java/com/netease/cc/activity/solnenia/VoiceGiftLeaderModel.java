/*
 * JSON-mapped record of a mic-order gift prompt: target user id and nick, sale id, description,
 * button text and a code.
 */
package com.netease.cc.activity.solnenia;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 语音直播-麦序礼物模型
 */
public class VoiceGiftLeaderModel extends JsonModel {
    public int toid;
    public int saleid;
    public String tonick;
    public String desc;
    /**
     * Maps the JSON key button_text to this field.
     */
    @SerializedName("button_text")
    public String buttonText;
    public int code;
}
