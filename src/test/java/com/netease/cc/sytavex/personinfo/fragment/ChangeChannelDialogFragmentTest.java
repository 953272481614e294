/*
 * Opens the change-channel sheet for a user in a team-audio room, then has the peer push that
 * user's room state (60/605) before any target channel is picked. It checks that no move request
 * (512/64) goes out and that the sheet stays added. SytaVexRoomHost provides the room and the
 * local TCP peer. The channel id and the TCP login flag are global, so both are restored in
 * finally. findSheet searches the room fragment's child fragments, where the sheet is shown.
 */
package com.netease.cc.sytavex.personinfo.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.SytaVexRoomHost;
import com.netease.cc.user.model.UserCardInfoModel;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The change-channel sheet of a team-audio room's user card: the user's room state (60/605) that
 * arrives before a target channel is picked neither moves the user (512/64) nor closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeChannelDialogFragmentTest {

    @Test
    public void roomStateBeforePickKeepsSheetOpen() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Global flag, reset in finally so later tests start logged out.
            UserConfig.setTcpLogin(true);
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer,
                    new JSONObject().put("name", "squad").put("mode", 3).put("ui_seat_num", 9));
            ChannelDataController channel = ChannelDataController.getInstance();
            int channelId = channel.getChannelId();
            try {
                // The pushed state below uses cid 300, the same as the current channel.
                channel.setChannelId(300);
                UserCardInfoModel user = new UserCardInfoModel();
                user.uid = 2001;
                user.nickname = "Ann";
                ChangeChannelDialogFragment.Companion.show(user);
                // show() does not add the sheet immediately, so the main looper is run until the
                // sheet appears among the room's children.
                SytaVexRoomHost.await(() -> findSheet(room) != null);
                assertTrue(findSheet(room) instanceof ChangeChannelDialogFragment);

                peer.reply(60, 605, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("uid", 2001).put("cid", 300).put("room_eid", 7)));
                // A fixed 500 ms window: the condition only becomes true as time passes, so await
                // keeps idling the looper and lets the 605 push be handled.
                long end = System.currentTimeMillis() + 500;
                SytaVexRoomHost.await(() -> System.currentTimeMillis() > end);

                // Waits up to 1000 ms for a 512/64 request; null means none was sent.
                assertNull(peer.poll(512, 64, 1000));
                assertTrue(findSheet(room) != null && findSheet(room).isAdded());
            } finally {
                channel.setChannelId(channelId);
                UserConfig.setTcpLogin(false);
                room.leave();
            }
        }
    }

    private static Fragment findSheet(SytaVexRoomHost room) {
        // Returns the first match, or null while the sheet is not added.
        for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ChangeChannelDialogFragment) {
                return fragment;
            }
        }
        return null;
    }
}
