/*
 * Drives the general JS bridge handlers from a page's point of view inside a host activity's web
 * view. Replies are collected as JSON in call order, and started activities are read from the
 * activity shadow. The withdrawal test swaps the HTTP client's configurer for an interceptor that
 * records each request and answers it locally. Every test restores the global state it changed,
 * such as login, cache, bound phone and HTTP configurer, in its finally block.
 */
package com.netease.cc.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.more.fragment.AnchorWebWithdrawDialogFragment;
import com.netease.cc.activity.more.fragment.UserWebWithDrawVerifyFragment;
import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.util.CacheUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The JS bridge's device, account and navigation calls, as a page in the app's web view makes
 * them: copying text puts it on the clipboard, an object a page stores under a key is read back
 * under that key, the login state follows the TCP login, and page links open their screens. The
 * income page's withdrawal check opens the code dialog, which sends the SMS code at once and
 * submits the typed code with the amount.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHelperTest {

    @Test
    public void clipboardLocalObjectAndLoginStateReachThePage() throws Exception {
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebHelper helper = new WebHelper(activity, activity.findViewById(R.id.wv_bind_big_god));
        List<JSONObject> replies = new ArrayList<>();
        WebViewJavascriptBridge.ResponseCallback page = reply -> {
            try {
                replies.add(new JSONObject(reply));
            } catch (Exception e) {
                throw new AssertionError(reply, e);
            }
        };
        try {
            // The text comes from the page's "text" field and lands on the system clipboard as the
            // first item of the primary clip.
            helper.copy2ClipBoard("{\"text\":\"CC-8848\"}", page);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("CC-8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(WebHelper.RESULT_OK, replies.get(0).getInt("code"));

            // Reply 1 answers the set call and reply 2 the read, so index 2 has to carry the
            // object stored under "draft".
            helper.setLocalObject("{\"key\":\"draft\",\"data\":{\"act_id\":\"a1\",\"step\":3}}", page);
            helper.getLocalObject("{\"key\":\"draft\"}", page);
            assertEquals(3, replies.get(2).getJSONObject("data").getInt("step"));

            // The login state is read at call time: reply 3 is taken while logged in (1) and reply
            // 4 after logging out (0).
            UserConfig.setTcpLogin(true);
            helper.getAppLoginState("{}", page);
            UserConfig.setTcpLogin(false);
            helper.getAppLoginState("{}", page);
            assertEquals(1, replies.get(3).getJSONObject("data").getInt("state"));
            assertEquals(0, replies.get(4).getJSONObject("data").getInt("state"));
        } finally {
            // Removes the stored key so the cached object does not carry over into other tests.
            CacheUtil.remove("draft");
            UserConfig.setTcpLogin(false);
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void navigationCallsOpenTheirScreens() {
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebHelper helper = new WebHelper(activity, activity.findViewById(R.id.wv_bind_big_god));
        try {
            shadowOf(activity).clearNextStartedActivities();
            // The page sends the uid as a string, and the profile screen gets it as an int extra.
            helper.openPersonalPage("{\"uid\":\"2001\"}", reply -> { });
            Intent profile = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.netease.cc.userinfo.user.UserInfoActivity", profile.getComponent().getClassName());
            assertEquals(2001, profile.getIntExtra("uid", 0));

            // The feedback screen is opened here while logged in; the page's "report_identity"
            // travels as the "report_id" extra.
            UserConfig.setTcpLogin(true);
            helper.openFeedBackView("{\"type\":\"room\",\"report_identity\":\"r9\"}", reply -> { });
            Intent feedback = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.netease.cc.activity.more.feedback.FeedBackUploadActivity", feedback.getComponent().getClassName());
            assertEquals("r9", feedback.getStringExtra("report_id"));
        } finally {
            UserConfig.setTcpLogin(false);
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withdrawalCheckSendsSmsAndSubmitsTheCode() throws Exception {
        // A copy-on-write list, because the interceptor adds from OkHttp's threads while the test
        // iterates over it.
        List<Request> asked = new CopyOnWriteArrayList<>();
        // Each request is recorded and answered at once, with no network: the OTP verify path gets
        // a SUC code and every other path gets an empty object.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            asked.add(chain.request());
            String body = chain.request().url().encodedPath().endsWith(ApiConstants.URL_OTP_VERIFY) ? "{\"code\":\"SUC\"}" : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        // A bound phone is set first, since the dialog reads it to send the SMS code.
        UserConfig.setBindPhone("13800001111");
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_bind_big_god);
        // The page's address is loaded before the helper is built, so the helper's web view has a
        // current URL.
        webView.loadUrl("https://page.example/income");
        WebHelper helper = new WebHelper(activity, webView);
        try {
            helper.popupIncomeVerificationCodeView("{\"rmb\":\"100\",\"disableJjlCodeVerification\":true}", reply -> { });
            shadowOf(Looper.getMainLooper()).idle();
            AnchorWebWithdrawDialogFragment dialog = (AnchorWebWithdrawDialogFragment) activity.getSupportFragmentManager()
                    .getFragments().stream().filter(f -> f instanceof AnchorWebWithdrawDialogFragment).findFirst().get();
            // The verify fragment is taken as the first child of the withdrawal dialog.
            UserWebWithDrawVerifyFragment verify = (UserWebWithDrawVerifyFragment) dialog.getChildFragmentManager().getFragments().get(0);
            // The SMS code request is sent as soon as the dialog opens, before any tap.
            assertNotNull(await(asked, ApiConstants.URL_FETCH_BY_COOKIE));

            ((EditText) verify.mVerifyPhoneCodeView.findViewById(BasicUiIds.ViewIds.codeEditText)).setText("123456");
            // Confirming submits the typed code together with the page's amount.
            verify.getView().findViewById(R.id.btn_confirm).performClick();
            Buffer form = new Buffer();
            await(asked, ApiConstants.URL_OTP_VERIFY).body().writeTo(form);
            // The body is form-encoded, so splitting on & yields one name=value string per field.
            List<String> fields = Arrays.asList(form.readUtf8().split("&"));
            assertTrue(fields.toString(), fields.contains("rmb=100"));
            assertTrue(fields.toString(), fields.contains("authcode=123456"));
        } finally {
            UserConfig.setBindPhone("");
            // Puts back the app's usual image cache configurer, so other tests do not go through
            // this interceptor.
            HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }

    /** The request to this path, once the app has made it. */
    private static Request await(List<Request> asked, String path) throws InterruptedException {
        // Checks up to 250 times, 20 ms apart, about 5 s in all, draining the main looper each
        // round; returns null if no request path ends with the given path.
        for (int i = 0; i < 250; i++) {
            for (Request request : asked) {
                if (request.url().encodedPath().endsWith(path)) {
                    return request;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }
}
