/*
 * setUp marks the privacy agreement as given and waits until Picasso can be used, since the card
 * loads its image. enterWithAds installs an interceptor that serves ADS for the ad path, marks the
 * user logged in over TCP and enters the room. awaitCard posts the ItemEvent that starts a fetch
 * and waits for the AdvertisementBoxView, and awaitPacket waits for a TCP packet with a given sid
 * and cid. tearDown restores the HTTP configurer and the two flags and clears ObtaNixConfigImpl's
 * close records, so the close count from one test does not hide ad1 in the next.
 */
package com.netease.cc.selradex.obtanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.squareup.picasso.Picasso;

import java.time.Duration;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import event.ItemEvent;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The room ad card: when the room starts, its ad is fetched (roomLiveAdvPath) and shown in the box
 * park; a tap on a reward ad by a user logged in over TCP claims the reward (41732/1) and the
 * reply's prize is shown. A closed ad counts its closes, and at its close limit the next fetch
 * shows its backup instead. The HTTP replies come from an interceptor, as the hosts are
 * placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class ObtaNixBannerControllerTest {

    /**
     * The main ad ad1 may be closed once (max_close_cnt 1) and carries one backup, ad2, with a
     * lower priority.
     */
    private static final String ADS = "{\"code\":0,\"data\":{\"id\":\"ad1\",\"priority\":2,"
            + "\"img\":\"https://img.service.example/ad1.png\",\"android_link\":\"https://fe.service.example/ad1\","
            + "\"extra_type\":1,\"app_open_type\":0,\"max_close_cnt\":1,\"backups\":[{\"id\":\"ad2\",\"priority\":1,"
            + "\"img\":\"https://img.service.example/ad2.png\",\"android_link\":\"https://fe.service.example/ad2\","
            + "\"extra_type\":1,\"app_open_type\":0}]},\"roompass_advs\":[]}";

    @Before
    public void setUp() {
        // A user in a room has agreed to the privacy policy, after which the app sets up its image
        // loader (the card loads its picture).
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // reinitPicasso may not make Picasso.get() usable at once, so it is retried up to 100
        // times, 20 ms apart (about 2 s).
        PicassoImageLoader.reinitPicasso(false);
        for (int i = 0; i < 100 && !picassoReady(); i++) {
            SystemClock.sleep(20);
            PicassoImageLoader.reinitPicasso(false);
        }
    }

    /**
     * An IllegalStateException from Picasso.get() is read as not ready yet.
     */
    private static boolean picassoReady() {
        try {
            Picasso.get();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
        UserConfig.setTcpLogin(false);
        // Close counts and timestamps are kept by ObtaNixConfigImpl across rooms, so they are
        // cleared here.
        ObtaNixConfigImpl.clear();
    }

    private static PlayRoomHost enterWithAds() {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = chain.request().url().encodedPath().equals(ApiConstants.roomLiveAdvPath) ? ADS : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        // Set before entering, since a reward claim needs a user logged in over TCP.
        UserConfig.setTcpLogin(true);
        return PlayRoomHost.enter();
    }

    private static AdvertisementBoxView awaitCard(PlayRoomHost room) throws InterruptedException {
        // Each call posts a new ItemEvent, so a second call starts a second ad fetch.
        EventBus.getDefault().post(new ItemEvent(room));
        // Up to 300 rounds of 50 ms real sleep and 100 ms of looper time until the card is in the
        // room.
        for (int i = 0; i < 300 && room.find(AdvertisementBoxView.class) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return room.find(AdvertisementBoxView.class);
    }

    /**
     * Each of up to 120 rounds advances the looper 500 ms and then polls the server for the
     * packet; null if none came.
     */
    private static JSONObject awaitPacket(LocalTcpServer server, int sid, int cid) throws Exception {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = server.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        return null;
    }

    @Test
    public void roomShowsTheAdAndATapClaimsItsReward() throws Exception {
        PlayRoomHost room = enterWithAds();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            AdvertisementBoxView card = awaitCard(room);
            assertNotNull(card);
            // A tap on the reward ad by the logged-in user sends the claim naming ad1.
            card.performClick();
            assertEquals("ad1", awaitPacket(server, 41732, 1).getString("adv_id"));

            // The prize reply: name "Cup", num 2.
            server.reply(41732, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("is_gain", 0).put("prize_id", 7).put("prize_type", 1).put("name", "Cup").put("num", 2)));
            Dialog dialog = null;
            for (int i = 0; i < 300 && dialog == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog latest = ShadowDialog.getLatestDialog();
                // The prize dialog is the latest showing dialog that has the tv_gift_detail view,
                // since other dialogs may be shown first.
                if (latest != null && latest.isShowing() && latest.findViewById(com.netease.cc.R.id.tv_gift_detail) != null) {
                    dialog = latest;
                }
            }
            assertNotNull(dialog);
            // The detail text is the prize name, "x" and the count: "Cup" and 2 give "Cupx2".
            assertEquals("Cupx2", ((TextView) dialog.findViewById(com.netease.cc.R.id.tv_gift_detail)).getText().toString());
        } finally {
            room.leave();
        }
    }

    @Test
    public void anAdAtItsCloseLimitGivesWayToItsBackup() throws Exception {
        PlayRoomHost room = enterWithAds();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            AdvertisementBoxView card = awaitCard(room);
            assertNotNull(card);
            // Closing ad1 once reaches its max_close_cnt of 1.
            card.findViewById(com.netease.cc.R.id.btn_close).performClick();
            PlayRoomHost.idle();
            assertNull(room.find(AdvertisementBoxView.class));
            // The close is recorded as a count of 1 with a nonzero timestamp.
            assertEquals(1, ObtaNixConfigImpl.getAdCloseCount("ad1"));
            assertTrue(ObtaNixConfigImpl.getAdCloseTimestamp("ad1") > 0);

            // The second fetch returns the same ADS, but ad1 is at its close limit, so the card
            // shows ad2 and the claim names ad2.
            card = awaitCard(room);
            assertNotNull(card);
            card.performClick();
            assertEquals("ad2", awaitPacket(server, 41732, 1).getString("adv_id"));
        } finally {
            room.leave();
        }
    }
}
