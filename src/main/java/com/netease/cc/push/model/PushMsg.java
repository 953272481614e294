/*
 * Serializable push message model whose public fields Gson fills by name, with a nested PushData
 * block carrying room, user and message fields.
 */
package com.netease.cc.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMsg implements Serializable {
    private static final int MSG_TYPE_UNKNOWN = -1;

    public String body;

    public PushData data;

    public String title;

    public String msg;

    public boolean dataNull() {
        return data == null;
    }

    public int getMsgType() {
        // Returns -1, the same value as MSG_TYPE_UNKNOWN, when the data block is missing.
        return data != null ? data.msgType : -1;
    }

    public static class PushData implements Serializable {

        public int ptype;

        public int roomId;

        public int channelId;

        public int msgType; // 消息类型

        public String link;

        public int cuteid;

        public String purl;

        public String action;

        public String ticket;

        public String nickname;

        /**
         * SerializedName maps the snake_case JSON key onto this camelCase field.
         */
        @SerializedName("received_type_id")
        public String receivedTypeId;

        public int is_host;

        public int bc_type;

        @SerializedName("type_id")
        public String typeId;

        /**
         * When Gson builds PushData through its implicit no-argument constructor and the JSON has
         * no msg_id key, this field keeps the default -2.
         */
        @SerializedName("msg_id") // 消息id
        public String msgId = "-2";

        public int uid;

        public int master_uid;

    }
}
