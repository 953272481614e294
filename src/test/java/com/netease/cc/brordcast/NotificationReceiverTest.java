/*
 * The tests take GlobalService's state receiver from ServiceRegistry and call onReceive directly
 * with hand-built intents, without sending broadcasts. They then read the activities started on
 * the application through Robolectric's shadow. Started activities are cleared first, so each
 * check sees only what that call started.
 */
package com.netease.cc.brordcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.netease.cc.push.NotificationUtil;
import com.netease.cc.services.global.GlobalService;

import app.component.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap on an app notification: the receiver that the main page registers for
 * com.netease.cc.notification.intent (GlobalService's state receiver) turns the tap into a push
 * redirect, and a tap on a message notice opens the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void messageTapOpensTheMessageCentre() {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = ServiceRegistry.getService(GlobalService.class).getStateReceiver();
        shadowOf(app).clearNextStartedActivities();

        // The intent carries the action the receiver listens for, plus the two extras it reads for
        // a message-notice tap.
        receiver.onReceive(app, new Intent("com.netease.cc.notification.intent")
                .putExtra("from_notification", 103)
                .putExtra("contactType", NotificationUtil.ContactNotifyType.CHAT_NOTICE_MIX));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The target is checked by its fully qualified class name as a string.
        assertEquals("com.netease.cc.message.enter.MessageEnterActivity", started.getComponent().getClassName());
    }

    @Test
    public void otherActionsAndTheSilentTypeOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = ServiceRegistry.getService(GlobalService.class).getStateReceiver();
        shadowOf(app).clearNextStartedActivities();

        // A wrong action must be ignored even though the extra is present.
        receiver.onReceive(app, new Intent("other.action").putExtra("from_notification", 100));
        // The right action with type 109, the silent type in the test name, must also start
        // nothing.
        receiver.onReceive(app, new Intent("com.netease.cc.notification.intent").putExtra("from_notification", 109));

        // One check covers both calls, since neither may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
