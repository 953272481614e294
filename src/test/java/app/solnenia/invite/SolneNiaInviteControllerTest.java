/*
 * Follows one invitation through the invited dialog three times, using a local TCP peer to capture
 * what the client sends on 59/111. Each round pushes the same 59/202 invitation, finds the dialog
 * among the room's child fragments, and taps reject or agree. The rounds differ only in the bound
 * phone and the mic permission set between them. State in ChannelDataController and UserConfig is
 * set before entering. It is reset in the outer finally, after the room is left and the peer
 * closed.
 */
package app.solnenia.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.link.SolneNiaUserInvitedDialogFragment;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaBindPhoneDialogFragment;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Seat invitations in an audio hall: the host's invitation (59/202) opens the invited dialog with
 * the host's nick; rejecting answers 0 on 59/111; agreeing without a bound phone asks to bind one
 * and sends nothing, and with a bound phone and the mic granted answers 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaInviteControllerTest {

    /**
     * Builds a fresh event on each call from host uid 5 and nick Host. Each answer is expected to
     * echo uid 5.
     */
    private static SID59Event invitation() throws Exception {
        JSONObject data = new JSONObject().put("uid", 5).put("nick", "Host");
        return new SID59Event(59, 202, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
    }

    /**
     * Returns the first child fragment of the given type that is added, or null if none is. The
     * isAdded check skips fragments that are still listed but not attached.
     */
    private static <T extends Fragment> T find(PlayRoomHost room, Class<T> type) {
        for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void invitedUserAnswersTheHost() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                PlayRoomHost.push(invitation());
                SolneNiaUserInvitedDialogFragment invited = find(room, SolneNiaUserInvitedDialogFragment.class);
                assertNotNull(invited);
                assertEquals("Host", ((TextView) invited.requireView().findViewById(R.id.nick_tv)).getText().toString());
                // Reject sends 59/111 with cid 300 (the channel set above), the inviter's uid 5,
                // and answer 0.
                invited.requireView().findViewById(R.id.reject_tv).performClick();
                JSONObject reject = peer.next(59, 111);
                assertEquals(300, reject.getInt("cid"));
                assertEquals(5, reject.getInt("uid"));
                assertEquals(0, reject.getInt("answer"));

                // An empty bound phone makes agree open the bind-phone dialog instead of
                // answering.
                UserConfig.setBindPhone("");
                PlayRoomHost.push(invitation());
                // A new dialog comes from the new push, so it is looked up again rather than
                // reusing the rejected one.
                find(room, SolneNiaUserInvitedDialogFragment.class).requireView().findViewById(R.id.agree_tv).performClick();
                // Runs pending work so the bind-phone dialog has been added before the search.
                PlayRoomHost.idle();
                assertNotNull(find(room, SolneNiaBindPhoneDialogFragment.class));
                // Null here means no answer went out while the phone was unbound.
                assertNull(peer.poll(59, 111, 300));

                // A non-empty bound phone plus the granted RECORD_AUDIO permission lets agree
                // answer straight away.
                UserConfig.setBindPhone("13800000000");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
                PlayRoomHost.push(invitation());
                find(room, SolneNiaUserInvitedDialogFragment.class).requireView().findViewById(R.id.agree_tv).performClick();
                // Compared with the controller's TYPE_INVITE constant rather than a literal, so
                // the answer stays tied to that constant.
                assertEquals(SolneNiaInviteController.TYPE_INVITE, peer.next(59, 111).getInt("answer"));
            } finally {
                room.leave();
            }
        } finally {
            // Restores the mode saved before the test and clears channel, login and bound phone
            // even if an assertion failed.
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setTcpLogin(false);
            UserConfig.setBindPhone("");
        }
    }
}
