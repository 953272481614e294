/*
 * Tests the real-name service taken from ServiceRegistry along three paths. In the first, the auth
 * state is asked over a LocalTcpServer link; the test answers it by hand and checks the service's
 * flags and any started activity. In the second, the live agreement query goes over HttpClient2,
 * and an interceptor answers it with a fixed body and a status code the test can switch. The third
 * sends a login auth request through an AIDL proxy to an in-process stub. The test helpers poll by
 * sleeping and idling the main looper, so replies handled on background threads reach the
 * main-thread state that the assertions read.
 */
package com.netease.cc.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.auth.realnameauth.RealNameAuthActivity;
import com.netease.cc.common.config.UserConfig;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.epmkey.AuthCallback;
import com.netease.epmkey.LoginAuthService;

import app.component.ServiceRegistry;
import app.services.RealNameAuthService;
import app.ui.common.LocalTcpServer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Real-name gate: the service first asks the server for the auth state (41220/2211) and caches
 * the reply per uid; an account under review is sent to the auth page at its review step, while a
 * passed, adult account opens nothing. The live agreement state is asked at login (JWT HTTP, the
 * reply comes from an interceptor as the host is a placeholder): a reply that may not go live
 * means the agreement must be signed, and a failed query lets the user go live.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthComponentTest {

    /**
     * Builds a 41220/2211 reply for uid 123, the uid logged in by the state test, so the per-uid
     * cache files it under the current user. For example, state(1, 0) yields status 1 and is_adult
     * 0.
     */
    private static JSONObject state(int status, int adult) throws Exception {
        return new JSONObject().put("result", 0).put("data", new JSONObject()
                .put("uid", 123).put("status", status).put("is_adult", adult).put("video", "v.mp4"));
    }

    /**
     * Gives background reply handling about 500 ms of real time, in 20 rounds of a 25 ms sleep
     * followed by a main-looper idle.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void gateFetchesStateThenOpensReviewOrNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FragmentActivity> top = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("123");
        RealNameAuthService service = ServiceRegistry.getService(RealNameAuthService.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            // Drains the application's started-activity queue, so the next check sees only what
            // the gate opens.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drop what the start opened
            }
            service.jumpToAuthActivity(() -> { });
            // Takes the gate's 41220/2211 request off the link before answering, so the reply
            // pairs with this call.
            peer.next(41220, 2211);
            peer.reply(41220, 2211, state(1, 0));
            settle();
            assertTrue(service.isAuthVerifying());
            assertFalse(service.isAdult());
            Intent review = shadowOf(app).getNextStartedActivity();
            assertNotNull(review);
            assertEquals(RealNameAuthActivity.class.getName(), review.getComponent().getClassName());
            // Status 1 from the reply is passed on to the auth page as its starting state.
            assertEquals(1, review.getIntExtra(RealNameAuthActivity.KEY_AUTH_STATE, 0));

            service.jumpToAuthActivity(() -> { });
            peer.next(41220, 2211);
            peer.reply(41220, 2211, state(2, 1));
            settle();
            assertTrue(service.isRealNameAuthSuccess());
            assertTrue(service.isAdult());
            // Status 2 with is_adult 1 counts as passed and adult, so nothing is started.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            UserConfig.setTcpLogin(false);
            UserConfig.setUserUID("");
            top.pause().stop().destroy();
        }
    }

    @Test
    public void liveAgreementStateFollowsQueryOrItsFailure() throws Exception {
        List<String> asked = new ArrayList<>();
        // A one-element array lets the interceptor lambda read a code that the test changes
        // between the two queries.
        int[] code = {200};
        String before = JwtHelper.cachedJwt;
        JwtHelper.cachedJwt = "jwt";
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            asked.add(chain.request().url().encodedPath());
            // can_live false and signed false in this body are what should make the service
            // require signing.
            String body = "{\"data\":{\"can_live\":false,\"signed\":false,\"upgrade\":true}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code[0])
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        RealNameAuthService service = ServiceRegistry.getService(RealNameAuthService.class);
        try {
            service.saveCanLiveSignAgreement(true);
            service.checkOpenLiveSignAgreement();
            waitUntil(service, true);
            assertEquals(ApiConstants.queryAnchorContractPath, asked.get(0));

            // A 500 status makes the query fail; after that failure the service must no longer
            // require signing.
            code[0] = 500;
            service.checkOpenLiveSignAgreement();
            waitUntil(service, false);
        } finally {
            // cachedJwt and the HTTP configurer are shared static state, so both are put back for
            // later tests.
            JwtHelper.cachedJwt = before;
            HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        }
    }

    /**
     * Polls for up to 10 s in rounds of a 20 ms sleep and a main-looper idle, then asserts. A
     * timeout therefore fails with the expected and actual flag instead of hanging.
     */
    private static void waitUntil(RealNameAuthService service, boolean needSign) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (service.needSignAgreement() != needSign && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(needSign, service.needSignAgreement());
    }

    /**
     * Login authorization from another app over Binder: the request written by the proxy reaches
     * the authorizing service with the asking package and the callback binder for its answer.
     */
    @Test
    public void loginAuthRequestReachesAuthorizingService() throws Exception {
        List<Object> received = new ArrayList<>();
        LoginAuthService.Stub service = new LoginAuthService.Stub() {
            @Override
            public void requestAuth(String packageName, AuthCallback callback) {
                received.add(packageName);
                received.add(callback);
            }
        };
        AuthCallback.Stub callback = new AuthCallback.Stub() { };
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The proxy wraps the stub itself as its binder, so the call is written into a Parcel and
        // read back by the stub's onTransact in this process. Because the callback binder is
        // local, reading it back returns the same stub object, which is why assertSame holds.
        new LoginAuthService.Stub.Proxy(service).requestAuth(packageName, callback);
        assertEquals(2, received.size());
        assertEquals(packageName, received.get(0));
        assertSame(callback, received.get(1));
    }
}
