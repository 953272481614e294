/*
 * Carries an x,y pair. postSticky keeps the latest one on the default EventBus, so subscribers
 * that register later still receive it.
 */
package app.audio.event;

import org.greenrobot.eventbus.EventBus;

/**
 *  通用的一个 处理 x,y 的一个标准事件
 */
public class PositionEvent {
    public int x;
    public int y;

    public PositionEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static void postSticky(int x, int y) {
        EventBus.getDefault().postSticky(new PositionEvent(x, y));
    }
}
