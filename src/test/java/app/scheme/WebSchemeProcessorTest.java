package app.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Web pages from schemes: cc://web/<encoded url> opens the "bannerweb" page with the decoded url,
 * an unregistered type that is an http link opens the same page, and any other unregistered type
 * only toasts that it is not supported.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSchemeProcessorTest {

    @After
    public void tearDown() {
        // Back to no agreement, so later app starts in this JVM skip the one-time Picasso setup.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void webSchemesOpenTheBannerPageAndOtherTypesAreRefused() {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        try {
            String bannerClass = "com.netease.cc.activity.banner.BannerActivity";

            CcSchemeHelper.processScheme(activity, "cc://web/https%3A%2F%2Fpage.service.example%2Fa%3Fb%3D1",
                    false, IntentPath.REDIRECT_APP, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(bannerClass, web.getComponent().getClassName());
            assertEquals("https://page.service.example/a?b=1", web.getStringExtra("linkurl"));

            CcSchemeHelper.processScheme(activity, "https://page.service.example/b", false,
                    IntentPath.REDIRECT_APP, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(bannerClass, link.getComponent().getClassName());
            assertEquals("https://page.service.example/b", link.getStringExtra("linkurl"));

            CcSchemeHelper.processScheme(activity, "cc://no-such-page/", false, IntentPath.REDIRECT_APP, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("不支持该跳转类型", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
