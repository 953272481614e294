/*
 * Checks that a left swipe on a RoomGestureFrameLayout reaches a gesture registered through a
 * PluginPolicy, and that after setWhiteListEnabled(plugin, false) a swipe starting on that child
 * yields no scroll. setUp gives the layout 1080x1920 with a 300x300 child at its top-left and
 * wraps a listener that counts scrolls and finished gestures in a GestureDetectorWrapper.
 * swipeLeft sends down, two moves and up, so each call is one whole gesture.
 */
package com.netease.cc.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.gesture.GestureDetectorWrapper;
import app.gesture.SimpleGestureListener;
import plugin.PluginPolicy;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomGestureFrameLayoutTest {

    private RoomGestureFrameLayout root;
    private View plugin;
    /**
     * Compared before and after a swipe rather than against exact counts, since one swipe can give
     * several scrolls.
     */
    private int scrolls;
    /**
     * One whole swipe ends exactly one gesture, so this reaches 1 after the first swipe.
     */
    private int done;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RoomGestureFrameLayout(activity);
        plugin = new View(activity);
        // The child sits at the root's top-left, so (250, 100) falls on it and (900, 1000) does
        // not.
        root.addView(plugin, new FrameLayout.LayoutParams(300, 300));
        // The root's 1080x1920 holds every start point and every swipe end used below.
        activity.setContentView(root, new ViewGroup.LayoutParams(1080, 1920));
        // Runs the pending layout so screen locations and hit tests see the final positions.
        ShadowLooper.idleMainLooper();

        GestureDetectorWrapper detector = new GestureDetectorWrapper(activity, new SimpleGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolls++;
                return true;
            }

            @Override
            public void onGestureDone() {
                done++;
            }
        });
        root.registerGesture(new PluginPolicy(detector));
    }

    /** Swipes left from (x, y) given in the root's own coordinates. */
    private void swipeLeft(float x, float y) {
        // Each event is built at screen position and then offset back by the root's origin, so
        // dispatchTouchEvent gets (x, y) in the root's coordinates.
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        long downTime = SystemClock.uptimeMillis();
        // Four points 150 px apart, 450 px in all; from 900 the moves are at 750 and 600 and the
        // up at 450.
        float[] xs = {x, x - 150, x - 300, x - 450};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are spaced 16 ms apart.
            MotionEvent event = MotionEvent.obtain(downTime, downTime + i * 16L, action,
                    xs[i] + origin[0], y + origin[1], 0);
            event.offsetLocation(-origin[0], -origin[1]);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void swipeReachesThePanelGestureUnlessItStartsOnAWhiteListedView() {
        swipeLeft(900, 1000);
        assertTrue(scrolls > 0);
        assertEquals(1, done);

        root.setWhiteListEnabled(plugin, false);
        int before = scrolls;
        swipeLeft(250, 100);
        // The swipe from (250, 100) starts inside the child, and no scroll reaches the listener.
        assertEquals(before, scrolls);

        // Outside the white-listed view the panel swipe still works.
        swipeLeft(900, 1000);
        assertTrue(scrolls > before);
    }
}
