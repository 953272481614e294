/*
 * Carries what a small floating window needs to reopen or show its room: ids, anchor details,
 * avatar url and type, recommendation token, size ratio and window type. Each fluent setter
 * assigns one field and returns this, so a caller can build it in one chain. The views read the
 * public fields directly, and the voice-live view rewrites pUrl and pType when the speaker
 * changes.
 */
package com.netease.cc.floatwindow;

import com.netease.cc.services.global.interfaceo.BaseFloatWinVideoParam;

import java.io.Serializable;

/**
 * 这里和SmallWindow绑定。
 */
public class FloatWinVideoParam extends BaseFloatWinVideoParam implements Serializable {
    /**
     * Values for roomType and mWindowType; a new instance starts as WINDOW_TYPE_VOICE_LIVE.
     */
    public static final int ROOM_TYPE_AUDIO = 1;                     //音频房间
    public static final int WINDOW_TYPE_VOICE_LIVE = 2;              //其它音频直播

    //共有参数
    public int roomId;
    public int channelId;
    public boolean isRoomLinking = false;
    public boolean isNeedShowTipAfterCreate = false;
    public String recToken;
    public double mW_H_Ratio;                                       //小窗宽高比

    //小窗声音直播使用字段
    public int anchorCCId = 0;
    public int anchorUid = 0;
    public int roomType = 0;
    public int gameType = 0;
    /**
     * pType -1 and an empty pUrl are the defaults until a setter or a speaker refresh overwrites
     * them; both go straight to the avatar loader.
     */
    public int pType = -1;
    public String pUrl = "";
    public String nickname = "";
    public int mWindowType = WINDOW_TYPE_VOICE_LIVE;                //小窗口区分类型

    public boolean isHomePreview = false;

    /**
     * Returning this lets setters chain, e.g. new
     * FloatWinVideoParam().roomId(1).channelId(2).anchorCCId(3).
     */
    public FloatWinVideoParam anchorCCId(int anchorCCId) {
        this.anchorCCId = anchorCCId;
        return this;
    }

    public FloatWinVideoParam anchorUid(int anchorUid) {
        this.anchorUid = anchorUid;
        return this;
    }

    public FloatWinVideoParam channelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public FloatWinVideoParam gameType(int gameType) {
        this.gameType = gameType;
        return this;
    }

    public FloatWinVideoParam isNeedShowTipAfterCreate(boolean isNeedShowTipAfterCreate) {
        this.isNeedShowTipAfterCreate = isNeedShowTipAfterCreate;
        return this;
    }

    public FloatWinVideoParam isRoomLinking(boolean isRoomLinking) {
        this.isRoomLinking = isRoomLinking;
        return this;
    }

    public FloatWinVideoParam nickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public FloatWinVideoParam pType(int pType) {
        this.pType = pType;
        return this;
    }

    public FloatWinVideoParam pUrl(String pUrl) {
        this.pUrl = pUrl;
        return this;
    }

    public FloatWinVideoParam recToken(String recToken) {
        this.recToken = recToken;
        return this;
    }

    public FloatWinVideoParam roomId(int roomId) {
        this.roomId = roomId;
        return this;
    }


    public FloatWinVideoParam roomType(int roomType) {
        this.roomType = roomType;
        return this;
    }

    public FloatWinVideoParam windowType(int windowType) {
        this.mWindowType = windowType;
        return this;
    }


    /**
     * Stores the width-to-height ratio in mW_H_Ratio.
     */
    public FloatWinVideoParam whRatio(double whRatio) {
        this.mW_H_Ratio = whRatio;
        return this;
    }
}
