/*
 * Names the business queues, each enum constant carrying its queue string, and turns a string back
 * into a constant. from matches only the two names in QueueNames and returns null for null or any
 * other string; because interface fields are static final constants, they can serve as switch case
 * labels.
 */
package com.netease.cc.rx2.queue;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * 各业务队列
 */
public enum CcQueue {
    QUEUE_IM(QueueNames.imQueue),
    QUEUE_ROOM(QueueNames.roomQueue),
    QUEUE_ROOM_PLAY("queue-room-play");

    private String value;

    CcQueue(String value) {
        this.value = value;
    }

    @Nullable
    public static CcQueue from(@Nullable String value) {
        if (value == null) {
            return null;
        } else {
            switch (value) {
                case QueueNames.imQueue:
                    return QUEUE_IM;
                case QueueNames.roomQueue:
                    return QUEUE_ROOM;
                default:
                    return null;
            }
        }
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "CcQueue: %s", this.value);
    }

    public interface QueueNames {
        String imQueue = "queue-im";
        String roomQueue = "queue-room";
    }
}
