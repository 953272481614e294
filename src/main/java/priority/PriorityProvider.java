package priority;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;

/**
 * A box shown in the room's box park. The park orders its boxes by this priority and keeps at
 * most one box per priority.
 */
public interface PriorityProvider {

    Priority getPriority();
}
