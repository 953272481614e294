package login.tcp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.auth.zhimaauth.ZhimaAuthActivity;
import com.netease.cc.componentgift.exchange.CurrencyExchangeActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.js.webview.SystemBrowserActivity;
import com.netease.cc.login.activity.LoginActivity;

import app.config5.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Open a screen by route key: a registered key starts its activity with the extras (a new task from
 * the application), an unknown key falls back to the main screen, and the login screen's agreement
 * links open in-app or in the system page by the start consent; the exchange key opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routeKeysResolveToScreens() {
        Application app = RuntimeEnvironment.getApplication();

        Router.createForClassName(app, "zhimaauth").putString("from", "test").start();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ZhimaAuthActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Router.createForClassName(app, "NoSuchPage").start();
        assertEquals(CCMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The currency exchange page (route "exchange") opens with its title bar. */
    @Test
    public void exchangeRouteOpensTheExchangePage() {
        Application app = RuntimeEnvironment.getApplication();
        Router.createForClassName(app, "exchange").start();
        ActivityController<CurrencyExchangeActivity> page = Robolectric.buildActivity(CurrencyExchangeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        try {
            TextView title = page.get().findViewById(R.id.title_text);
            assertEquals(page.get().getString(R.string.text_exchange_title), title.getText().toString());
        } finally {
            page.pause().stop().destroy();
        }
    }

    /**
     * The privacy policy opens in-app once the start agreement is given, in the system page before;
     * both load the same whole address.
     */
    @Test
    public void agreementLinkFollowsStartConsent() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            Router.openPrivacyPolicy();
            Intent inApp = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(BannerActivity.class.getName(), inApp.getComponent().getClassName());
            assertEquals(ApiUrls.feUrl(ApiConstants.privacyPolicyUrl), inApp.getStringExtra("linkurl"));

            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            Router.openPrivacyPolicy();
            Intent system = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SystemBrowserActivity.class.getName(), system.getComponent().getClassName());
            assertEquals(ApiUrls.feUrl(ApiConstants.privacyPolicyUrl), system.getStringExtra("url"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
