package app.notify2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.tachat.SytaVexBottomChatFragment;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.widget.OutsideChatView;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import event.ViewPayloadEvent;
import user.session.UserDataManager;
import viewmodel.selradex.RoomAppViewModel;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The out-of-room chat entrance: the room's message bar shows it once the room's outside play
 * list holds "out_room_chat", a friend's unread messages received over TCP badge it with the count
 * (the message module's unread state, handed on by the entry's refresh timer), and a tap opens
 * the chat panel in the room; the message module's unread state, recounted after a chat was read,
 * clears the badge.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideChatFragmentTest {

    @Test
    public void entranceShowsUnreadCountAndOpensTheChat() throws Exception {
        // A user in a room has agreed to the privacy policy, after which the app sets up its image
        // loader (the badge loads the sender's avatar).
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1005", "2002", "3003");
        FriendBean friend = new FriendBean();
        friend.setUid("3001");
        friend.setNick("阿强");
        FriendMsgDbUtil.insertOrUpdateFriend(friend);
        FriendTcp.getInstance();
        LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            // The message fragment's bar, handed to the controllers as onRoomMsgViewCreated does.
            View bar = LayoutInflater.from(room.getActivity()).inflate(R.layout.layout_room_msg_bottom, null);
            EventBus.getDefault().post(new ViewPayloadEvent(bar, room));
            OutsideChatView chat = bar.findViewById(R.id.outside_chat_view);
            assertEquals(View.GONE, chat.getVisibility());

            RoomAppModel play = new RoomAppModel(new JSONObject().put("play_id", "out_room_chat").put("type", "1"));
            ViewModelProviders.of(room.getFragment()).get(RoomAppViewModel.class)
                    .getOutsideFeatureList().setValue(Collections.singletonList(play));
            PlayRoomHost.idle();
            assertEquals(View.VISIBLE, chat.getVisibility());

            // Three messages from a friend arrive over TCP: the message module stores them as
            // unread and the entry's refresh timer hands the unread count on.
            for (int i = 1; i <= 3; i++) {
                server.reply(11, 14, new JSONObject().put("result", 0).put("data", new JSONObject().put("msg_type", 0)
                        .put("uid", "3001").put("ruid", "1005").put("msg", "在吗" + i).put("msgid", "m-" + i)
                        .put("ts", "2026-12-15 20:00:0" + i)));
            }
            TextView count = chat.findViewById(R.id.redNumberView);
            for (long end = System.currentTimeMillis() + 10000;
                    !"3".contentEquals(count.getText()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                PlayRoomHost.idle();
            }
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals("3", count.getText().toString());

            // The entrance ignores taps within 600 ms of the clock's start.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            chat.performClick();
            PlayRoomHost.idle();
            boolean opened = false;
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                opened |= fragment instanceof SytaVexBottomChatFragment;
            }
            assertTrue(opened);

            // Leaving a chat marks it read and the message module recounts its unread state; the
            // entry's refresh timer hands that on, and with no unread chat left the badge goes.
            MsgListDbUtil.onExitChatSession("3001");
            for (long end = System.currentTimeMillis() + 10000;
                    count.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                PlayRoomHost.idle();
            }
            assertEquals(View.GONE, count.getVisibility());
        } finally {
            room.leave();
            server.close();
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }
}
