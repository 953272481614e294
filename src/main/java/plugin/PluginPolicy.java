/*
 * Clear-mode whitelist that registers three view ids, two mapped to TRUE and one to FALSE, and
 * reports priority 101.
 */
package plugin;

import com.netease.cc.R;

import app.gesture.ClearModeWhiteList;
import app.gesture.GestureDetectorWrapper;

public class PluginPolicy extends ClearModeWhiteList {


    public PluginPolicy(GestureDetectorWrapper wrapper) {
        super(wrapper);
        viewIdWhiteList.put(R.id.layout_new_activity_plugin, Boolean.TRUE);
        viewIdWhiteList.put(R.id.ry_anchor_fans_list, Boolean.FALSE);
        viewIdWhiteList.put(R.id.layout_match_plugin, Boolean.TRUE);
    }

    @Override
    public int getPriority() {
        return 101;
    }
}
