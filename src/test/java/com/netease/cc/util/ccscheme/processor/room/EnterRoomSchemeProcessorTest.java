/*
 * Drives CcSchemeHelper.processScheme from a plain Activity with a join-room link. LocalTcpServer
 * plays the server side of the 513/49 exchange. The test then checks the Intent that the Activity
 * starts from the reply. The agreement flag is turned on at the start of the test and turned off
 * again after it.
 */
package com.netease.cc.util.ccscheme.processor.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The join-room scheme: cc://join-room/<roomid>/<channelid> asks the server for the channel's room
 * type (513/49) after the protocol's short delay and then opens the room screen with both ids and
 * the page it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomSchemeProcessorTest {

    @After
    public void tearDown() {
        // Back to no agreement, so later app starts in this JVM skip the one-time Picasso setup.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void joinRoomSchemeOpensTheRoomWithItsIds() throws Exception {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            CcSchemeHelper.processScheme(activity, "cc://join-room/123/456?from_page=home", false,
                    IntentPath.REDIRECT_APP, null, null);
            // idleFor moves the looper clock forward 400 ms, so posts delayed by up to that much
            // also run; a plain idle() would leave them waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // The 456 here is the second path segment of the link, sent as cid.
            assertEquals(456, server.next(513, 49).getInt("cid"));
            // The type 7 in this reply is checked below as the key_room_type extra.
            server.reply(513, 49, new JSONObject().put("data", new JSONObject().put("type", 7)));

            Intent started = null;
            // The reply comes in over a socket, so the loop sleeps and idles for up to 40 × 50 ms,
            // about two seconds, until an Intent shows up.
            for (int i = 0; i < 40 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(123, started.getIntExtra("roomid", 0));
            assertEquals(456, started.getIntExtra("channelid", 0));
            // The link's from_page=home query value becomes the jointype extra.
            assertEquals("home", started.getStringExtra("jointype"));
            assertEquals(7, started.getIntExtra("key_room_type", 0));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
