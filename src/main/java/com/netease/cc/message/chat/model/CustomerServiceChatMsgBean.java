/*
 * Carries one customer-service chat message as a serializable bean, where msgType separates a
 * normal chat entry from an end-of-session marker.
 */
package com.netease.cc.message.chat.model;

import java.io.Serializable;

public class CustomerServiceChatMsgBean implements Serializable {

    public static final int TYPE_CHAT = 0;
    public static final int TYPE_DISCONN = 1;//对话结束

    public String msgUuid; // 消息id
    public String message; // 消息内容
    public int result; // 发送结果
    public String reason;
    public int code;
    public boolean fromSelf;
    public int msgType;
    public String time;
    public int gmptype;
    public String gmpurl;
    public int sendState;
    public boolean hasRead; // 是否已读

    public boolean isSessionEnd() {
        // Any type other than TYPE_CHAT counts as session end, not only TYPE_DISCONN.
        return this.msgType != TYPE_CHAT;
    }
}
