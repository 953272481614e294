/*
 * Checks DatePickerPopup's callback. The popup is shown and dismissed with no confirm, then shown
 * again and confirmed. Only the confirm click should deliver the starting date string to the
 * listener.
 */
package com.netease.cc.widget.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.netease.cc.basiclib.ui.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerPopupTest {

    /** Only confirm reports the date; closed otherwise, as by the back key, it reports nothing. */
    @Test
    public void onlyConfirmReportsTheDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // 29 February exists only in leap years such as 2000, so an unchanged confirm must hand
        // back this exact string.
        DatePickerPopup popup = new DatePickerPopup(activity, "2000-02-29",
                (year, month, day, date) -> picked.add(date));
        popup.show(activity);
        // A dismiss with no confirm stands in for closing by the back key.
        popup.dismiss();
        assertTrue(picked.isEmpty());

        // The same popup object is shown again after its dismiss.
        popup.show(activity);
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Moving the clock 500 ms lets any delayed close run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(popup.isShowing());
        assertEquals("2000-02-29", picked.get(0));
    }
}
