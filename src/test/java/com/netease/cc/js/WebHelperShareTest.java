/*
 * Starts a page share through the JS bridge, finds the share channel dialog it opens, then fires
 * the share tools' result broadcast for QQ. The bridge hands the result to the page by loading a
 * script into the web view, so the test reads the last loaded URL of the platform web view that
 * backs the helper's web view. The helper is destroyed in the finally block.
 */
package com.netease.cc.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.share.ShareTools;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The JS bridge's page share: sharePage puts up the share channels, and the share result the
 * share tools broadcast goes back to the page as a sharePage callback with the channel's code
 * (QQ is 2).
 */
@RunWith(RobolectricTestRunner.class)
public class WebHelperShareTest {

    @Test
    public void sharePageShowsChannelsAndReportsTheResult() throws Exception {
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_bind_big_god);
        WebHelper helper = new WebHelper(activity, webView);
        List<JSONObject> replies = new ArrayList<>();
        try {
            // The first reply only confirms that the share request was accepted; the share outcome
            // comes later through the script.
            helper.sharePage("{\"url\":\"https://page.service.example/s\",\"title\":\"T\",\"desc\":\"D\"}", reply -> {
                try {
                    replies.add(new JSONObject(reply));
                } catch (Exception e) {
                    throw new AssertionError(reply, e);
                }
            });
            // The channel dialog is shown through a fragment transaction, which commits only when
            // the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WebHelper.RESULT_OK, replies.get(0).getInt("code"));
            Fragment shown = null;
            // Keeps the last matching fragment; finding any share channel dialog is enough for the
            // check.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShareChannelDialogFragment) {
                    shown = fragment;
                }
            }
            assertNotNull(shown);

            // Sends the result broadcast the share tools emit after a share, for the QQ channel
            // with result 0.
            ShareTools.sendResultBroadcast(RuntimeEnvironment.getApplication(), ShareTools.Channel.QQ, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The helper's web view wraps a platform web view; scripts sent to the page show up as
            // that view's last loaded URL.
            String script = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
            assertTrue(script, script.contains("sharePage"));
            // Requires "shareType", then non-word characters such as the quote and colon, then 2
            // and a non-word character, so "shareType":2, matches while a code of 20 or 21 does
            // not.
            assertTrue(script, Pattern.compile("shareType\\W*2\\W").matcher(script).find());
        } finally {
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }
}
