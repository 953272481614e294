/*
 * Opens the two static dialogs of SolneNiaLinkManager over a live activity while a LocalTcpServer
 * holds the client's link, clicks through them as a user would, and reads each request written on
 * 512/33. The channel id lives in ChannelDataController as static state; it is set before the
 * dialogs open and reset to 0 after the test.
 */
package brivolia;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Kicking from a voice hall: the kick dialog sends a kick (512/33) for the chosen hour once
 * confirmed, and the blacklist dialog sends a kick with the long "roomblack" limit; both name the
 * current channel.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaLinkManagerTest {

    @After
    public void tearDown() {
        // Runs after every test, so channel 300 never carries over to other tests.
        ChannelDataController.getInstance().setChannelId(0);
    }

    @Test
    public void kickAndBlacklistDialogsSendTheirKicks() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelDataController.getInstance().setChannelId(300);
        // try-with-resources closes the local server link even when an assertion fails.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            SolneNiaLinkManager.showKickOutDialog(77);
            Dialog kick = ShadowDialog.getLatestDialog();
            // The one-hour option must be picked before confirming; it arrives in the request as
            // limit_time 60.
            kick.findViewById(com.netease.cc.solnenia.R.id.tv_one_hour).performClick();
            // In this dialog the send is wired to btn_negative, so that is the click that
            // confirms.
            kick.findViewById(com.netease.cc.R.id.btn_negative).performClick();
            JSONObject sent = server.next(512, 33);
            // The target uid goes in as the first uids entry, and cid is the channel set above.
            assertEquals(77, sent.getJSONArray("uids").getInt(0));
            assertEquals(60, sent.getInt("limit_time"));
            assertEquals(300, sent.getInt("cid"));

            SolneNiaLinkManager.showAddBlacklistDialog("nick", 88);
            ((AlertDialog2) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            JSONObject black = server.next(512, 33);
            assertEquals(88, black.getJSONArray("uids").getInt(0));
            // The blacklist goes out on the same 512/33 command as a kick, with a far larger
            // limit_time and the feature field set.
            assertEquals(5256000, black.getInt("limit_time"));
            assertEquals("roomblack", black.getString("feature"));
        } finally {
            // Closes the activity even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
