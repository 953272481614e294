/*
 * Shows NewSubChannelDialogFragment for room 1000 over a bare FragmentActivity. HTTP is answered
 * by an OkHttp interceptor installed through HttpClient2, and TCP by LocalTcpServer. Every HTTP
 * reply is built locally: room-comment paths get anchor rows, and any other path gets {"code":1}.
 * One test checks that a failed anchor page is requested again on the next pull-up. The other
 * walks 6144/37, 38 and 39 and checks the group row and the sub-channel colours. tearDown restores
 * the configurer, because the setter is static and would otherwise carry one test's interceptor
 * into the next.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.ui.common.LocalTcpServer;
import dialog.DialogHelper;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's sub-channel list: after the live anchors (HTTP room comments) it looks the room up
 * (6144/37), then lists its channel groups (6144/38); opening a group asks for its sub-channels
 * (6144/39), which appear under it, a reception channel in the reception colour.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSubChannelDialogFragmentTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    private static void idle() throws Exception {
        // First advances the looper clock 300 ms, which fires delayed posts. Then a real 100 ms
        // sleep lets network threads finish, and a final idle runs whatever they posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Awaits a packet while the main looper keeps moving. */
    private static JSONObject await(LocalTcpServer server, int cid) throws Exception {
        // Up to 60 rounds, each a 500 ms poll plus 500 ms of looper time. A request that the
        // dialog sends only after a delayed post is still reached. If nothing arrives, it throws
        // an AssertionError naming the cid.
        for (int i = 0; i < 60; i++) {
            JSONObject sent = server.poll(6144, cid, 500);
            if (sent != null) {
                return sent;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        throw new AssertionError("no 6144/" + cid);
    }

    private static void reply(LocalTcpServer server, int cid, JSONObject sent, JSONObject data) throws Exception {
        // Replies on service 6144 use "code", not "result", as the status field.
        JSONObject body = new JSONObject().put("code", 0).put("data", data);
        // The request's serial_number is echoed when present, so the reply can be matched to its
        // request. Without one, the reply goes out unnumbered.
        if (sent.has("serial_number")) {
            body.put("serial_number", sent.getInt("serial_number"));
        }
        server.reply(6144, cid, body);
        idle();
    }

    /** The dialog's list, laid out on a tall area so that all its rows stand as views. */
    private static RecyclerView laidOut(NewSubChannelDialogFragment dialog) {
        // The pull-to-refresh wrapper holds the RecyclerView that the rows live in.
        RecyclerView list = ((PullToRefreshRecyclerView) dialog.requireView().findViewById(R.id.room_detail_list))
                .getRefreshableView();
        // Measuring and laying out at 1080 x 20000 gives the list room to bind every row as a
        // child view, so findText can reach rows past a normal screen height. Each lookup calls
        // this again, so rows added since the last call are included.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the whole CharSequence, so text carrying spans still matches its
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void failedAnchorPageIsAskedForAgain() throws Exception {
        // A CopyOnWriteArrayList, because the interceptor adds from OkHttp's thread while the test
        // thread reads.
        List<String> pages = new CopyOnWriteArrayList<>();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = "{\"code\":1}";
            int code = 200;
            // Only room-comment requests are recorded. The page parameter becomes both the
            // anchor's uid and its name suffix, so page "1" yields "Anchor 1".
            if (chain.request().url().encodedPath().endsWith(ApiConstants.ROOM_COMMENTS)) {
                String page = chain.request().url().queryParameter("page");
                pages.add(page);
                body = "{\"size\":25,\"row\":[{\"uid\":" + page + ",\"nickname\":\"Anchor " + page + "\"}]}";
                // The second page fails once.
                code = "2".equals(page) && pages.indexOf("2") == pages.size() - 1 ? 500 : 200;
            }
            // The message stays "OK" even for a 500; only the status code marks the failure.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity activity = controller.get();
            try {
                NewSubChannelDialogFragment dialog = NewSubChannelDialogFragment.newInstance(1000, 4242);
                DialogHelper.show(activity, activity.getSupportFragmentManager(), dialog);
                idle();
                // Waits up to 20 rounds for the first page's row before paging.
                for (int i = 0; i < 20 && findText(laidOut(dialog), "Anchor 1") == null; i++) {
                    idle();
                }
                // The first pull-up asks for page 2, which the interceptor fails.
                dialog.onPullUpToRefresh(null);
                // Waits until the interceptor has recorded the failing page-2 request.
                for (int i = 0; i < 20 && pages.size() < 2; i++) {
                    idle();
                }
                // One more round so the failure is handled before the next pull.
                idle();
                // The second pull-up must ask for page 2 again, not page 3. The recorded list
                // ["1","2","2"] below proves this.
                dialog.onPullUpToRefresh(null);
                for (int i = 0; i < 20 && findText(laidOut(dialog), "Anchor 2") == null; i++) {
                    idle();
                }
                assertEquals(Arrays.asList("1", "2", "2"), pages);
                assertNotNull(findText(laidOut(dialog), "Anchor 2"));
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void groupsOfTheRoomOpenToTheirSubChannels() throws Exception {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = "{\"code\":1}";
            // Every comment page here returns the same single anchor, with size 1.
            if (chain.request().url().encodedPath().endsWith(ApiConstants.ROOM_COMMENTS)) {
                body = "{\"size\":1,\"row\":[{\"uid\":5,\"nickname\":\"Anchor A\"}]}";
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity activity = controller.get();
            try {
                // In a channel the list does not hold (the current one is marked with a gif, whose
                // native decoder does not load under Robolectric).
                NewSubChannelDialogFragment dialog = NewSubChannelDialogFragment.newInstance(1000, 4242);
                DialogHelper.show(activity, activity.getSupportFragmentManager(), dialog);
                idle();

                // The room lookup 6144/37 carries the room id as the string keyword.
                assertEquals("1000", await(server, 37).getString("keyword"));
                // Sent directly rather than through reply(), so no serial_number is echoed.
                // receptioncids lists 3002, which later decides the colour of "Sub 2".
                server.reply(6144, 37, new JSONObject().put("code", 0).put("data", new JSONObject().put("result",
                        new JSONArray().put(new JSONObject().put("roomId", "1000").put("name", "Room X")
                                .put("root_channel", 1001).put("receptioncids", new JSONArray().put(3002))))));
                idle();
                // The group-list request carries roomid as an int.
                JSONObject page = await(server, 38);
                assertEquals(1000, page.getInt("roomid"));
                // One group, cid 2001, with has_sub 1. Its row is opened below through
                // img_expand_channel.
                reply(server, 38, page, new JSONObject().put("total", 1).put("number", 1005).put("result",
                        new JSONArray().put(new JSONObject().put("cid", 2001).put("ch_name", "Group A").put("has_sub", 1))));

                for (int i = 0; i < 50 && findText(laidOut(dialog), "Group A") == null; i++) {
                    idle();
                }
                // The HTTP anchor row must still be in the list alongside the groups.
                assertNotNull(findText(laidOut(dialog), "Anchor A"));
                TextView group = findText(laidOut(dialog), "Group A");
                assertNotNull(group);
                View row = group;
                // Climbs from the text view to the direct child of the RecyclerView, which is the
                // whole row, so the expand image is looked up within that row.
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                row.findViewById(R.id.img_expand_channel).performClick();
                idle();
                JSONObject subs = await(server, 39);
                // The sub-channel request carries the opened group's cid, as a string, in cids.
                assertEquals("2001", subs.getString("cids"));
                // subid 3002 matches the reception id from the 6144/37 reply; 3001 does not.
                reply(server, 39, subs, new JSONObject().put("result", new JSONArray().put(new JSONObject()
                        .put("subids", new JSONArray()
                                .put(new JSONObject().put("subid", 3001).put("ch_name", "Sub 1"))
                                .put(new JSONObject().put("subid", 3002).put("ch_name", "Sub 2"))))));

                for (int i = 0; i < 50 && findText(laidOut(dialog), "Sub 2") == null; i++) {
                    idle();
                }
                RecyclerView list = laidOut(dialog);
                // Sub 1, an ordinary channel, takes color_333333. Sub 2, the reception channel,
                // takes color_d5434a.
                assertEquals(ContextCompat.getColor(activity, R.color.color_333333),
                        findText(list, "Sub 1").getCurrentTextColor());
                assertEquals(ContextCompat.getColor(activity, R.color.color_d5434a),
                        findText(list, "Sub 2").getCurrentTextColor());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
