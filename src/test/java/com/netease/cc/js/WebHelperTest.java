package com.netease.cc.js;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.netease.cc.R;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The JS bridge's device, account and navigation calls, as a page in the app's web view makes
 * them: copying text puts it on the clipboard, an object a page stores under a key is read back
 * under that key, the login state follows the TCP login, and page links open their screens.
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
            helper.copy2ClipBoard("{\"text\":\"CC-8848\"}", page);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("CC-8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(WebHelper.RESULT_OK, replies.get(0).getInt("code"));

            helper.setLocalObject("{\"key\":\"draft\",\"data\":{\"act_id\":\"a1\",\"step\":3}}", page);
            helper.getLocalObject("{\"key\":\"draft\"}", page);
            assertEquals(3, replies.get(2).getJSONObject("data").getInt("step"));

            UserConfig.setTcpLogin(true);
            helper.getAppLoginState("{}", page);
            UserConfig.setTcpLogin(false);
            helper.getAppLoginState("{}", page);
            assertEquals(1, replies.get(3).getJSONObject("data").getInt("state"));
            assertEquals(0, replies.get(4).getJSONObject("data").getInt("state"));
        } finally {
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
            helper.openPersonalPage("{\"uid\":\"2001\"}", reply -> { });
            Intent profile = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.netease.cc.userinfo.user.UserInfoActivity", profile.getComponent().getClassName());
            assertEquals(2001, profile.getIntExtra("uid", 0));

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
}
