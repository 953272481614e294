package danmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42371Event;

import app.ui.common.TestContextProvider;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A 42371 message, posted as TCPClient posts it, reaches DanmuExtManager: cid 1 keeps its
 * danmu_ext object, cid 1 without one keeps "", and other cids change nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanmuExtManagerTest {

    @Test
    public void keepsTheLatestDanmuExtOfCidOne() throws Exception {
        TestContextProvider.install();
        DanmuExtManager manager = DanmuExtManager.getInstance();
        assertNull(manager.getExtData());

        receive(1, new JSONObject().put("danmu_ext", new JSONObject().put("color", "#ff0000")));
        assertEquals("{\"color\":\"#ff0000\"}", manager.getExtData());

        receive(2, new JSONObject().put("danmu_ext", new JSONObject().put("color", "#00ff00")));
        assertEquals("{\"color\":\"#ff0000\"}", manager.getExtData());

        receive(1, new JSONObject());
        assertEquals("", manager.getExtData());
    }

    /**
     * Posts the event off the main thread with TCPClient's argument order (sid, cid, data), as the
     * socket reader does, then runs the main looper.
     */
    private static void receive(int cid, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42371Event(42371, cid, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
