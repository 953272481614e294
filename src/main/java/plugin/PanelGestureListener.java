/*
 * Detects a horizontal swipe and asks the panel callback to show the panel, recording a click
 * event when it does. Each gesture begins at onDown, which clears every flag. The first scroll
 * then decides, from its direction and the panel's open state, whether the gesture counts. Later
 * scrolls or a fling can call showPanel at most once per gesture. onGestureDone disables the rest
 * of the current gesture.
 */
package plugin;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import app.ui.common.AppContext2;
import app.gesture.SimpleGestureListener;
import app.stats2.ClickEventJsonBuilder;

public class PanelGestureListener extends SimpleGestureListener {

    private PanelCallback callback;

    /**
     * Fling speed in pixels per second; a fling counts only when velocityX is below -1000, that is
     * a fast leftward fling.
     */
    private final int threshold = 1000;

    private boolean firstScroll = true;

    private boolean directionMatched = false;

    private boolean disabled = false;

    private boolean swiped = false; //防止重复滑动

    public PanelGestureListener(PanelCallback callback) {
        this.callback = callback;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = AppContext2.getApplication().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public void onGestureDone() {
        disabled = true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Resetting here makes each new touch sequence evaluate direction afresh and allows one
        // more showPanel.
        firstScroll = true;
        directionMatched = false;
        disabled = false;
        swiped = false;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (disabled) {
            return false;
        }

        // The fling path shares the swiped flag with onScroll, so a gesture that already opened
        // the panel by scrolling does not open it again.
        if (directionMatched && velocityX < -threshold && !swiped) {
            callback.showPanel(0);

            //打点

            ClickEventJsonBuilder
                    .newBuilder()
                    .setEventIdAndCommon("clk_new_1_11_1")
                    .addLogFromPage("N16455", "251700")
                    .send();

            swiped = true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


        if (callback == null || disabled) {
            return false;
        }

        if (firstScroll) {
            firstScroll = false;
            // distanceX is the previous X minus the current X, so a negative value means the
            // finger moved right. Direction is judged only when horizontal movement dominates the
            // first scroll.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                //水平滑动
                if (callback.isPanelOpen()) {

                    if (distanceX < 0) {
                        directionMatched = true;
                    }

                } else {

                    if (distanceX > 0) {
                        directionMatched = true;
                    }
                }
            }
        }

        if (directionMatched && !swiped) {

            float ratio = 4.0f;
            float e2X = e2.getX();
            float e1X = e1.getX();

            // Compares total displacement since the down event with a quarter of the screen width:
            // on a 1080 px screen the limit is -270, so moving from x=900 to x=600 (-300) shows
            // the panel.
            if (e2X - e1X < -getScreenWidth() / ratio) {
                callback.showPanel(0);

                //打点
                ClickEventJsonBuilder
                        .newBuilder()
                        .setEventIdAndCommon("clk_new_1_11_1")
                        .addLogFromPage("N16455", "251700")
                        .send();
                swiped = true;
            }
            // Consumes every scroll of a matched gesture, even before the distance limit is
            // reached.
            return true;
        }

        return false;
    }

}
