package com.netease.cc.brordcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.common.config.SettingConfig;
import com.netease.pushclient.PushClientReceiver;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages to notifications: a link message from the push client is shown as a notification
 * with the push title and the message body; with message notifications turned off it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class NGPushClientReceiverTest {

    private static List<Notification> push(Application app, String body) throws Exception {
        JSONObject data = new JSONObject().put("msgType", 12).put("link", "https://page.service.example/a")
                .put("type_id", "t1").put("msg_id", "m1");
        // The push client broadcasts each message to the receiver that the manifest declares.
        app.sendBroadcast(new Intent(PushClientReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "CC").putExtra("msg", body)
                .putExtra("ext", new JSONObject().put("body", body).put("data", data).toString()));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void linkMessageIsShownUnlessNotificationsAreOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingConfig.setMsgNtSettingState(false);
        assertEquals(0, push(app, "off").size());

        SettingConfig.setMsgNtSettingState(true);
        List<Notification> shown = push(app, "A new page to see");
        assertEquals(1, shown.size());
        assertEquals("CC", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new page to see", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Tapping a pushed link message whose data names no action opens nothing and does not crash. */
    @Test
    public void tapOnMessageWithoutActionIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pushMsg = new JSONObject().put("body", "A new page to see").put("data", new JSONObject()
                .put("msgType", 12).put("link", "https://page.service.example/a")).toString();
        app.sendBroadcast(new Intent(PushClientReceiver.ACTION_CLICK).setPackage(app.getPackageName())
                .putExtra("title", "CC").putExtra("ext", new JSONObject().put("ext", pushMsg).toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
