/*
 * Callback interface that hands a LiveStateLayout to onLiveView.
 */
package callbacks;

import com.netease.cc.activity.live.view.LiveStateLayout;

public interface LiveViewListener {
    public void onLiveView(LiveStateLayout liveStateLayout);
}
