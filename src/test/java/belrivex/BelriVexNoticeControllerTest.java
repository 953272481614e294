package belrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42303UserGangEvent;
import com.netease.cc.roomplay.gangcallup.model.RoomGangCallUpInfo;

import app.component.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Gang call-up notices (42303/300) outside a room: a type-2 notice that asks for a popup opens the
 * call-up page, with notice=1 added, in a web dialog tagged with the call-up id; types 1, 3 and 4
 * are handed on to the room as RoomGangCallUpInfo. The controller is added to the service registry
 * as the login path does.
 */
@RunWith(RobolectricTestRunner.class)
public class BelriVexNoticeControllerTest {

    /** A page of the app outside the room (a bare FragmentActivity would count as the room one). */
    public static class Host extends FragmentActivity {
    }

    public static class Collector {
        final List<RoomGangCallUpInfo> infos = new ArrayList<>();

        @Subscribe
        public void onEvent(RoomGangCallUpInfo info) {
            infos.add(info);
        }
    }

    /** Posts off the main thread with TCPClient's argument order (sid, cid, data). */
    private static void receive(JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42303UserGangEvent(42303, 300, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callUpNoticeOpensItsPageOutsideTheRoom() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host activity = controller.get();
        Collector collector = new Collector();
        ServiceRegistry.addService(BelriVexNoticeController.class, new BelriVexNoticeController());
        EventBus.getDefault().register(collector);
        try {
            receive(new JSONObject().put("notifyType", 2).put("needPopup", 0).put("callUpId", "c0")
                    .put("webUrl", "https://page.service.example/gang"));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("c0"));

            receive(new JSONObject().put("notifyType", 2).put("needPopup", 1).put("callUpId", "c1")
                    .put("webUrl", "https://page.service.example/gang?x=1"));
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("c1");
            assertEquals("https://page.service.example/gang?notice=1&x=1", page.getArguments().getString("linkurl"));
            assertEquals(0, collector.infos.size());

            receive(new JSONObject().put("notifyType", 3).put("callUpId", "c1"));
            assertEquals(1, collector.infos.size());
            assertEquals("c1", collector.infos.get(0).callUpId);
        } finally {
            EventBus.getDefault().unregister(collector);
            ServiceRegistry.removeService(BelriVexNoticeController.class);
            controller.pause().stop().destroy();
        }
    }
}
