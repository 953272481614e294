package os;

import static org.junit.Assert.assertEquals;

import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where a private chat started: a chat the logged-in user opened is reported to the server
 * (60/604) with both uids and its source; a chat reply for another sender reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTcpSenderTest {

    @After
    public void tearDown() {
        UserConfig.setTcpLogin(false);
        UserConfig.setUserUID("");
    }

    @Test
    public void onlyChatsTheUserStartedAreReported() throws Exception {
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("1001");
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ChatTcpSender.sendChatSource(new JSONObject().put("uid", 1002).put("ruid", 2002), "seek_friend");
            ChatTcpSender.sendChatSource(new JSONObject().put("uid", 1001).put("ruid", 2001), "seek_friend");

            JSONObject sent = server.next(60, 604);
            assertEquals(1001, sent.getInt("send_uid"));
            assertEquals(2001, sent.getInt("recv_uid"));
            assertEquals("seek_friend", sent.getString("chat_source"));
        }
    }
}
