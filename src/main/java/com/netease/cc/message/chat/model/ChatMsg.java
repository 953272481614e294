/*
 * Holds one chat message as a JSON model whose fields map to the keys ts, chat_msg_id, ruid and
 * msgid. Every new instance gets a random UUID as its message id, and the StrangerMessage
 * constructor then overwrites that id with the stranger message's own.
 */
package com.netease.cc.message.chat.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.message.stranger.model.StrangerMessage;
import com.netease.cc.utils.JsonModel;

import app.ui.common.DateUtils2;

import java.util.UUID;

public class ChatMsg extends JsonModel {

    public static final int MSG_READ = 1;
    public static final int MSG_UN_READ = 0;

    @SerializedName("ts")
    public String time;
    @SerializedName("chat_msg_id")
    public String chatMsgId;
    @SerializedName("ruid")
    public String rUid;
    @SerializedName(value = "msgid")
    public String msgUUID;

    public String uid;
    public int result;
    public String reason;
    public String msg;
    public int read;

    public String getTime() {
        // Falls back to the current date-time when no timestamp was set, so callers never get null
        // here.
        return this.time != null ? this.time : DateUtils2.getCurrentDateTime();
    }

    public ChatMsg() {
        msgUUID = UUID.randomUUID().toString();
    }

    public ChatMsg(StrangerMessage msg) {
        this();
        copyFromStrangerMsg(msg);
    }

    private void copyFromStrangerMsg(StrangerMessage msg) {
        chatMsgId = msg.client_msg_id;
        msgUUID = msg.msgUuid;
        this.msg = msg.msg;
        this.uid = msg.uid + "";
    }

}
