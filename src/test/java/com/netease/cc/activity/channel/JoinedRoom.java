package com.netease.cc.activity.channel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A room entered as a user enters it: CCMain is up (start agreement given, the login screen it
 * opens passed over), a cc://join-room link is opened from it, the room type it asks for (513/49)
 * is answered, ChannelActivity is built from the intent the app started and its enter request
 * (512/1) is answered. close() leaves the room
 * and the main page and takes the agreement back.
 */
public final class JoinedRoom implements AutoCloseable {

    public final ActivityController<CCMain> main;
    public final ActivityController<ChannelActivity> room;

    private JoinedRoom(ActivityController<CCMain> main, ActivityController<ChannelActivity> room) {
        this.main = main;
        this.room = room;
    }

    public static JoinedRoom enter(LocalTcpServer server, int roomType) throws Exception {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<CCMain> main = Robolectric.buildActivity(CCMain.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // Screens the start itself opened: the login screen, for a user not logged in.
        }
        CcSchemeHelper.processScheme(main.get(), "cc://join-room/100/200", false, IntentPath.REDIRECT_APP, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        server.next(513, 49);
        server.reply(513, 49, new JSONObject().put("data", new JSONObject().put("type", roomType)));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle();
            started = shadowOf(main.get()).getNextStartedActivity();
        }
        main.pause();
        ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, started).setup();
        main.stop();
        idle();
        next(server, 512, 1);
        server.reply(512, 1, new JSONObject().put("result", 0));
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return new JoinedRoom(main, room);
    }

    /** Runs what the main thread has waiting, after a short real pause for the TCP reader. */
    public static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As LocalTcpServer.next, but the main thread runs meanwhile (it may be the one to send the
     * packet); null after 30 s. Each poll outlasts the server's 500 ms read, so that it takes up a
     * link the app has opened anew.
     */
    public static JSONObject next(LocalTcpServer server, int sid, int cid) throws Exception {
        JSONObject body = null;
        for (long end = System.currentTimeMillis() + 30000; body == null && System.currentTimeMillis() < end; ) {
            idle();
            body = server.poll(sid, cid, 600);
        }
        return body;
    }

    @Override
    public void close() {
        room.pause().stop().destroy();
        main.destroy();
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }
}
