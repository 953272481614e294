/*
 * Sets up a signed-in user 1001 with pretty-ID grade 2 and wealth level 19, then calls
 * openBeautifulIdEntry three times on one activity: own ID while locked, another user's ID, and
 * own ID at wealth 20. assertPage checks each page launch by draining the main looper and taking
 * the next started intent. The finally block restores every config value changed here, since they
 * are shared static settings.
 */
package com.netease.cc.activity.honornum.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pretty-ID entry: the signed-in user's own graded ID without VIP and below wealth level 20 is
 * locked, so a dialog asks first and its confirm opens the page; a wealth of 20, or another user's
 * ID, opens the page at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautifulIdUtilTest {

    /**
     * The exact link expected in the linkurl extra of each started BannerActivity.
     */
    private static final String PAGE = "https://www.app.example/act/m/daily/cute-id/index.html";

    @Test
    public void lockedOwnIdAsksBeforeOpeningThePage() {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("1001");
        UserConfigAccessor.setBeautifulIdGrade(2);
        UserConfig.setUserWealthLevel(19);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = controller.get();
            // The uid "1001" matches the signed-in uid, and grade 2 with wealth 19 (below 20)
            // takes the locked path.
            BeautifulIdUtil.openBeautifulIdEntry(activity, activity.getSupportFragmentManager(), "1001", "88");
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing has started yet, because the dialog has to be confirmed first.
            assertNull(shadowOf(activity).getNextStartedActivity());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The positive button closes the dialog and leads to the page launch checked next.
            dialog.findViewById(R.id.btn_positive).performClick();
            assertFalse(dialog.isShowing());
            assertPage(activity);

            // Uid "2002" is not the signed-in user, so the page opens with no dialog.
            BeautifulIdUtil.openBeautifulIdEntry(activity, activity.getSupportFragmentManager(), "2002", "89");
            assertPage(activity);

            // Wealth 20 meets the threshold and unlocks the user's own ID.
            UserConfig.setUserWealthLevel(20);
            BeautifulIdUtil.openBeautifulIdEntry(activity, activity.getSupportFragmentManager(), "1001", "88");
            assertPage(activity);
            // The latest dialog is still the first one, so no second dialog appeared on the
            // unlocked paths.
            assertEquals(dialog, ShadowDialog.getLatestDialog());
        } finally {
            controller.pause().stop().destroy();
            UserConfigAccessor.setBeautifulIdGrade(0);
            UserConfig.removeUserWealthLevel();
            UserConfig.removeUserUID();
            UserConfig.setTcpLogin(false);
            // An accepted agreement makes the next test's start take the full start-up path.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }

    /**
     * Each call takes one intent from the started-activity queue, so each check matches exactly
     * one launch.
     */
    private static void assertPage(FragmentActivity activity) {
        // The scheme starts the page from a main-thread post.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("linkurl"));
    }
}
