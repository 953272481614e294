/*
 * One message in a history bucket; the timestamp arrives under ts and is kept as a string, and
 * msgid, time, msg and chatMsgId start empty rather than null.
 */
package com.netease.cc.message.enter.fragment;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class HistoryChatMsgJModel extends JsonModel {
    public String msgid = "";
    @SerializedName("ts")
    public String time = "";
    @SerializedName("recv_uid")
    public String recvUid;
    @SerializedName("send_uid")
    public String sendUid;
    public int read;
    public String msg = "";
    @SerializedName("chat_msg_id")
    public String chatMsgId = "";
}
