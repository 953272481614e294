/*
 * Each test builds the activity, types a nickname through save, and posts a 6144/22 reply straight
 * on the event bus instead of over a socket. It then waits with waitUntil before asserting. setUp
 * and tearDown switch the login flag on and off around every test, and each test destroys its
 * activity in a finally block.
 */
package com.netease.cc.userinfo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;

import cc.netease.com.userinfo.R;

import user.session.UserDataManager;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing one's profile: the save button sends the new nickname; the 6144/22 reply either saves
 * it locally and closes the page, or shows the server's reason and keeps the page open. An empty
 * nickname is not sent at all.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest {

    @Before
    public void setUp() {
        // Only a logged-in user edits a profile.
        UserConfig.setTcpLogin(true);
    }

    /**
     * Resets the flag so tests that run later start logged out.
     */
    @After
    public void tearDown() {
        UserConfig.setTcpLogin(false);
    }

    /**
     * Writes the nickname straight into the fragment's field and moves the looper clock past the
     * throttle. It taps the title bar's right button, then idles so the work posted by the click
     * runs before the caller posts a reply. It returns the activity so callers can check whether
     * it is finishing.
     */
    private static EditPersonalInfoActivity save(ActivityController<EditPersonalInfoActivity> controller, String nick) {
        EditPersonalInfoActivity activity = controller.get();
        activity.fragment.nickET.setText(nick);
        // The save button ignores taps in the first 600 ms of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the reply body from result and reason and posts it with sid 6144 and cid 22. The
     * tests use result 0 for an accepted save and 5 with a reason for a refused one.
     */
    private static void reply(int result, String reason) throws Exception {
        EventBus.getDefault().post(new SID6144Event(6144, 22,
                JsonData.obtain(new JSONObject().put("result", result).put("reason", reason))));
    }

    /**
     * Polls for up to 5 s of wall time, sleeping 20 ms and idling the main looper each round. It
     * returns quietly on timeout, so the assertions that follow are what fail.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedNicknameIsKeptAndThePageCloses() throws Exception {
        ActivityController<EditPersonalInfoActivity> controller =
                Robolectric.buildActivity(EditPersonalInfoActivity.class).setup();
        try {
            EditPersonalInfoActivity activity = save(controller, "New Nick");
            // The reply follows the save, so it answers the request the click sent.
            reply(0, "");
            waitUntil(activity::isFinishing);

            assertTrue(activity.isFinishing());
            assertEquals("New Nick", UserDataManager.getNickName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void recreatedPageStillSaves() throws Exception {
        // As after a rotation: the fragment manager brings the page's fragment back.
        ActivityController<EditPersonalInfoActivity> controller =
                Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().recreate();
        try {
            EditPersonalInfoActivity activity = save(controller, "Turned Nick");
            reply(0, "");
            waitUntil(activity::isFinishing);

            assertTrue(activity.isFinishing());
            assertEquals("Turned Nick", UserDataManager.getNickName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void refusedSaveShowsTheReasonAndStays() throws Exception {
        ActivityController<EditPersonalInfoActivity> controller =
                Robolectric.buildActivity(EditPersonalInfoActivity.class).setup();
        try {
            EditPersonalInfoActivity activity = save(controller, "Bad Nick");
            reply(5, "nickname taken");
            // The toast may come from posted work, so the test waits for any toast before
            // comparing its text.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals("nickname taken", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void emptyNicknameIsNotSent() {
        ActivityController<EditPersonalInfoActivity> controller =
                Robolectric.buildActivity(EditPersonalInfoActivity.class).setup();
        try {
            // Two spaces count as empty here: a dialog is shown instead, and the page stays open.
            EditPersonalInfoActivity activity = save(controller, "  ");

            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
