package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.common.config.AppConfig;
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
 * cc://personal outside a room opens the user's page for the link's uid, with the scheme's path;
 * cc://personal/follow opens it to follow the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJumpRouteTest {

    @After
    public void tearDown() {
        // Back to no agreement, so later app starts in this JVM skip the one-time Picasso setup.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void personalSchemeOpensTheUserPage() {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            // The uid value is "%20123", an encoded leading space, and the test expects the int
            // 123 in the extra. So the space must be dropped before the number is read.
            CcSchemeHelper.processScheme(controller.get(), "cc://personal/?uid=%20123", false,
                    IntentPath.REDIRECT_BROWSER, null, null);
            // A start may be posted to the main looper rather than made at once, so idling runs it
            // before the intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Returns null when nothing was started, which would make the next line fail with a
            // NullPointerException.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.netease.cc.userinfo.user.UserInfoActivity", page.getComponent().getClassName());
            // The default 0 makes a missing or unparsed uid fail the check instead of passing it.
            assertEquals(123, page.getIntExtra("uid", 0));
            // The redirect path given to processScheme is expected to pass through unchanged as a
            // serializable extra.
            assertEquals(IntentPath.REDIRECT_BROWSER, page.getSerializableExtra("intentpath"));
        } finally {
            // Running the lifecycle down in finally ends the activity even when an assertion above
            // fails.
            controller.pause().stop().destroy();
        }
    }

    /** cc://personal/follow opens the user's page asking to follow. */
    @Test
    public void followLinkOpensTheUserPageToFollow() {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            // The uid is plain here, and the follow path segment is what asks for following.
            CcSchemeHelper.processScheme(controller.get(), "cc://personal/follow?uid=123", false,
                    IntentPath.REDIRECT_BROWSER, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.netease.cc.userinfo.user.UserInfoActivity", page.getComponent().getClassName());
            assertEquals(123, page.getIntExtra("uid", 0));
            // The default false means this passes only if the extra is present and true.
            assertTrue(page.getBooleanExtra("need_cared", false));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
