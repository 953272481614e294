/*
 * Opens the real-name auth activity through its intentFor factory, with state -1 for a fresh
 * request or 1 for a pending review, and checks the step fragments by tag and visibility. After
 * toStep or back, pending transactions are run so the new step is in place before it is checked.
 * The masking tests show a record on the review fragment repeatedly, and post a pre-check reply on
 * EventBus, then read the message of the latest dialog.
 */
package com.netease.cc.auth.realnameauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.netease.cc.auth.realnameauth.fragment.PhotosAuthFragment;
import com.netease.cc.auth.realnameauth.fragment.ReviewAuthFragment;
import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.auth.zhimaauth.fragment.AuthSignAgreementFragment;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.ui.NiftyDialogBuilder;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Real-name auth with ID photos: a fresh request starts at the agreement step and steps on to the
 * photos (back returns), while an account whose review is pending opens straight at the review.
 * A pre-check naming another account bound to the ID shows that ID masked.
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
            // Step 0 moves from the agreement to the ID photo step.
            activity.toStep(0);
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, PhotosAuthFragment.class));
            // Back must return to the agreement rather than leave the screen.
            activity.onBackPressed();
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, AuthSignAgreementFragment.class));
        } finally {
            fresh.pause().stop().destroy();
        }

        ActivityController<RealNameAuthActivity> pending = Robolectric.buildActivity(RealNameAuthActivity.class,
                RealNameAuthActivity.intentFor(RuntimeEnvironment.getApplication(), 1)).setup();
        try {
            // State 1 skips the agreement and opens directly at the review.
            assertTrue(shown(pending.get(), ReviewAuthFragment.class));
        } finally {
            pending.pause().stop().destroy();
        }
    }

    /**
     * The pending review shows the same masked name each time the record is shown, so repeated
     * displays never reveal the hidden character.
     */
    @Test
    public void reviewHidesTheSameNameCharacterEachTime() {
        ActivityController<RealNameAuthActivity> pending = Robolectric.buildActivity(RealNameAuthActivity.class,
                RealNameAuthActivity.intentFor(RuntimeEnvironment.getApplication(), 1)).setup();
        try {
            ReviewAuthFragment review = (ReviewAuthFragment) pending.get().getSupportFragmentManager()
                    .findFragmentByTag(ReviewAuthFragment.class.getSimpleName());
            RealNameInfo info = new RealNameInfo();
            info.realname = "张三丰";
            info.idcard = "110101199001011234";
            Set<String> shown = new HashSet<>();
            // Shows the same record 20 times and collects each displayed name. A mask that picked
            // a different character on each call would leave more than one entry in the set.
            for (int i = 0; i < 20; i++) {
                ReviewAuthFragment.showRealNameInfo(review, info);
                shown.add(review.mTvAuthName.getText().toString());
            }
            assertEquals(1, shown.size());
        } finally {
            pending.pause().stop().destroy();
        }
    }

    /**
     * A pre-check reply (6144/88) that is not status 1 and names another account bound to the ID
     * shows the ID with all but its last four digits starred.
     */
    @Test
    public void bindAnotherAccountReplyMasksTheId() throws Exception {
        ActivityController<RealNameAuthActivity> auth = Robolectric.buildActivity(RealNameAuthActivity.class,
                RealNameAuthActivity.intentFor(RuntimeEnvironment.getApplication(), -1)).setup();
        try {
            // Moves to the photo step first, the step where this pre-check reply is handled.
            auth.get().toStep(0);
            auth.get().getSupportFragmentManager().executePendingTransactions();
            JSONObject data = new JSONObject().put("status", 0).put("msg", "BIND_ANOTHER_ACCOUNT")
                    .put("id", "110101199001011234").put("epay", "someone@163.com");
            EventBus.getDefault().post(new SID6144Event(6144, 88,
                    JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
            // The dialog is read right after the post without idling the looper, so the reply
            // handler must show it during the post.
            String message = ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getMessageView()
                    .getText().toString();
            assertTrue(message.contains("1234"));
            // The last four digits stay visible, but the full ID never appears in the message.
            assertFalse(message.contains("110101199001011234"));
        } finally {
            auth.pause().stop().destroy();
        }
    }

    /**
     * Same rule as the other activity tests: found under its simple class name tag and visible.
     */
    private static boolean shown(RealNameAuthActivity activity, Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return f != null && f.isVisible();
    }
}
