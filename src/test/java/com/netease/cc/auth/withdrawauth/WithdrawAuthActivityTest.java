/*
 * Robolectric tests that run WithdrawAuthActivity through a full lifecycle and read its step
 * fragments back from the support fragment manager by tag. The first test builds the activity from
 * an intent carrying a WithdrawAuthInfo, checks which step is showing, then moves to the next
 * step. The second clears the saved input, builds the activity with no intent and clicks close.
 * Each test destroys the controller in finally, so a failed assertion still tears the activity
 * down.
 */
package com.netease.cc.auth.withdrawauth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.withdrawauth.fragment.ReviewFragment;
import com.netease.cc.auth.withdrawauth.fragment.UploadPhotoFragment;
import com.netease.cc.auth.withdrawauth.fragment.UploadVideoFragment;
import com.netease.cc.main.R;
import com.netease.cc.services.global.model.WithdrawAuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Withdrawal real-name auth: the screen opens at the step of the state it is handed (ID photos for
 * a new request) and steps on to the video while keeping the photo step's page.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAuthActivityTest {

    @Test
    public void opensAtHandedStepAndStepsOn() {
        WithdrawAuthInfo info = new WithdrawAuthInfo();
        // State 0 is the case this test expects to open on the photo-upload step.
        info.state = 0;
        // setup() drives create, start and resume, so the first step's fragment is attached before
        // any lookup.
        ActivityController<WithdrawAuthActivity> controller = Robolectric.buildActivity(WithdrawAuthActivity.class,
                WithdrawAuthActivity.intentFor(RuntimeEnvironment.getApplication(), info)).setup();
        WithdrawAuthActivity activity = controller.get();
        try {
            UploadPhotoFragment photos = find(activity, UploadPhotoFragment.class);
            assertNotNull(photos);
            assertTrue(photos.isVisible());
            // The review step must not exist at all, not merely be hidden; find returns null when
            // no fragment has that tag.
            assertNull(find(activity, ReviewFragment.class));

            activity.toStep(1);
            // Runs any transaction that toStep committed but the manager has not run yet, so the
            // visibility checks below see the new step.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(find(activity, UploadVideoFragment.class).isVisible());
            // photos is the instance found before the step change, so this proves it was hidden
            // rather than removed.
            assertTrue(photos.isHidden());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Opened without a state (nothing handed, nothing saved), the close button closes the page. */
    @Test
    public void closesWhenOpenedWithoutState() {
        // Clears any input an earlier test saved, so the activity really starts with no state to
        // restore.
        RealNameAuthManager.saveLastInputWithdrawAuth(null);
        ActivityController<WithdrawAuthActivity> controller = Robolectric.buildActivity(WithdrawAuthActivity.class).setup();
        try {
            controller.get().findViewById(R.id.title_right_icon).performClick();
            assertTrue(controller.get().isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Only works while the activity adds each step fragment with its simple class name as the tag;
     * type.cast passes null through and throws ClassCastException if the tag belongs to another
     * type.
     */
    private static <T> T find(WithdrawAuthActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }
}
