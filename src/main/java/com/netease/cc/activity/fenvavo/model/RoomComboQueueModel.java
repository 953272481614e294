/*
 * Groups gift-combo entries that share one combo id into a first-in, first-out queue. The level
 * and combo id are fixed from the first entry, and the time that entry arrived is stored. Callers
 * append entries with addCombo, take them in arrival order with getNext, and check isEmpty.
 * isSameCombo decides whether an entry belongs to this queue. needDiscard reports a level-1 queue
 * that has waited over a minute.
 */
package com.netease.cc.activity.fenvavo.model;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.LinkedList;

public class RoomComboQueueModel implements Serializable {
    private LinkedList<RoomFenvaVoInfo> comboList = new LinkedList();
    private int level;
    private String comId;
    /**
     * Set only in the constructor and never moved by addCombo, so the wait is measured from the
     * first entry alone.
     */
    private long beginWaitTime;

    public RoomComboQueueModel(RoomFenvaVoInfo roomComboInfo) {
        level = roomComboInfo.getLevel();
        comId = roomComboInfo.getComboId();
        comboList.add(roomComboInfo);
        beginWaitTime = System.currentTimeMillis();
    }

    public static boolean isSameCombo(RoomComboQueueModel info1, RoomFenvaVoInfo infoe2) {
        return info1.getComboId().equals(infoe2.getComboId());
    }

    public void addCombo(RoomFenvaVoInfo roomComboInfo) {
        comboList.add(roomComboInfo);
    }

    public void clear() {
        comboList.clear();
    }

    public String getComboId() {
        return StringUtils.isNotEmpty(comId) ? comId : "";
    }

    public int getLevel() {
        return level;
    }

    public RoomFenvaVoInfo getNext() {
        // poll returns null instead of throwing when the list is empty.
        return comboList.poll();
    }

    public boolean isEmpty() {
        return comboList.size() == 0;
    }

    /**
     * 队列因排队超时被丢弃
     */
    public boolean needDiscard() {
        // Only level-1 queues can expire: one created at t reports true from t+60001 ms on, while
        // queues of any other level never do.
        return level == 1 && System.currentTimeMillis() - beginWaitTime > 60 * 1000;
    }
}
