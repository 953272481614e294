package events;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * The room plugin page reported its size: width and height in px, and the view the peach blossom
 * tip anchors to. A size of 0 means the page is hidden.
 */
public class PeachBlossomEvent {

    public final int width;
    public final int height;
    public final View anchorView;

    public PeachBlossomEvent(int width, int height, View anchorView) {
        this.width = width;
        this.height = height;
        this.anchorView = anchorView;
    }

    public static void post(int width, int height, View anchorView) {
        EventBus.getDefault().post(new PeachBlossomEvent(width, height, anchorView));
    }
}
