package accompanyevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42478Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 42478 messages, posted as TCPClient posts them, reach the seat-clown state: clowns and clown
 * icons land in their live data, the vibrate order in its stream, and a failed reply changes
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolneNiaAccompanyEventHandlerTest {

    @Test
    public void dispatchesEachPayloadToItsOwnState() throws Exception {
        SolneNiaAccompanyEventHandler handler = new SolneNiaAccompanyEventHandler();
        List<Boolean> vibrations = new ArrayList<>();
        handler.vibrateObservable().subscribe(vibrations::add);
        try {
            JSONObject clown = new JSONObject().put("uid", 7).put("rescue_num", 2)
                    .put("clown_purl", "u").put("duration", 30);
            receive(0, new JSONObject().put("clowns", new JSONArray().put(clown)).put("svr_time", 100));
            assertEquals(7, handler.clownInfosLiveData().getValue().getClowns().get(0).getUid());
            assertEquals(100L, handler.clownInfosLiveData().getValue().getSvrTime());
            assertNull(handler.clownIconsLiveData().getValue());

            JSONObject icon = new JSONObject().put("uid", 8).put("icon_url", "i").put("duration", 2.5);
            receive(0, new JSONObject().put("clown_icons", new JSONArray().put(icon)));
            assertEquals("i", handler.clownIconsLiveData().getValue().getClownIcons().get(0).getClownPurl());

            receive(0, new JSONObject().put("vibrate", 1));
            receive(1, new JSONObject().put("vibrate", 1));
            assertEquals(1, vibrations.size());
            assertEquals(Boolean.TRUE, vibrations.get(0));
        } finally {
            handler.onCleared();
        }
    }

    /**
     * Posts the event off the main thread with TCPClient's argument order (sid, cid, data), as the
     * socket reader does, then runs the main looper. A non-zero result is a failed reply.
     */
    private static void receive(int result, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", result).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42478Event(42478, 2, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
