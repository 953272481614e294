package com.netease.cc.roomcontrollermgr.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.game.face.FaceAssociateController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController;
import com.netease.cc.activity.channel.game.face.FaceAssociateView;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42483Event;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;
import app.ui.common.MainThreadEvents;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The room controllers' lifetime: a controller that starts listening when the room view is created
 * keeps hearing pushes after the room fragment resumes, and stops once the room is closed. Here the
 * face bubble push (42483/1) shows its bubble in the resumed room, its close button asks for the
 * next face (42483/2), and once the room is closed the controller no longer listens. Controllers
 * also hear the room fragment stop and resume: the care guide counts only the time watched.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomControllerLifecycleTest {

    @Test
    public void resumedRoomShowsFaceBubbleAndClosedRoomStopsListening() throws Exception {
        MainThreadEvents.reset();
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(130, 230).setRoomType(7));
        FaceAssociateController face = null;
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                face = room.get().getGameRoomF().getController(FaceAssociateController.class);
                EventBus.getDefault().post(facePush("try this"));
                shadowOf(Looper.getMainLooper()).idle();

                FaceAssociateView bubble = find(room.get().getWindow().getDecorView());
                assertNotNull(bubble);
                assertEquals("try this", ((TextView) bubble.findViewById(R.id.face_text)).getText().toString());

                bubble.findViewById(R.id.face_close).performClick();
                assertNotNull(server.next(42483, 2));
                assertNull(find(room.get().getWindow().getDecorView()));
            } finally {
                room.pause().stop().destroy();
            }
        }
        assertNotNull(face);
        assertFalse(EventBus.getDefault().isRegistered(face));
    }

    @Test
    public void stoppedRoomKeepsWatchTimeUntilResumed() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(131, 231).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                RoomCareGuideController care = room.get().getGameRoomF().getController(RoomCareGuideController.class);
                // Watched for 1.2 s, then away for 3 s: only the watched span counts once back
                // (the controller reads the wall clock; the rest is room work on a slow machine).
                Thread.sleep(1200);
                room.pause().stop();
                Thread.sleep(3000);
                room.restart().resume();
                int watched = care.getWatchedSeconds();
                assertTrue("watched " + watched, watched >= 1 && watched <= 2);
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /** The push as TCPClient delivers it: (sid, cid, data). */
    private static SID42483Event facePush(String text) throws Exception {
        return new SID42483Event(42483, 1, JsonData.obtain(new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("content", text).put("countdown", 60))));
    }

    private static FaceAssociateView find(View view) {
        if (view instanceof FaceAssociateView) {
            return (FaceAssociateView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FaceAssociateView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
