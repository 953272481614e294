/*
 * Drives the teen-mode home screen, opened with the router's intent for "anti_main". Back is
 * pressed twice: the test expects the first press to show the exit tip as a toast and neither
 * press to finish the activity. It then taps the status switch and expects a password dialog for
 * turning teen mode off to be added.
 */
package com.netease.cc.zenvario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.netease.cc.R;

import login.tcp2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The restricted teen-mode home ("anti_main"): back only tells how to leave and never closes the
 * screen, and its switch asks for the password that turns teen mode off.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenvaRioMainActivityTest {

    @Test
    public void backNeverClosesAndSwitchAsksForThePassword() {
        Intent intent = Router.createForClassName(RuntimeEnvironment.getApplication(), "anti_main").buildIntent();
        ActivityController<ZenvaRioMainActivity> controller =
                Robolectric.buildActivity(ZenvaRioMainActivity.class, intent).setup();
        ZenvaRioMainActivity activity = controller.get();
        try {
            // A full press is an ACTION_DOWN followed by an ACTION_UP; the same DOWN event object
            // is reused for the second press.
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(back);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The toast is compared with the string resource, not with literal text, so the check
            // holds in any locale.
            assertEquals(activity.getString(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());
            activity.dispatchKeyEvent(back);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Even after two full presses the activity is not finishing, so repeated back presses
            // do not close this screen.
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.btn_set_status).performClick();
            // The dialog is added through a fragment transaction that runs only once the main
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            // The expected tag is the dialog's class name, then the mode, then "null". This is the
            // same shape as the SWITCH_ACCOUNT tag in the password dialog test.
            assertNotNull(activity.getSupportFragmentManager()
                    .findFragmentByTag("ZenvaRioPasswordDialogFragmentSHUTDOWN_ANTI_ADDICTION_VERIFICATIONnull"));
        } finally {
            // Tearing down in finally releases the activity even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
