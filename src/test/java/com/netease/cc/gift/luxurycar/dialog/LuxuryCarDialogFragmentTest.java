/*
 * One Robolectric test feeds the car unlock config to the room and then opens the showroom twice
 * through the room's gift service. After posting an ItemEvent for the host, the test waits on the
 * local TCP peer for the 42550/1 request. It answers with an event that lists car 3001 as unlocked
 * and car 3002 as locked. Opening each car then shows which page the newest showroom dialog
 * settles on. The showroom helper skips dialogs that are being removed, so the dismissed first
 * dialog is not read again.
 */
package com.netease.cc.gift.luxurycar.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42550LuxuryCarEvent;
import com.netease.cc.gift.GiftRoomHost;

import java.time.Duration;

import event.ItemEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import room.controller.RoomPanelController;

/**
 * The 3D luxury-car showroom: opened for a car through the room's gift service (openActivity asks
 * for the repack page), it goes to the requested page only for a car the room's config (42550/1)
 * shows unlocked; a locked car opens on no page.
 */
@RunWith(RobolectricTestRunner.class)
public class LuxuryCarDialogFragmentTest {

    @Test
    public void requestedPageOnlyForUnlockedCar() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            EventBus.getDefault().post(new ItemEvent(host));
            JSONObject request = null;
            // Up to 60 rounds. Each round lets 500 ms of main-looper time pass and waits up to 500
            // ms for the request, so the request can come from any step of the room's startup.
            for (int i = 0; i < 60 && request == null; i++) {
                idle(500);
                request = peer.poll(42550, 1, 500);
            }
            assertNotNull(request);
            JSONArray cars = new JSONArray()
                    .put(new JSONObject().put("saleid", 3001).put("unlock", 1))
                    .put(new JSONObject().put("saleid", 3002).put("unlock", 0));
            // A reply with result 0 whose car_cfg lists sale id 3001 with unlock 1 and 3002 with
            // unlock 0.
            JsonData config = JsonData.obtain(new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("car_cfg", cars)));
            // Posts the event from another thread and joins it, so the subscriber is reached off
            // the main thread. The idle(100) afterwards runs whatever it handed to the main
            // looper.
            Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42550LuxuryCarEvent(42550, 1, config)));
            reader.start();
            reader.join();
            idle(100);

            RoomPanelController giftService = ServiceRegistry.getService(RoomPanelController.class);
            FragmentActivity activity = host.requireActivity();
            // Car 3001 is unlocked, so the showroom opens on PAGE_REPACK.
            giftService.openActivity(activity, 3001);
            idle(500);
            LuxuryCarDialogFragment unlocked = showroom(activity);
            assertEquals(LuxuryCarDialogFragment.PAGE_REPACK, (int) unlocked.getPage().getValue());
            // Dismisses the first showroom and idles before the next open, so showroom finds only
            // the new dialog.
            unlocked.dismissAllowingStateLoss();
            idle(500);

            giftService.openActivity(activity, 3002);
            idle(500);
            // Car 3002 is locked, so the newly opened showroom reports PAGE_NONE instead of the
            // repack page.
            assertEquals(LuxuryCarDialogFragment.PAGE_NONE, (int) showroom(activity).getPage().getValue());
        } finally {
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    private static LuxuryCarDialogFragment showroom(FragmentActivity activity) {
        // Keeps the last LuxuryCarDialogFragment that is not being removed, and fails the test
        // when there is none.
        LuxuryCarDialogFragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LuxuryCarDialogFragment && !fragment.isRemoving()) {
                found = (LuxuryCarDialogFragment) fragment;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static void idle(long millis) {
        // Advances the main looper by millis and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
