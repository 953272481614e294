/*
 * Robolectric tests that drive CCShareActivity through its login-gated start and through a pick
 * from its recent-chat list. Each test starts the activity with the same share item through
 * launch(). Both depend on settings that persist between tests: the privacy agreement, the TCP
 * login flag and the user uid. setUp and tearDown set and reset the first two, and the second test
 * clears the uid itself. That test fills the chat list by having a local TCP peer deliver a friend
 * message before the activity starts, so the list has one stored conversation to show.
 */
package com.netease.cc.message.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.chat.FriendChatActivity;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.services.global.chat.FriendBean;
import com.squareup.picasso.Picasso;
import com.netease.cc.share.ShareItemModel;

import app.config5.LoginResultCodes;
import app.ui.common.LocalTcpServer;
import user.session.UserDataManager;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * Sharing to a CC friend: CCShareActivity asks a logged-out user to log in first and shows the
 * recent-chat tab once the login succeeds; picking a stored conversation there and confirming the
 * share dialog opens the chat with that friend.
 */
@RunWith(RobolectricTestRunner.class)
public class CCShareActivityTest {

    @Before
    public void setUp() {
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // First attempt; if Picasso is already available, the polling loop below ends on its first
        // check.
        PicassoImageLoader.reinitPicasso(false);
        // An earlier test's agreement may still be setting Picasso up on a worker thread.
        for (int i = 0; i < 100 && !picassoReady(); i++) {
            SystemClock.sleep(20);
            PicassoImageLoader.reinitPicasso(false);
        }
    }

    /**
     * Only IllegalStateException from Picasso.get() counts as not ready; any other exception is
     * not caught and fails the calling test.
     */
    private static boolean picassoReady() {
        try {
            Picasso.get();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @After
    public void tearDown() {
        // Settings outlive the test's application: the next start must see a first launch again.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
        // Clearing the TCP login flag matters after the second test, which turns it on; the first
        // test depends on starting logged out.
        UserConfig.setTcpLogin(false);
    }

    /**
     * Built with setup(), so the activity is already created, started and resumed when returned;
     * callers must still take it down through the controller.
     */
    private static ActivityController<CCShareActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCShareActivity.class)
                .putExtra("share", new ShareItemModel("Room 42", "Come and listen", "http://localhost/r/42", 0, 0, ""));
        return Robolectric.buildActivity(CCShareActivity.class, intent).setup();
    }

    @Test
    public void loggedOutUserLogsInBeforeTheListShows() {
        ActivityController<CCShareActivity> controller = launch();
        try {
            CCShareActivity activity = controller.get();
            // With no TCP login, starting the activity must already have asked for the login
            // screen for a result, with the login request code.
            ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(login);
            assertEquals(LoginResultCodes.REQUEST_LOGIN, login.requestCode);
            // The share content stays hidden until a login result comes back.
            assertEquals(View.GONE, activity.findViewById(com.netease.cc.businessutil.R.id.content_share).getVisibility());

            // Feeds the login screen's success code back as if it had returned; idling the main
            // looper lets posted work run before visibility is checked.
            shadowOf(activity).receiveResult(login.intent, LoginResultCodes.LOGIN_SUCCESS, null);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, activity.findViewById(com.netease.cc.businessutil.R.id.content_share).getVisibility());
        } finally {
            // Pausing, stopping and destroying through the controller releases the activity even
            // when an assertion above failed.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The recent-chat tab lists the conversation stored from a friend's message; picking it and
     * confirming the share dialog opens the chat with that friend.
     */
    @Test
    public void pickedStoredConversationOpensTheFriendChat() throws Exception {
        // Logs the session in as uid 1004, so the activity skips the login request and the peer's
        // message below is addressed to this user as its ruid.
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1004", "2002", "3003");
        FriendBean friend = new FriendBean();
        friend.setUid("2001");
        friend.setNick("Alice");
        friend.setNote("Alice");
        // The stored friend's note is the name the confirm dialog is expected to show later.
        FriendMsgDbUtil.insertOrUpdateFriend(friend);
        // The returned instance is discarded; the call is made so the instance exists before the
        // peer's message arrives.
        FriendTcp.getInstance();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The peer answers with a successful 11/14 message from uid 2001 to 1004, which the
            // app handles away from this thread.
            server.reply(11, 14, new JSONObject().put("result", 0).put("data", new JSONObject().put("msg_type", 0)
                    .put("uid", "2001").put("ruid", "1004").put("msg", "晚上好").put("msgid", "m-1").put("ts", "2026-12-15 20:00:00")));
            // Waits up to 100 × 100 ms, ten seconds, for the message-list row of 2001; if it never
            // appears the loop ends and the list-count assertion below fails.
            for (int i = 0; i < 100 && MsgListDbUtil.getSingleMessage("2001") == null; i++) {
                Thread.sleep(100);
            }
        }
        ActivityController<CCShareActivity> controller = launch();
        try {
            CCShareActivity activity = controller.get();
            ListView list = activity.findViewById(com.netease.cc.message.R.id.list_message);
            // The list view or its adapter may only appear after background loading, so this polls
            // up to 100 times, sleeping 50 ms and advancing the main looper 50 ms each round.
            for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                list = activity.findViewById(com.netease.cc.message.R.id.list_message);
            }
            // Exactly one row: the conversation stored from the peer's message.
            assertEquals(1, list.getAdapter().getCount());
            // A freshly built row view for position 0 is passed to performItemClick, which acts as
            // a tap on that row.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            View root = dialog.getWindow().getDecorView();
            // The dialog's message must name the friend as stored above.
            assertNotNull(withText(root, "确认分享给Alice"));
            // The share button is found by its label string and clicked.
            withText(root, activity.getString(com.netease.cc.message.R.string.text_share)).performClick();
            // Advances the main looper 600 ms so delayed work posted by the click runs before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("2001", chat.getStringExtra("uid"));
            // Sharing also finishes the share activity.
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
            // Clears the uid saved at the start of this test; tearDown clears the TCP login flag.
            UserConfig.setUserUID("");
        }
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly; returns
     * null when none matches. contentEquals compares with any CharSequence, spanned text included.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
