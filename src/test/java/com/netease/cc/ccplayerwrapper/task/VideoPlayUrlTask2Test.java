/*
 * Tests the play-URL task by replacing PlayerHelper.playerUtil with a stub that records every URL
 * and fails the first call with 503. It then calls requestPlayUrl with a PlayRequest and a
 * QuickPlayCallback whose results land in a three-slot array. After the main looper is idled, it
 * checks that exactly two requests went out and reads the query of the second. Last, it checks
 * that the callback saw status 200, the play URL and a bitrate object built from the server's
 * fields. The stubbed helper is static, so tearDown clears it.
 */
package com.netease.cc.ccplayerwrapper.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.quickplay.QuickPlayCallback;
import player.request.PlayRequest;
import tv.danmaku.ijk.media.player.HttpCallback;
import tv.danmaku.ijk.media.player.tools.PlayerHelper;

/**
 * The play-URL task, which nothing in the tree starts yet: it asks the stream's mobile URL for the
 * chosen bitrate and CDN, repeats a failed request while it has retries left, and hands over the
 * play URL with the bitrates the server offers and the one it picked.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayUrlTask2Test {

    @After
    public void tearDown() {
        // playerUtil is static and shared by every test in the JVM; leaving the stub in place
        // would route other tests' requests to it.
        PlayerHelper.playerUtil = null;
    }

    @Test
    public void playUrlComesForTheChosenBitrateAfterARetry() throws Exception {
        // A copy-on-write list stays consistent if httpGet is called from a thread other than the
        // test's.
        List<String> asked = new CopyOnWriteArrayList<>();
        // The player's HTTP helper, which the host sets: the stream server is busy once, then answers.
        PlayerHelper.playerUtil = new PlayerHelper.PlayerUtil() {
            @Override
            public void httpGet(String url, HttpCallback callback) {
                asked.add(url);
                // Only the first call is answered 503, which uses up the one retry; every later
                // call gets a 200 with the body below.
                if (asked.size() == 1) {
                    callback.callback(503, "");
                } else {
                    // vbrname_list gives the names offered and vbrname_sel the chosen one; the
                    // assertions expect them back in vbrInfo as vbrList and vbrSel.
                    callback.callback(200, "{\"videourl\":\"http://cdn.local/live/s1.flv\",\"vbrname_sel\":\"high\","
                            + "\"vbr_sel\":2000,\"vbr_choose_by_user\":1,\"vbrname_list\":[\"standard\",\"high\"]}");
                }
            }

            @Override
            public void log2File(String tag, String msg) {
            }
        };
        PlayRequest request = new PlayRequest();
        request.taskId = 3;
        request.config.mobileUrl = "http://localhost/v1/mobile_url?ccid=9";
        request.config.src = "ccandroid";
        request.config.authInfo.urs = "viewer@cc";
        // Slot 0 gets the type on success or the error code on failure, slot 1 the origin URL,
        // slot 2 the bitrate object.
        Object[] got = new Object[3];
        // The "ws" and "high" arguments come back as the cdn and vbrname query parameters. Results
        // are posted through a Handler on the main looper, so nothing reaches the callback until
        // that looper is idled.
        new VideoPlayUrlTask2(3).requestPlayUrl(request, "ws", 0, "high", 1, 1, new Handler(Looper.getMainLooper()),
                new QuickPlayCallback() {
                    @Override
                    public void onSuccess(int requestId, int type, JSONObject vbrInfo, String originUrl, String realPlayUrl) {
                        got[0] = type;
                        got[1] = originUrl;
                        got[2] = vbrInfo;
                    }

                    @Override
                    public void onFailure(int requestId, int code) {
                        got[0] = code;
                    }
                });
        // Drains the main looper so the posted callback, and any retry posted there, run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Two requests means the failed one plus a single retry. The second one's query is
        // checked, including ccid 9 carried over from mobileUrl and urs from authInfo.
        assertEquals(2, asked.size());
        Uri url = Uri.parse(asked.get(1));
        assertEquals("high", url.getQueryParameter("vbrname"));
        assertEquals("1", url.getQueryParameter("vbr_choose_by_user"));
        assertEquals("ws", url.getQueryParameter("cdn"));
        assertEquals("viewer@cc", url.getQueryParameter("urs"));
        assertEquals("9", url.getQueryParameter("ccid"));
        // got[0] holds 200 only if onSuccess ran; on failure it would hold the error code instead.
        assertEquals(200, got[0]);
        assertEquals("http://cdn.local/live/s1.flv", got[1]);
        JSONObject bitrates = (JSONObject) got[2];
        assertEquals("high", bitrates.getString("vbrSel"));
        assertTrue(bitrates.getJSONArray("vbrList").toString().contains("standard"));
    }
}
