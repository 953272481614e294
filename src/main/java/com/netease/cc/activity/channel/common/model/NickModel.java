/*
 * Marks a nickname inside a message, with its text, start offset, type and room id, for
 * highlighting and clicks. Equality and hash code are built from the same five fields.
 */
package com.netease.cc.activity.channel.common.model;

import com.netease.cc.utils.JsonModel;

import java.util.Objects;

/**
 * <p>用于 高亮显示和提供点击的效果
 * <p>作用于：1、用户 2、游戏角色
 */
public class NickModel extends JsonModel {
    /**
     * 用户id
     * 游戏角色 ：没uid
     */
    public String uid;

    /**
     * 昵称
     * 游戏角色(英雄)： 由{昵称}和{上标:等级}组成
     */
    public String nick;

    /**
     * 文字开始下标
     */
    public int start;

    public int type;

    /**
     * 用户来源
     * <p>
     * 1：耳返 2：游戏魔法表情展示 3：礼物弹幕（默认）
     */
    public int source = 3;

    /**
     * 房间ccid
     */
    public int ccid;

    public NickModel() {
    }

    public NickModel(String nick, String uid, int start, int type, int ccid) {
        this.uid = uid;
        this.nick = nick;
        this.start = start;
        this.type = type;
        this.ccid = ccid;
    }

    /**
     * Compares uid, nick, start, type and ccid but not source, so nicks differing only in source
     * are equal. This matches hashCode, which hashes the same five fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NickModel nickModel = (NickModel) o;

        return start == nickModel.start
                && type == nickModel.type
                && ccid == nickModel.ccid
                && Objects.equals(uid, nickModel.uid)
                && Objects.equals(nick, nickModel.nick);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, nick, start, type, ccid);
    }

    @Override
    public String toString() {
        return "NickModel{" +
                "uid='" + uid + '\'' +
                ", nick='" + nick + '\'' +
                ", start=" + start +
                ", type=" + type +
                ", ccid=" + ccid +
                '}';
    }
}
