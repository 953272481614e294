/*
 * The test starts CCMain so its connectivity receiver is registered, and subscribes a Receiver to
 * the EventBus to queue every PhoneNetworkStateEvent state. It then sets the shadow
 * ConnectivityManager's active network and sends CONNECTIVITY_ACTION broadcasts. awaitState polls
 * the queue while idling the main looper, because the event may be posted from another thread. The
 * subscriber is registered before any broadcast and unregistered in finally.
 */
package com.netease.cc.brordcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Network changes while the main page is open: the connectivity broadcast that its receiver gets
 * is posted as a PhoneNetworkStateEvent, -2 when the network is lost and the network type once it
 * is back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNetworkReceiverTest {

    public static class Receiver {
        final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(PhoneNetworkStateEvent event) {
            states.add(event.state);
        }
    }

    /**
     * Tries up to 100 times with 50 ms sleeps, about 5 seconds in all. Each round idles the main
     * looper first so posts queued there are delivered. It returns null on timeout, which the
     * caller's assertion then reports.
     */
    private static Integer awaitState(Receiver receiver) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Integer state = receiver.states.poll();
            if (state != null) {
                return state;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void lostThenWifiNetworkIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Marked accepted before the first broadcast, so both broadcasts are handled with the
            // agreement in place.
            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            // No active network means the device is offline, which the receiver reports as -2.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertEquals(Integer.valueOf(-2), awaitState(receiver));
            // Drops any further states left by the first broadcast, so the next wait sees only the
            // second one.
            receiver.states.clear();

            // Arguments are detailed state, type TYPE_WIFI, subtype 0, available true and state
            // CONNECTED.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Integer state = awaitState(receiver);
            assertNotNull(state);
            // Once connected, the posted state is the ConnectivityManager type constant itself.
            assertEquals(ConnectivityManager.TYPE_WIFI, state.intValue());
        } finally {
            // Unregistered so later tests' events do not pile up in this queue.
            EventBus.getDefault().unregister(receiver);
            // Settings outlive the test's application: the next start must see no agreement.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            controller.pause().stop().destroy();
        }
    }
}
