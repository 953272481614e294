package com.netease.cc.activity.solnenia;

import com.netease.cc.utils.JsonModel;

/**
 * 语音直播-麦序礼物发送了的推送模型
 */
public class VoiceGiftLeaderSendModel extends JsonModel {
    /**
     * Defaults to "0", matching the no-user value on SolneNiaLinkListUserModel.uid.
     */
    public String uid = "0"; // 用户uid

    public long num;
    public int live;
}
