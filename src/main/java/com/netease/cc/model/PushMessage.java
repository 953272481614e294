/*
 * Holds the fields of one push message, with a chat-type check and a readable toString.
 */
package com.netease.cc.model;

public class PushMessage {
    public int type;
    public String content;
    public String id;
    public String name;
    public int sid;
    public int cid;
    public int result;
    public int num;
    public String uid;
    public PushMsgTag tag;
    public int ptype;
    public String purl;
    public int showId;
    /**
     * Defaults to "", while the other strings stay null until they are set.
     */
    public String nickname = "";

    public enum PushMsgTag {
        GROUP,
        FRIEND,
        TONG,
        KEFU
    }

    // 2、8 为聊天类消息类型
    public boolean isChatTypeMessage() {
        return type == 2 || type == 8;
    }

    /**
     * The exact negation of isChatTypeMessage, so exactly one of the two is true for any type.
     */
    public boolean isNotChatTypeMessage() {
        return type != 2 && type != 8;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "type=" + type +
                ", content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sid=" + sid +
                ", cid=" + cid +
                ", result=" + result +
                ", num=" + num +
                ", uid='" + uid + '\'' +
                ", tag=" + tag +
                ", ptype=" + ptype +
                ", purl='" + purl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", showId=" + showId +
                '}';
    }
}
