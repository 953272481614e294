/*
 * Wraps one received gift event together with its gift model. It derives a combo level through
 * ComboLevelCalculator and a display duration in milliseconds, falling back to a per-level default
 * when the message carries no duration.
 */
package com.netease.cc.activity.fenvavo.model;

import com.netease.cc.activity.channel.common.model.GiftModel;

import java.io.Serializable;

import app.fenvavo.ComboLevelCalculator;

public class RoomFenvaVoInfo implements Serializable {
    public final RoomGiftInfo mGiftInfo;
    public final GiftModel mGiftModel;
    private final int senderUid;
    private final int level;
    private String comboId;
    private int duration;
    private String receiveNick;
    private int receiveUid;

    public RoomFenvaVoInfo(RoomGiftInfo roomGiftInfo, GiftModel giftModel, int level) {
        mGiftInfo = roomGiftInfo;
        mGiftModel = giftModel;
        senderUid = mGiftInfo.fromId;
        // The stored level is the calculator's result, not the raw argument, and it is the level
        // queues and duration defaults are keyed on.
        this.level = ComboLevelCalculator.getComboLevel(level);
        this.comboId = roomGiftInfo.comboid;
        int duration = roomGiftInfo.duration;
        // A duration_balance of 3 becomes 3000 ms; the default -1 from RoomGiftInfo instead takes
        // the level's duration from ComboLevelCalculator.
        this.duration = duration > -1 ? duration * 1000 : ComboLevelCalculator.getComboDurationMs(this.level);
    }

    public String getComboId() {
        return comboId;
    }

    public int getDuration() {
        return duration;
    }

    public int getLevel() {
        return level;
    }

    public String getReceiveNick() {
        return receiveNick;
    }

    public int getSenderId() {
        return senderUid;
    }

    /**
     * Writes into the RoomGiftInfo held by reference, so every holder of mGiftInfo sees the new
     * combo count.
     */
    public void setCombo(int combo) {
        this.mGiftInfo.combo = combo;
    }

    public void setReceiveNick(String nick) {
        this.receiveNick = nick;
    }
}
