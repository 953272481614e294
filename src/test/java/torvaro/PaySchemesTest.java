package torvaro;

import static org.junit.Assert.assertEquals;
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
 * Pay schemes: recharge opens the payment page, income the wallet income page (login first when
 * logged out), and zhimaauth the authorisation page, except that its "fillin" step sends a
 * logged-out user to login with the Zhima callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySchemesTest {

    @After
    public void tearDown() {
        // Back to no agreement, so later app starts in this JVM skip the one-time Picasso setup.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
        UserConfig.setTcpLogin(false);
    }

    /** The first page the scheme opened (later starts, such as the scheme intent itself, aside). */
    private static Intent open(Activity activity, String scheme) {
        CcSchemeHelper.processScheme(activity, scheme, false, IntentPath.REDIRECT_APP, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric hands out the latest start first.
        Intent first = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            first = next;
        }
        return first;
    }

    @Test
    public void paySchemesOpenTheirPages() {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        try {
            UserConfig.setTcpLogin(false);
            assertEquals("com.netease.cc.pay.PaymentActivity",
                    open(activity, "cc://recharge/").getComponent().getClassName());

            assertEquals("com.netease.cc.login.activity.LoginActivity",
                    open(activity, "cc://income/").getComponent().getClassName());
            UserConfig.setTcpLogin(true);
            Intent income = open(activity, "cc://income/");
            assertEquals("com.netease.cc.componentgift.ccwallet.activity.MyIncomeActivity",
                    income.getComponent().getClassName());
            assertEquals(IntentPath.REDIRECT_APP, income.getSerializableExtra("intentpath"));

            UserConfig.setTcpLogin(false);
            Intent login = open(activity, "cc://zhimaauth/fillin?uid=100");
            assertEquals("com.netease.cc.login.activity.LoginActivity", login.getComponent().getClassName());
            assertEquals("ZHIMA_FROM_WEB_AUTH", login.getStringExtra("callback"));

            Intent auth = open(activity, "cc://zhimaauth/result");
            assertEquals("com.netease.cc.auth.zhimaauth.ZhimaAuthActivity", auth.getComponent().getClassName());
            assertTrue((auth.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
