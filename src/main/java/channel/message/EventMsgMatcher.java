/*
 * Tests an EventMsgObj's msg_name against a given name, and the two fixed-name helpers delegate to
 * matchesMsgName.
 */
package channel.message;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.EventMsgObj;

public class EventMsgMatcher {
    public static boolean isMsg20912(@NonNull EventMsgObj event) {
        return matchesMsgName("20912", event);
    }

    public static boolean isMsg20911(@NonNull EventMsgObj event) {
        return matchesMsgName("20911", event);
    }

    public static boolean matchesMsgName(@NonNull String msgName, @NonNull EventMsgObj event) {
        // equals is called on the argument, not on the field, so a null msg_name gives false
        // instead of throwing.
        return msgName.equals(event.msg_name);
    }
}
