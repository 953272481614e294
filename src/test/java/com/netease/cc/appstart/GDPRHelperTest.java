/*
 * Drives the home activity's GDPR overlay through the shared GDPRHelper instance: a state change
 * made while the activity is open, followed by an idle of the main looper, puts the overlay into
 * the decor view. The agreement button then starts the banner activity, and the accept button
 * takes the overlay out of the view tree.
 */
package com.netease.cc.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.zenvario.activity.ZenvaRioMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The GDPR notice: when the server's state says the notice is due, the open home screen shows the
 * overlay; its agreement link opens the user agreement page and accepting removes the overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class GDPRHelperTest {

    @Test
    public void dueNoticeShowsOverlayThatOpensAgreementAndCloses() {
        ActivityController<ZenvaRioMainActivity> controller = Robolectric.buildActivity(ZenvaRioMainActivity.class).setup();
        ZenvaRioMainActivity activity = controller.get();
        try {
            // GDPRHelper is reached through getInstance, so this change reaches the activity
            // created above; the idle that follows runs any main-thread work it posted before the
            // overlay is looked up.
            GDPRHelper.getInstance().setState(GDPRHelper.STATE_AGREED);
            shadowOf(Looper.getMainLooper()).idle();
            View overlay = activity.getWindow().getDecorView().findViewById(R.id.gdpr_notification_container);
            assertNotNull(overlay);

            // Drops whatever the activity's own start launched, so the next started intent must be
            // the one caused by the agreement click.
            shadowOf(activity).clearNextStartedActivities();
            overlay.findViewById(R.id.btn_agreement).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("com.netease.cc.activity.banner.BannerActivity", started.getComponent().getClassName());

            overlay.findViewById(R.id.btn_accept).performClick();
            // After accepting, the overlay id must no longer resolve anywhere in the decor view,
            // not just be hidden.
            assertNull(activity.getWindow().getDecorView().findViewById(R.id.gdpr_notification_container));
        } finally {
            // The helper's state outlives this test, so it goes back to idle here even when an
            // assertion above fails.
            GDPRHelper.getInstance().setState(GDPRHelper.STATE_IDLE);
            controller.pause().stop().destroy();
        }
    }
}
