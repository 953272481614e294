/*
 * Shows CTip popups anchored to a button in a real activity and checks them through Robolectric's
 * popup and looper controls. The first test reads the text from the latest PopupWindow and then
 * moves the looper clock past the dismiss delay. The second closes the tip by hand and counts how
 * often the dismiss listener runs.
 */
package com.netease.cc.cui.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CTipTest {

    /** A built tip shows its text at the anchor on show() and is gone after its delay. */
    @Test
    public void tipShowsAtAnchorAndDismissesAfterDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        FrameLayout root = new FrameLayout(activity);
        // The anchor gets a fixed 200 by 100 size, and the idle below lays it out before the tip
        // is shown.
        root.addView(anchor, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        CTip tip = new CTip.CTipBuilder()
                .anchorView(anchor)
                .position(CBaseTip.POSITION_BELOW)
                .delayDismiss(3000L)
                .setText("tip text")
                .build();
        tip.show();
        // Idling after show() runs anything the tip posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(tip.isShowing());
        // The latest popup window the application shadow saw is the tip's own window, and its
        // content holds the tipText view.
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        TextView text = popup.getContentView().findViewById(com.netease.cc.cui.R.id.tipText);
        assertEquals("tip text", text.getText().toString());

        // Moving the paused clock forward by the full 3000 ms runs the delayed dismiss without any
        // real waiting.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertFalse(tip.isShowing());
    }

    /** Closing a shown tip tells its dismiss listener once. */
    @Test
    public void dismissingShownTipNotifiesListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        // The count is held in a one-element array so the listener lambda can change it.
        int[] dismissed = new int[1];
        CTip tip = new CTip.CTipBuilder()
                .anchorView(anchor)
                .onDismissListener(t -> dismissed[0]++)
                .setText("tip text")
                .build();
        tip.show();
        ShadowLooper.idleMainLooper();
        assertTrue(tip.isShowing());

        // dismiss() takes effect at once: both checks follow without idling, and a count of
        // exactly 1 shows the listener was not called twice for a single close.
        tip.dismiss();
        assertFalse(tip.isShowing());
        assertEquals(1, dismissed[0]);
    }
}
