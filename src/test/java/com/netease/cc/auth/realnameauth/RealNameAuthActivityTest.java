package com.netease.cc.auth.realnameauth;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.netease.cc.auth.realnameauth.fragment.PhotosAuthFragment;
import com.netease.cc.auth.realnameauth.fragment.ReviewAuthFragment;
import com.netease.cc.auth.zhimaauth.fragment.AuthSignAgreementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Real-name auth with ID photos: a fresh request starts at the agreement step and steps on to the
 * photos (back returns), while an account whose review is pending opens straight at the review.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthActivityTest {

    @Test
    public void startsAtAgreementOrAtPendingReview() {
        ActivityController<RealNameAuthActivity> fresh = Robolectric.buildActivity(RealNameAuthActivity.class,
                RealNameAuthActivity.intentFor(RuntimeEnvironment.getApplication(), -1)).setup();
        try {
            RealNameAuthActivity activity = fresh.get();
            assertTrue(shown(activity, AuthSignAgreementFragment.class));
            activity.toStep(0);
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, PhotosAuthFragment.class));
            activity.onBackPressed();
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, AuthSignAgreementFragment.class));
        } finally {
            fresh.pause().stop().destroy();
        }

        ActivityController<RealNameAuthActivity> pending = Robolectric.buildActivity(RealNameAuthActivity.class,
                RealNameAuthActivity.intentFor(RuntimeEnvironment.getApplication(), 1)).setup();
        try {
            assertTrue(shown(pending.get(), ReviewAuthFragment.class));
        } finally {
            pending.pause().stop().destroy();
        }
    }

    private static boolean shown(RealNameAuthActivity activity, Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return f != null && f.isVisible();
    }
}
