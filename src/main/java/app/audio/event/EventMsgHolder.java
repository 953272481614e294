/*
 * Wraps a message object, required to be non-null at construction, in a public mutable field.
 */
package app.audio.event;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.EventMsgObj;

public class EventMsgHolder {
    public EventMsgObj msg;

    public EventMsgHolder(@NonNull EventMsgObj msg) {
        this.msg = msg;
    }
}
