/*
 * Calls TcpConnectTimeout.start and cancel directly and reads the resulting alarms through
 * Robolectric's ShadowAlarmManager. Each alarm is found by the param_sid and param_cid extras of
 * its saved intent. The first test runs TCPService and checks that the heartbeat alarm is under 6
 * s away and a 41016/5 alarm at least 10 s. It then fires that alarm's PendingIntent and idles the
 * looper, so the service posts a TCPTimeoutEvent carrying the request's JSON. The second test
 * checks that cancelling one pair leaves the alarm of another pair with the same sid+cid sum.
 */
package com.netease.cc.common.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.common.tcp.event.TCPTimeoutEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Request timeouts: a request that waits for its reply sets an alarm (10 s, 5 s for the heartbeat),
 * and when the alarm's re-connect broadcast reaches the running TCPService it becomes the
 * TCPTimeoutEvent of that request.
 */
@RunWith(RobolectricTestRunner.class)
public class TCPServiceTest {

    public static class Receiver {
        final List<TCPTimeoutEvent> timeouts = new ArrayList<>();

        @Subscribe
        public void onEvent(TCPTimeoutEvent event) {
            timeouts.add(event);
        }
    }

    /**
     * Matches on both extras rather than on anything derived from them, and fails the test if no
     * scheduled alarm carries the pair.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmOf(ShadowAlarmManager alarms, int sid, int cid) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("param_sid", -1) == sid && intent.getIntExtra("param_cid", -1) == cid) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + sid + "/" + cid);
    }

    @Test
    public void requestAlarmBecomesTimeoutEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes no flags and start id 1; the service has to be running for the
        // alarm's broadcast to reach it.
        ServiceController<TCPService> service = Robolectric.buildService(TCPService.class).create().startCommand(0, 1);
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        try {
            // Taken before start, so trigger time minus now is at least the delay that was set.
            long now = System.currentTimeMillis();
            TcpConnectTimeout.start(app, 6144, 5, "{}");
            // The heartbeat alarm (6144/5) lies under 6 s ahead; it is cancelled before the
            // request alarm is set.
            assertTrue(alarmOf(alarms, 6144, 5).getTriggerAtMs() - now < 6000);
            TcpConnectTimeout.cancel(app, 6144, 5);

            TcpConnectTimeout.start(app, 41016, 5, "{\"uid\":1}");
            ShadowAlarmManager.ScheduledAlarm request = alarmOf(alarms, 41016, 5);
            assertTrue(request.getTriggerAtMs() - now >= 10000);

            // Sending the PendingIntent stands in for the alarm going off; idling then delivers
            // the broadcast to the service.
            request.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, receiver.timeouts.size());
            assertTrue(receiver.timeouts.get(0).checkEvent(41016, 5));
            // The JSON string given to start comes back as the event's data, here uid 1.
            assertEquals(1, receiver.timeouts.get(0).jsonData.mJsonData.optInt("uid"));
        } finally {
            EventBus.getDefault().unregister(receiver);
            service.destroy();
        }
    }

    @Test
    public void pairsWithTheSameSumKeepTheirOwnAlarms() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // 41016+5 and 41015+6 both sum to 41021. The alarm for 41016/5 must survive cancelling
        // 41015/6, or alarmOf throws.
        TcpConnectTimeout.start(app, 41016, 5, "{}");
        TcpConnectTimeout.start(app, 41015, 6, "{}");
        TcpConnectTimeout.cancel(app, 41015, 6);
        alarmOf(alarms, 41016, 5);
    }
}
