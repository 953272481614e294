/*
 * The tests call ZenvaRioController and ForgotPasswordDialogHelper from a FragmentActivity and
 * take each AlertDialog2 that Robolectric last showed. They click its positive button, then idle
 * the main looper so work posted by the click runs before the checks. The first half checks that
 * the tips dialog closes and a password dialog fragment is added. The second half, logged in,
 * checks the started feedback intent and that the forgot dialog closed.
 */
package zenvario.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.zenvario.ZenvaRioController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Teenager-mode dialogs: a blocked consumption shows the tips dialog, whose confirm button asks
 * for the teenager password to turn the mode off; the forgot-password dialog of a logged-in user
 * leads to the feedback page with the teenager-mode type fixed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenvaRioDialogHelperTest {

    @After
    public void tearDown() {
        // The login flag is set during the test and would otherwise stay on for later tests in the
        // same JVM.
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void consumeTipsAskForThePasswordAndForgotPasswordOpensFeedback() {
        // A FragmentActivity is needed because the password dialog is looked up through its
        // support fragment manager.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try {
            ZenvaRioController.getInstance().showConsumeDialog(activity, "gift");
            AlertDialog2 tips = (AlertDialog2) ShadowDialog.getLatestDialog();
            assertEquals("青少年模式下无法消费，如需消费请先关闭青少年模式", tips.messageView.getText().toString());

            tips.positiveButton.performClick();
            // Dismissal and the fragment transaction may be posted, so the looper runs them before
            // the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(tips.isShowing());
            // The tag is matched as one whole string, so any change to how the password dialog
            // builds its tag breaks this check.
            assertNotNull(activity.getSupportFragmentManager()
                    .findFragmentByTag("ZenvaRioPasswordDialogFragmentSHUTDOWN_ANTI_ADDICTION_VERIFICATIONnull"));

            // Logged in before the forgot dialog is shown, since this path leads to feedback for a
            // logged-in user.
            UserConfig.setTcpLogin(true);
            new ForgotPasswordDialogHelper().showForgotPasswordDialog(activity);
            AlertDialog2 forgot = (AlertDialog2) ShadowDialog.getLatestDialog();
            forgot.positiveButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.netease.cc.activity.more.feedback.FeedBackUploadActivity",
                    feedback.getComponent().getClassName());
            assertEquals("青少年模式", feedback.getStringExtra("type"));
            assertFalse(forgot.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
