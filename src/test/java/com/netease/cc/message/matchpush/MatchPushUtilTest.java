package com.netease.cc.message.matchpush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Match push: once a logged-in user's screen has been up for five seconds the app asks for a
 * match push (60/709), and the hall the server answers (60/710) is shown as a card over that
 * screen once its background has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPushUtilTest {

    @Test
    public void resumedScreenAsksForPushAndShowsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File bg = new File(app.getCacheDir(), "match_bg.png");
        try (OutputStream out = new FileOutputStream(bg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // Reinitialised only after the agreement flag is set, since the image loader is set up
        // after agreement.
        PicassoImageLoader.reinitPicasso(false);
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("123");
        // Stays null when the server fails to connect, so finally skips the teardown.
        ActivityController<FragmentActivity> controller = null;
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            // Each round advances 100 ms of looper time and polls up to 100 ms; the five-second
            // wait is looper time, reached after about 50 rounds.
            long end = System.currentTimeMillis() + 10000;
            JSONObject ask = null;
            while (ask == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                ask = peer.poll(60, 709, 100);
            }
            assertTrue(ask != null);

            // The hall has a countdown of 10 and no users; the card must still show once its
            // background loads.
            peer.reply(60, 710, new JSONObject().put("result", 0).put("data", new JSONObject().put("hall",
                    new JSONObject().put("roomid", 88).put("name", "Hall").put("countdown", 10)
                            .put("popup_bg_url", "file://" + bg.getAbsolutePath()).put("users", new JSONArray()))));
            View decor = controller.get().getWindow().getDecorView();
            end = System.currentTimeMillis() + 10000;
            // The background loads off the main thread, so real sleep is mixed with looper idling.
            while (decor.findViewWithTag("MatchPushUtil") == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // instanceof is false on null, so a card that never appeared fails here too.
            assertTrue(decor.findViewWithTag("MatchPushUtil") instanceof MatchPushView);
        } finally {
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            UserConfig.setTcpLogin(false);
            UserConfig.setUserUID("");
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }
}
