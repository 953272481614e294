/*
 * Starts CCMain for real. The shownDialog helper idles the looper so the dialog can be added, then
 * reads it from CCMain's fragment manager by the dialog class's simple name. One test clicks agree
 * and waits for the stored flag; the other clicks the decline link and checks the state that is
 * left. The tear-down clears both the flag and the recorded version, so each test starts as a
 * first launch.
 */
package com.netease.cc.usersecret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Privacy consent at the first start: CCMain shows the consent dialog through IxtaRiaService;
 * agreeing records the consent, declining asks again in a second dialog instead of closing.
 */
@RunWith(RobolectricTestRunner.class)
public class CCUserSecretDialogFragmentTest {

    @After
    public void tearDown() {
        // Settings outlive the test's application: the next start must see a first launch again
        // (agreeing also records the version, after which a start counts as agreed).
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
        AppConfig.setGuideAppVersionCode(0);
    }

    private static CCUserSecretDialogFragment shownDialog(ActivityController<CCMain> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        CCUserSecretDialogFragment dialog = (CCUserSecretDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(CCUserSecretDialogFragment.class.getSimpleName());
        // The test fails here when the tag finds nothing, so later steps never act on a null
        // dialog.
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void agreeingRecordsConsent() throws Exception {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            CCUserSecretDialogFragment dialog = shownDialog(controller);
            // The flag must still be false before agreeing, so the true value read after the click
            // comes from this click.
            assertFalse(AppConfig.getIsUserAgreeAgreementInAppStart());

            dialog.getView().findViewById(R.id.agree_and_go_on_tv).performClick();
            // The consent is stored on the app's worker thread.
            long end = System.currentTimeMillis() + 5000;
            // Waits up to 5 seconds for the flag, idling the looper on each pass so that work
            // posted back to the main thread can run.
            while (!AppConfig.getIsUserAgreeAgreementInAppStart() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more idle lets the dialog's dismissal finish before isAdded is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppConfig.getIsUserAgreeAgreementInAppStart());
            assertFalse(dialog.isAdded());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void decliningAsksAgainWithoutConsent() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            CCUserSecretDialogFragment dialog = shownDialog(controller);
            View root = dialog.getView();

            root.findViewById(R.id.no_use_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Declining hides the first dialog's layout_root but keeps its fragment added, and the
            // newest dialog shown is the second one asking again.
            assertEquals(View.GONE, root.findViewById(R.id.layout_root).getVisibility());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(dialog.isAdded());
            assertFalse(AppConfig.getIsUserAgreeAgreementInAppStart());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
