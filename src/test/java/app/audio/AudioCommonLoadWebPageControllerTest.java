/*
 * Checks when a pushed full-screen page opens in an audio hall room. The test routes Rx's
 * computation scheduler to a TestScheduler. It enters a type-7 room from a bare host activity and
 * rebuilds ChannelActivity from the intent that entry started. It then pushes SID41357Event
 * packets from a background thread and steps the test clock with advance. A page counts as open
 * once GameRoomFragment's child fragment manager holds a fragment tagged with TAG plus the page
 * URL. The finally block resets RxJavaPlugins so the test clock does not leak into other tests.
 */
package app.audio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.fragment.FullscreenActDialogFragment;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41357Event;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Server-pushed full-screen activity pages in an audio hall (41357/1): the page opens over the
 * room once the countdown (seconds) has run, three seconds early when the countdown is longer.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCommonLoadWebPageControllerTest {

    /**
     * Each page's fragment tag is this simple class name followed by its URL, so pages with
     * different URLs have distinct tags.
     */
    private static final String TAG = FullscreenActDialogFragment.class.getSimpleName();

    @Test
    public void fullscreenPageOpensThreeSecondsBeforeTheCountdownEnds() throws Exception {
        // The countdown runs on Rx's computation scheduler: a test clock stands in for it.
        TestScheduler clock = new TestScheduler();
        // The handler is installed before the room exists, so countdowns started later run on the
        // test clock instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivityController<ChannelActivity> room = null;
        try {
            // Past the room builder's 600 ms throttle; type 7 is an audio hall.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            new EnterRoomBuilder(host.get()).setRoomIds(100, 200).setRoomType(7).enter();
            // Robolectric records the started intent instead of launching it, so the room activity
            // is built by hand from that intent.
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            room = Robolectric.buildActivity(ChannelActivity.class, started).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The pages are added to the room fragment's child manager, not to the activity's
            // manager.
            FragmentManager pages = room.get().getSupportFragmentManager()
                    .findFragmentByTag(GameRoomFragment.class.getSimpleName()).getChildFragmentManager();

            String url = "https://act.service.example/page";
            push(page(new JSONObject().put("url", url).put("countdown", 10)));
            // A countdown of 10 s minus the 3 s lead gives 7000 ms, so at 6900 ms the page must
            // not exist yet.
            advance(clock, 6900);
            assertNull(pages.findFragmentByTag(TAG + url));
            // The extra 100 ms brings the clock to exactly 7000 ms.
            advance(clock, 100);
            assertNotNull(pages.findFragmentByTag(TAG + url));

            String now = "https://act.service.example/now";
            // A page without a countdown opens at once; advancing by 0 still runs tasks due now
            // and drains the main looper.
            push(page(new JSONObject().put("url", now)));
            advance(clock, 0);
            assertNotNull(pages.findFragmentByTag(TAG + now));
        } finally {
            if (room != null) {
                room.pause().stop().destroy();
            }
            host.pause().stop().destroy();
            RxJavaPlugins.reset();
        }
    }

    /**
     * Wraps the page fields under "data" in a packet for sid 41357, cid 1.
     */
    private static SID41357Event page(JSONObject data) throws Exception {
        return new SID41357Event(41357, 1, JsonData.obtain(new JSONObject().put("data", data)));
    }

    /** Posts off the main thread with TCPClient's argument order (sid, cid, data). */
    private static void push(Object event) throws InterruptedException {
        // join() makes the post finish before the test goes on; whatever subscribers hand to the
        // main thread still waits for the next idle.
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
    }

    private static void advance(TestScheduler clock, long millis) {
        // Moving the clock fires the Rx tasks now due, and idle() then runs anything they posted
        // to the main looper.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
