/*
 * Checks the singleton Star7DaysClockInDataController against a LocalTcpServer. fetchStateInfo
 * sends a 42129/2 request, and the server's reply is stored in the controller's state model and
 * announced as a Star7DaysClockInEvent on the EventBus. A 42129/10 reply with code 10000 then
 * marks today as signed. The Listener's blocking queue lets the test wait for each announcement
 * with a timeout.
 */
package com.netease.cc.activity.star7daysclockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.Star7DaysClockInEvent;

import app.ui.common.LocalTcpServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 7-day star sign-in state: fetching asks 42129/2, the server's state reply is kept and
 * announced, and a sign reply with code 10000 marks today signed.
 */
@RunWith(RobolectricTestRunner.class)
public class Star7DaysClockInDataControllerTest {

    public static class Listener {
        /**
         * A blocking queue, so the test can wait up to a timeout for each event delivered on the
         * bus.
         */
        final BlockingQueue<Integer> types = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(Star7DaysClockInEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void stateIsFetchedKeptAndMarkedSigned() throws Exception {
        // The login flag is set before the request, and the finally clears it.
        UserConfig.setTcpLogin(true);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // getInstance returns one shared controller, so its state model carries over into
            // other tests in the same process.
            Star7DaysClockInDataController controller = Star7DaysClockInDataController.getInstance();
            controller.fetchStateInfo();
            assertNotNull(server.next(42129, 2));
            // The reply has code 10000, status 0, cur_day 3 and type 3; the checks below read
            // cur_day and has3DayGift from it.
            server.reply(42129, 2, new JSONObject().put("result", 0).put("data",
                    new JSONObject().put("code", 10000).put("status", 0).put("cur_day", 3).put("type", 3)));
            // poll returns null after 5 s with no event, and that null fails the comparison.
            assertEquals(Integer.valueOf(Star7DaysClockInEvent.TYPE_FETCH_DATA_SUCCESS), listener.types.poll(5, TimeUnit.SECONDS));
            assertEquals(3, controller.getStateModel().cur_day);
            assertTrue(controller.getStateModel().has3DayGift());

            // The sign reply is sent with no matching request and is still taken as a successful
            // sign.
            server.reply(42129, 10, new JSONObject().put("result", 0).put("data", new JSONObject().put("code", 10000)));
            assertEquals(Integer.valueOf(Star7DaysClockInEvent.TYPE_REQUEST_SIGN_SUCCESS), listener.types.poll(5, TimeUnit.SECONDS));
            assertTrue(controller.getStateModel().isSignSuccessToday());
        } finally {
            EventBus.getDefault().unregister(listener);
            UserConfig.setTcpLogin(false);
        }
    }
}
