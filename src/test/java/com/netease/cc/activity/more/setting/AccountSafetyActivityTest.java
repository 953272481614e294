/*
 * While signed in, checks the order of the three rows through PrivacyActivityTest.assertRows and
 * the cancel button's label. It then clicks phone binding, account switch and cancel account,
 * reading each started intent in turn. It then signs out on the same activity and clicks phone
 * binding again, expecting the login route. Each click is followed by exactly one read, so
 * launches are matched to clicks one to one.
 */
package com.netease.cc.activity.more.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.netease.cc.activity.more.setting.cancelaccount.CancelAccountActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.R;

import login.tcp2.Router;
import login.tcp2.RouterPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Account and security: the rows lie labelled one under another; a signed-in user's rows open phone
 * binding, the account switch (from the account page, type 103) and the cancellation web page; signed
 * out, binding a phone asks for login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {

    @Test
    public void rowsOpenTheirPagesAndBindingNeedsLogin() {
        // Signed in before the activity is built, so the rows below take their signed-in actions.
        UserConfig.setTcpLogin(true);
        ActivityController<AccountSafetyActivity> controller = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
        try {
            AccountSafetyActivity activity = controller.get();
            // The shared helper checks that these three ids lie labelled one under another in this
            // order.
            PrivacyActivityTest.assertRows(activity, R.id.layout_real_name_auth, R.id.layout_bind_phone, R.id.layout_account);
            assertEquals(activity.getString(R.string.text_cancel_account),
                    ((Button) activity.findViewById(R.id.btn_unsubscribe)).getText().toString());
            activity.findViewById(R.id.layout_bind_phone).performClick();
            // Expected class names are looked up in RouterPaths.ROUTE_TABLE by route key, the same
            // table Router starts from.
            assertEquals(RouterPaths.ROUTE_TABLE.get("BindPhoneActivity"), next(activity).getComponent().getClassName());

            activity.findViewById(R.id.layout_account).performClick();
            Intent switchAccount = next(activity);
            assertEquals(RouterPaths.ROUTE_TABLE.get("SwitchActivity"), switchAccount.getComponent().getClassName());
            // The default of 0 makes a missing loginFromType extra fail against 103.
            assertEquals(103, switchAccount.getIntExtra("loginFromType", 0));

            activity.findViewById(R.id.btn_unsubscribe).performClick();
            Intent cancel = next(activity);
            assertEquals(CancelAccountActivity.class.getName(), cancel.getComponent().getClassName());
            // The cancellation page gets its address in the "url" extra.
            assertEquals(ApiConstants.CANCEL_ACCOUNT_URL, cancel.getStringExtra("url"));

            // The sign-out takes effect on the next click, with no need to rebuild the activity.
            UserConfig.setTcpLogin(false);
            activity.findViewById(R.id.layout_bind_phone).performClick();
            // Router.getLoginRoute gives the route key, which maps to the login class.
            assertEquals(RouterPaths.ROUTE_TABLE.get(Router.getLoginRoute()), next(activity).getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
            // Repeated here so a failure partway through still leaves the user signed out.
            UserConfig.setTcpLogin(false);
        }
    }

    /**
     * Takes one intent from the started-activity queue, or null if none is left.
     */
    private static Intent next(AccountSafetyActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
