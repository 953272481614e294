/*
 * The test opens the list through its static start() from a bare host activity and builds the list
 * activity from the intent that start() fired. An interceptor answers the book_list path with two
 * programs and records the source parameter of each such request. Every other request gets code 1.
 * The test polls until the first program's name is laid out on screen. It then checks the
 * requested sources, that the program without an id is left out, and the tab label counting one
 * program.
 */
package com.netease.cc.live.torrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.okhttp.HttpClient2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program reservation list: opened through its start(), its first tab asks the server for the
 * booked programs of the app and the mic cards and lists the ones that can be reserved.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveProgramReservatgionListActivityTest {

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void firstTabListsTheProgramsTheServerGives() throws Exception {
        // A copy-on-write list is used because the interceptor adds to it from OkHttp's threads
        // while the test reads it on the main thread.
        List<String> sources = new CopyOnWriteArrayList<>();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = "{\"code\":1}";
            if (chain.request().url().encodedPath().endsWith("/v1/program/book_list")) {
                sources.add(chain.request().url().queryParameter("source"));
                // Both programs have the same source and times, so the missing subscribe_id is the
                // only difference between them.
                body = "{\"shows\":[{\"subscribe_id\":\"s-1\",\"name\":\"春季总决赛\",\"source\":\"app\","
                        + "\"begin_time\":4102400000,\"end_time\":4102444800},"
                        + "{\"name\":\"无编号的节目\",\"source\":\"app\",\"begin_time\":4102400000,\"end_time\":4102444800}]}";
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // start() only fires an intent from the host; Robolectric records it instead of launching
        // it, so the page is built from that intent by hand.
        LiveProgramReservatgionListActivity.start(host.get(), "", 0, "");
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<LiveProgramReservatgionListActivity> page =
                Robolectric.buildActivity(LiveProgramReservatgionListActivity.class, next).setup();
        try {
            View found = null;
            // The loop runs up to 60 rounds of 50 ms, about 3 s, and each round drains the main
            // looper so the response can be bound and laid out.
            for (int i = 0; i < 60 && found == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                found = shown(page.get(), "春季总决赛");
            }
            assertNotNull(found);
            // A single request asks for all four sources at once, joined by commas.
            assertTrue(sources.contains("app,act,miccard,game_hot_act"));
            // A program without a subscription id cannot be reserved and is left out.
            assertNull(shown(page.get(), "无编号的节目"));
            assertNotNull(shown(page.get(), "全部(1)"));
        } finally {
            // The page is torn down before its host.
            page.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    /** The view showing the text anywhere on the page, laid out on a phone-sized screen. */
    private static View shown(Activity page, String text) {
        // findViewsWithText only searches existing views; measuring and laying out at 1080×2400
        // first lets the lists create their item views.
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns null when nothing on the page carries the text; otherwise returns the first
        // match.
        return views.isEmpty() ? null : views.get(0);
    }
}
