/*
 * Wraps a Priority in an event and posts it on the default EventBus to subscribers of
 * PriorityEvent.
 */
package app.event5;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;

import org.greenrobot.eventbus.EventBus;

public class PriorityEvent {
    public Priority priority;

    public PriorityEvent(Priority priority){
        this.priority = priority;
    }

    public static void post18(Priority priority) {
        EventBus.getDefault().post(new PriorityEvent(priority));
    }
}
