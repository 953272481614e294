package com.netease.cc.main.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.netease.cc.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Browse accompany players: the screen's Dagger graph injects its list controller, which loads the
 * game tabs on open; when that load fails (no server here) the error line shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyTrainingActivityTest {

    @Test
    public void failedTabLoadShowsError() throws Exception {
        ActivityController<AccompanyTrainingActivity> controller =
                Robolectric.buildActivity(AccompanyTrainingActivity.class).setup();
        try {
            AccompanyTrainingActivity activity = controller.get();
            assertNotNull(activity.listViController);
            View error = activity.findViewById(R.id.tv_error);
            for (int i = 0; i < 150 && error.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(View.VISIBLE, error.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
