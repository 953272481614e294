/*
 * Checks the pay page's bottom tips against the birthday stored before the page opens. Each test
 * logs in a fixed user, sets a birthday, builds PaymentActivity through its full start, and then
 * reads either the tip's visibility or the activity that the feedback tap starts.
 */
package com.netease.cc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.ApiConstants;

import app.config5.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import user.session.UserDataManager;

/**
 * The pay page's bottom tips: the under-18 tip shows only for a stored birthday under 18 years
 * ago, and "pay problem" opens the customer-service page on the pay feedback address.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTipsVControllerTest {

    @After
    public void tearDown() {
        // UserConfig values outlive each test's activity. Clearing the birthday, UID and login
        // stops the next page from starting as a logged-in user with an old birthday.
        UserConfig.setUserBirthday("");
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    /**
     * Login, UID and birthday are stored before setup() because the page reads them from
     * UserConfig while it starts.
     */
    private static ActivityController<PaymentActivity> openPayPage(String birthday) {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        UserConfig.setUserBirthday(birthday);
        return Robolectric.buildActivity(PaymentActivity.class).setup();
    }

    @Test
    public void minorSeesTheTipAndFeedbackOpensCustomerService() {
        ActivityController<PaymentActivity> controller = openPayPage("2015-06-01");
        try {
            PaymentActivity activity = controller.get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.childrenTips).getVisibility());

            activity.findViewById(R.id.feedbackPayProblem).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertNotNull(page);
            // The expected url extra is ApiConstants.PAY_FEEDBACK_URL passed through
            // ApiUrls.feUrl, not the raw constant.
            assertEquals(ApiUrls.feUrl(ApiConstants.PAY_FEEDBACK_URL), page.getStringExtra("url"));
        } finally {
            // Running pause, stop and destroy in finally releases the activity even when an
            // assertion above fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void adultSeesNoTip() {
        ActivityController<PaymentActivity> controller = openPayPage("1990-06-01");
        try {
            assertEquals(View.GONE, controller.get().findViewById(R.id.childrenTips).getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
