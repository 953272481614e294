/*
 * Drives one room end to end against a local TCP server. The test builds an enter-room intent,
 * starts ChannelActivity, answers the 512/1 request, answers the admin list request and then sends
 * two admin-change pushes, checking isRoomAdmin after each step. Replies are parsed off the test
 * thread, so each check polls through waitFor, which sleeps and drains the main looper between
 * reads. The room is torn down in a finally block nested inside the server's try-with-resources,
 * so the activity is destroyed before the server closes.
 */
package com.netease.cc.activity.channel.roomcontrollers.roomadmin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

import app.common.EnterRoomHandler;
import app.common.RoomManager;
import app.ui.common.LocalTcpServer;
import app.ui.common.MainThreadEvents;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Room admins: once the room is joined it asks for the admin list (514/24), keeps the uids of the
 * reply, and then follows the admin-change pushes (514/49158): "add" adds the listed users, any
 * other op removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminControllerTest {

    @Test
    public void adminListThenChangesAreTracked() throws Exception {
        MainThreadEvents.reset();
        // Room ids 130 and 230 and room type 7 go into the intent that ChannelActivity is started
        // with.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(130, 230).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // Drain the main looper so posted start-up work runs before the controller is
                // looked up from the current room.
                shadowOf(Looper.getMainLooper()).idle();
                // The controller is fetched by class name from the room that RoomManager holds as
                // current, which exists only after setup and the idle above.
                RoomAdminController admins = (RoomAdminController) RoomManager.getInstance().getCurrentRoom()
                        .getController(RoomAdminController.class.getName());
                // The 512/1 request is answered with result 0, and the 514/24 request is awaited
                // only after this reply.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                // Twenty rounds of a 50 ms sleep plus a looper drain, about one second, let work
                // posted back to the main thread from the reply's handling run.
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                server.next(514, 24);
                // The reply lists uids 5 and 6 in mgr_uids, next to is_mgr and topmic fields.
                server.reply(514, 24, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("is_mgr", false).put("topmic", 9).put("mgr_uids", new JSONArray().put(5).put(6))));
                // Waiting on uid 6, the last listed, shows that the list reply has been applied.
                assertTrue(waitFor(admins, 6, true));

                JSONObject bob = new JSONObject().put("uid", 7).put("nickname", "bob");
                // The op is "ADD" in upper case and the test expects bob (uid 7) to be added. The
                // anchor_user uid 9 is not one of the uids checked.
                server.reply(514, 49158, new JSONObject().put("result", 0).put("data", new JSONObject().put("op", "ADD")
                        .put("anchor_user", new JSONObject().put("uid", 9).put("nickname", "anchor"))
                        .put("mgr_users", new JSONArray().put(bob))));
                assertTrue(waitFor(admins, 7, true));

                // Op "del" names bob (7) and uid 5, so only 6 from the original list should
                // remain.
                server.reply(514, 49158, new JSONObject().put("result", 0).put("data", new JSONObject().put("op", "del")
                        .put("mgr_users", new JSONArray().put(bob).put(new JSONObject().put("uid", 5)))));
                // waitFor returns the state it ends in, so assertFalse passes once uid 5 has been
                // removed within the wait.
                assertFalse(waitFor(admins, 5, false));
                assertFalse(admins.isRoomAdmin(7));
                assertTrue(admins.isRoomAdmin(6));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /** Whether uid is an admin once it reaches the wanted state or a few seconds pass (pushes are parsed off the test thread). */
    private static boolean waitFor(RoomAdminController admins, int uid, boolean wanted) throws InterruptedException {
        // At most 100 polls of 50 ms, about five seconds, and the loop stops early once the state
        // matches the wanted one.
        for (int i = 0; i < 100 && admins.isRoomAdmin(uid) != wanted; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the current state whether or not the wanted one was reached, so the caller's
        // assertion decides pass or fail.
        return admins.isRoomAdmin(uid);
    }
}
