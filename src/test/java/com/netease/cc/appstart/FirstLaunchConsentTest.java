package com.netease.cc.appstart;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.kv.BusinessShieldConfig;
import com.netease.cc.main.R;
import com.netease.cc.message.chat.order.ChatOrderViewContainerTest;
import com.netease.cc.usersecret.CCUserSecretDialogFragment;

import app.ui.common.LocalTcpServer;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import user.session.UserDataManager;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The first run: once the user agrees to the privacy policy on CCMain's first launch, the app asks
 * for the business-shield config; with accompany not shielded, the first friend chat builds its
 * order cards and asks for the orders with the friend (41927/14).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchConsentTest {

    @After
    public void tearDown() {
        // Settings outlive the test's application: the next start must see a first launch again.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
        AppConfig.setGuideAppVersionCode(0);
        BusinessShieldConfig.removeBusinessNeedShield("zalrebex");
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void firstChatAfterConsentAsksForOrders() throws Exception {
        String shield = new JSONObject().put("code", "OK").put("data", new JSONObject().put("in_audit", 0)).toString();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        chain.request().url().toString().startsWith(ApiConstants.businessShieldConfigUrl) ? shield : "{}"))
                .build()));
        ActivityController<CCMain> main = Robolectric.buildActivity(CCMain.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ((CCUserSecretDialogFragment) main.get().getSupportFragmentManager()
                    .findFragmentByTag(CCUserSecretDialogFragment.class.getSimpleName()))
                    .getView().findViewById(R.id.agree_and_go_on_tv).performClick();
            // The config comes back on the main thread; a loaded machine may take many seconds.
            long end = System.currentTimeMillis() + 30000;
            while (BusinessShieldConfig.getBusinessNeedShield("zalrebex") && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertFalse("the shield config was not applied", BusinessShieldConfig.getBusinessNeedShield("zalrebex"));

            try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
                // The user logs in once the link is up: the start's own reconnect may still fail on
                // the default host, and a failed connect logs the user out (no friend to chat with).
                UserConfig.setTcpLogin(true);
                UserDataManager.saveUserUID("1001", "2002", "3003");
                ChatOrderViewContainerTest.openFriendChat(server).pause().stop().destroy();
            }
        } finally {
            main.pause().stop().destroy();
        }
    }
}
