package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Account pages from schemes: bind-phone sends a logged-out user to login and a logged-in one to
 * the bind page, personal-edit does nothing while logged out, and customservice opens in a new
 * task whatever the login state.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRoutesTest {

    @After
    public void tearDown() {
        // Back to no agreement, so later app starts in this JVM skip the one-time Picasso setup.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
        UserConfig.setTcpLogin(false);
    }

    private static Intent open(Activity activity, String scheme) {
        CcSchemeHelper.processScheme(activity, scheme, false, IntentPath.REDIRECT_APP, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void routesFollowTheLoginState() {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        try {
            UserConfig.setTcpLogin(false);
            assertEquals("com.netease.cc.login.activity.LoginActivity",
                    open(activity, "cc://bind-phone/").getComponent().getClassName());
            assertNull(open(activity, "cc://personal-edit/"));
            Intent service = open(activity, "cc://customservice/");
            assertEquals("com.netease.cc.activity.more.feedback.FeedBackActivity", service.getComponent().getClassName());
            assertTrue((service.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

            UserConfig.setTcpLogin(true);
            assertEquals("com.netease.cc.bindphone.BindPhoneActivity",
                    open(activity, "cc://bind-phone/").getComponent().getClassName());
            assertEquals("com.netease.cc.userinfo.user.EditPersonalInfoActivity",
                    open(activity, "cc://personal-edit/").getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
