/*
 * Builds a bare activity that holds a RecyclerView of two recent rooms and routes the statistics
 * library's HTTP client through an interceptor that records each decoded body in sent. It then
 * attaches the exposure observer that the exposure service creates for this list. The test
 * advances the fake clock so both rooms count as long on screen, and it pauses the activity to
 * trigger the batch. It then polls the recorded bodies until the list's log arrives. Other
 * features share the same recorder, so listLogs filters for this list's event.
 */
package app.exposure2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;
import com.netease.cc.main.play2021.room.adapter.RoomRecentVisitAdapter;
import com.netease.cc.main.play2021.room.model.PlayRoomRoomModel;
import com.netease.cc.nordetro.NordeTroConfig;

import app.component.ServiceRegistry;
import app.room.ui.LifecycleHolder;
import app.services.ExposureLifecycleProvider;
import nordetro.NordeTro;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List exposure statistics, as the recent-rooms list of "my rooms" binds them: the exposure
 * service's observer counts the rooms that stayed on screen and, when the page pauses, sends them in
 * one batch log (clk_new_5_11_2) with each room and its 1-based position.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRoomStrategyTest {

    /**
     * Synchronized because the interceptor adds from HTTP client threads while the test thread
     * reads; iteration still takes the lock explicitly in listLogs.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * Channel id is room id plus one, so room 101 gets channel 102 and the two ids stay
     * distinguishable in a log.
     */
    private static PlayRoomRoomModel room(int id) {
        PlayRoomRoomModel room = new PlayRoomRoomModel();
        room.setRoomid(id);
        room.setChannelid(id + 1);
        room.setName("room " + id);
        return room;
    }

    private ActivityController<FragmentActivity> openList() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            sent.add(URLDecoder.decode(body.readUtf8(), "UTF-8"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        }).build();
        // Initialized before the list exists so that the batch sent on pause goes through the
        // recording client.
        NordeTro.initialize(new NordeTroConfig().setTest(true).setOkHttpClient(client));

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Wrapped in an ArrayList because List.of returns an unmodifiable list.
        list.setAdapter(new RoomRecentVisitAdapter(new ArrayList<>(List.of(room(101), room(202)))));
        activity.setContentView(list);
        // Idling lays out the list so both rows are bound before exposure tracking is attached.
        shadowOf(Looper.getMainLooper()).idle();
        // As PlayRoomHistoryRoomViController binds its list.
        ExposureLifecycleProvider provider = ServiceRegistry.getService(ExposureLifecycleProvider.class);
        LifecycleHolder observer = provider.initMineRoomFavAndRecentExposureLifecycleObserver(list, 2);
        activity.getLifecycle().addObserver(observer);
        ((GameExposureManager) observer.getHandler()).reloadAdapter();
        return controller;
    }

    /** The logs of this list (other parts of the app send their own). */
    private List<String> listLogs() {
        List<String> logs = new ArrayList<>();
        // Iterating a synchronized list needs its lock, otherwise a concurrent add could throw
        // ConcurrentModificationException.
        synchronized (sent) {
            for (String log : sent) {
                if (log.contains("clk_new_5_11_2")) {
                    logs.add(log);
                }
            }
        }
        return logs;
    }

    @Test
    public void roomsLongOnScreenAreSentInOneBatchOnPause() throws Exception {
        ActivityController<FragmentActivity> controller = openList();
        try {
            // Three seconds of fake time keep both rows on screen for the stay to count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            controller.pause();
            // Sending happens off the main thread, so the loop waits in real time, at most 50 ×
            // 100 ms = 5 s, idling the looper between checks in case work is posted back to it.
            for (int i = 0; i < 50 && listLogs().isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one list log shows that both rooms went out in a single batch.
            assertEquals(1, listLogs().size());
            String log = listLogs().get(0);
            assertTrue(log, log.startsWith("json_list="));
            assertTrue(log, log.contains("\"room_id\":101"));
            // Positions are 1-based, so the second row, room 202, appears with position 2.
            assertTrue(log, log.contains("\"position\":2"));
        } finally {
            // Only stop and destroy remain, because the test body already paused the activity.
            controller.stop().destroy();
        }
    }
}
