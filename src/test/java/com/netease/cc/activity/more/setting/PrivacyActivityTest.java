/*
 * Runs PrivacyActivity under Robolectric with a LocalTcpServer connected to the app, reading the
 * requests the page sends and writing replies back. The two network tests set the TCP login flag
 * first and clear it in an outer finally. The activity is destroyed in an inner finally, so it
 * ends before the server closes and before the flag resets. When a reply has to reach the UI, the
 * test sleeps and idles the main looper in a bounded loop. assertRows checks the layout by
 * on-screen position and by label text only.
 */
package com.netease.cc.activity.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.main.R;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Privacy settings: the page reads the room visibility (60/609) and shows the server's choice,
 * and picking another choice saves it (60/608); a tap on the protection switch sends its new state
 * (42711/2); each switch sits in its own labelled row, one under another.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void roomVisibilityIsReadAndSaved() throws Exception {
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup();
            try {
                // Takes the 60/609 request the page sent when it was set up; its serial_number is
                // needed for the reply.
                JSONObject read = server.next(60, 609);
                // The reply echoes that serial_number with result 0 and room_status 2, and the
                // assertions below show that status 2 selects the friends-only button.
                server.reply(60, 609, new JSONObject().put("serial_number", read.getInt("serial_number"))
                        .put("result", 0).put("data", new JSONObject().put("room_status", 2)));
                View friend = controller.get().findViewById(R.id.rb_visible_friend);
                View all = controller.get().findViewById(R.id.rb_visible_all);
                // Waits at most 200 × 50 ms = 10 s and stops early once the button is selected;
                // each idle runs whatever the reply posted to the main thread.
                for (int i = 0; i < 200 && !friend.isSelected(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(friend.isSelected());
                assertFalse(all.isSelected());

                // Picking "all" must save it at once as a 60/608 request whose room_status is 1.
                all.performClick();
                assertEquals(1, server.next(60, 608).getInt("room_status"));
            } finally {
                controller.pause().stop().destroy();
            }
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void protectSwitchSendsItsNewState() throws Exception {
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup();
            try {
                // A single tap from the page's starting state is expected to send value 1 as the
                // switch's new state.
                controller.get().findViewById(R.id.toggle_protect).performClick();
                assertEquals(1, server.next(42711, 2).getInt("value"));
            } finally {
                controller.pause().stop().destroy();
            }
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void switchesSitInLabelledRowsOneUnderAnother() {
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup();
        try {
            // The ids are listed in the order expected from top to bottom of the screen.
            assertRows(controller.get(), R.id.toggleButton, R.id.rb_visible_all, R.id.rb_visible_friend,
                    R.id.rb_visible_friend_and_fans, R.id.toggle_protect, R.id.toggle_recommend, R.id.img_item_right);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Each view lies below the one before, and its row (the view's parent, or a row given) shows words. */
    static void assertRows(Activity activity, int... ids) {
        // Starting at -1 lets a first view at y = 0 pass the strict check below.
        int top = -1;
        for (int id : ids) {
            View view = activity.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Strictly greater, so two views at the same height (for example side by side in one
            // row) fail.
            assertTrue(at[1] > top);
            top = at[1];
            // A ViewGroup id stands for its own row; any other view is judged by its parent's
            // children.
            ViewGroup row = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
            StringBuilder words = new StringBuilder();
            for (int i = 0; i < row.getChildCount(); i++) {
                View child = row.getChildAt(i);
                // RadioButton and ToggleButton are Buttons, so their own text never counts; a row
                // needs a separate TextView label.
                if (child != view && child instanceof TextView && !(child instanceof Button)) {
                    words.append(((TextView) child).getText());
                }
            }
            // Fails for a row whose only text is on the checked view or on buttons.
            assertTrue(words.length() > 0);
        }
    }
}
