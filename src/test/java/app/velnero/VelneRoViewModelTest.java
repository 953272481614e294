/*
 * Drives VelneRoViewModel through the event bus as the TCP layer would: each 42607 reply is posted
 * from its own thread, then the main looper is drained so anything queued there lands before the
 * view model's LiveData is read. The room mode in ChannelDataController is shared static state, so
 * the test sets it for each phase and puts it back in the finally block.
 */
package app.velnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42607Event;
import com.netease.cc.roomdata.ChannelDataController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Voice-gift effects (42607/1) in a voice hall: play_type 0 goes to the image-effect stream, any
 * other type to the MP4 stream, and outside the hall's special modes nothing is played.
 */
@RunWith(RobolectricTestRunner.class)
public class VelneRoViewModelTest {

    /** Posts off the main thread with TCPClient's argument order (sid, cid, data). */
    private static void receive(JSONObject data) throws Exception {
        // Wraps the effect as a server reply, with result 0 and the gift fields under data.
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42607Event(42607, 1, json)));
        reader.start();
        // join makes the post finish first, so the idle that follows runs everything it queued on
        // the main looper.
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void giftsGoToTheirEffectStreamInTheHallOnly() throws Exception {
        ViewModelStore store = new ViewModelStore();
        VelneRoViewModel viewModel = new ViewModelProvider(store,
                new ViewModelProvider.NewInstanceFactory()).get(VelneRoViewModel.class);
        try {
            // Mode 3 is also the value restored in finally; with it, a play_type 0 gift leaves the
            // image-effect stream empty.
            ChannelDataController.getInstance().setRoomMode(3);
            receive(new JSONObject().put("play_type", 0).put("from_uid", 1));
            assertNull(viewModel.getSpecialGiftData().getValue());

            ChannelDataController.getInstance().setRoomMode(7);
            receive(new JSONObject().put("play_type", 0).put("from_uid", 2));
            receive(new JSONObject().put("play_type", 1).put("from_uid", 3));
            // Each stream holds only its latest value, so uid 2 stays in the image stream while
            // uid 3 goes only to the MP4 stream.
            assertEquals(2, viewModel.getSpecialGiftData().getValue().from_uid);
            assertEquals(3, viewModel.getNormalGiftData().getValue().from_uid);
        } finally {
            // clear() runs the view model's onCleared, so it does not outlive the test.
            store.clear();
            ChannelDataController.getInstance().setRoomMode(3);
        }
    }
}
