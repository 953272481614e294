/*
 * Robolectric tests of the game room's chat list, each opening ChannelActivity for room 100,
 * channel 200 against a LocalTcpServer. push delivers SID515Event objects through EventBus from a
 * separate thread, and shownTexts polls the fragment's RoomMsgViewModel until enough plain chat
 * entries (type 0) appear, idling the main looper as it goes. findRow searches a laid-out view
 * tree for the message row of a given text, which the picture test then taps. That test first
 * launches CCMain and accepts its privacy dialog before entering the room, and clears the
 * agreement flag again in finally.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.bitmap.ImageZoomActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID515Event;

import app.chat.decorator.SmallImageInterpreter;
import app.ui.common.LocalTcpServer;

import channel.message.ChannelMessageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Room chat in the game room: a chat list pushed on 515/32785 reaches the room's message list
 * with each sender's text, in the list's order, except the broadcast copy of the viewer's own line, which the send
 * reply (515/7) shows instead. A chat's picture opens the zoom screen when tapped, once it has
 * loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class GameChatAndGiftMsgControllerTest {

    /**
     * Builds one chat entry with the sender uid under "129", the nickname under "197" and the text
     * under "4".
     */
    private static JSONObject chat(String uid, String nick, String text) throws Exception {
        return new JSONObject().put("129", uid).put("197", nick).put("4", text);
    }

    /**
     * Posts the event from a new thread and joins it, so posting starts off the main thread and
     * has finished before the method returns; handlers that EventBus runs on the main thread still
     * wait for the looper to be idled.
     */
    private static void push(int cid, JSONObject body) throws InterruptedException {
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID515Event(515, cid, JsonData.obtain(body))));
        reader.start();
        reader.join();
    }

    /**
     * Every 20 ms for up to 10 seconds, idles the main looper and rebuilds the list of msgContent
     * values of type-0 messages, in list order. It stops early once at least count texts are
     * present. On timeout it returns whatever was there, so the caller's assertion shows what is
     * missing.
     */
    private static List<String> shownTexts(RoomMsgViewModel messages, int count) throws Exception {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            List<ChannelMessageModel> list = messages.getMessagesLiveData().getValue();
            // A null list, before any message has arrived, counts as empty.
            for (ChannelMessageModel msg : list == null ? new ArrayList<ChannelMessageModel>() : list) {
                // Only type 0 entries are kept; entries of any other type are left out of the
                // result.
                if (msg.type == 0) {
                    texts.add(msg.msgContent);
                }
            }
            if (texts.size() >= count) {
                break;
            }
        }
        return texts;
    }

    @Test
    public void chatsOfOnePushAreShownInTheirOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                RoomMsgViewModel messages = ViewModelProviders.of(roomFragment).get(RoomMsgViewModel.class);

                JSONArray chats = new JSONArray();
                List<String> sent = new ArrayList<>();
                for (int i = 0; i < 30; i++) {
                    // Distinct uids 2000 to 2029 and nicknames User0 to User29; sent records the
                    // expected order.
                    chats.put(chat(String.valueOf(2000 + i), "User" + i, "line " + i));
                    sent.add("line " + i);
                }
                push(32785, new JSONObject().put("msg", chats));
                // List equality checks order as well as content, and requires exactly 30 entries.
                assertEquals(sent, shownTexts(messages, sent.size()));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Checks that a chat carrying a picture shows the small-image text and that tapping that part
     * of its row opens ImageZoomActivity with the picture's URL.
     */
    @Test
    public void chatPictureOpensTheZoomOnceLoaded() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = "file://" + picture.getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // A first launch: the user agrees to the privacy policy, and the start sets up the
            // image loader.
            ActivityController<CCMain> main = Robolectric.buildActivity(CCMain.class).setup();
            // Stays null until the room is built, so the finally skips it if an earlier step
            // throws.
            ActivityController<ChannelActivity> room = null;
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // Any window that holds agree_and_go_on_tv is the privacy dialog; clicking that
                // view accepts it.
                for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                    if (window.findViewById(R.id.agree_and_go_on_tv) != null) {
                        window.findViewById(R.id.agree_and_go_on_tv).performClick();
                    }
                }
                room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                RoomMsgViewModel messages = ViewModelProviders.of(roomFragment).get(RoomMsgViewModel.class);

                // Key "99" holds a JSON string, not a nested object, with pic_url inside.
                push(32785, new JSONObject().put("msg", new JSONArray().put(chat("2002", "Alice", "look")
                        .put("99", new JSONObject().put("pic_url", url).toString()))));
                // The expected entry is exactly what SmallImageInterpreter.prependSmallImage
                // builds from "look" and the URL; List.toString wraps a single item in brackets.
                assertEquals("[" + SmallImageInterpreter.prependSmallImage("look", url) + "]",
                        shownTexts(messages, 1).toString());
                TextView row = null;
                // The row exists only after the list has been measured and laid out, so each pass
                // forces a 1080×1920 layout of the decor view and then searches for a tv_message
                // row containing "look", for up to 10 seconds.
                for (long end = System.currentTimeMillis() + 10000; row == null && System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                    View content = room.get().getWindow().getDecorView();
                    content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    content.layout(0, 0, 1080, 1920);
                    row = findRow(content, "look");
                }
                // The picture is tapped until it has loaded and the zoom opens.
                ShadowActivity activity = shadowOf(room.get());
                // getNextStartedActivity removes each intent it returns, so this loop ends when
                // the queue is empty and the peek below sees only activities started from now on.
                while (activity.getNextStartedActivity() != null) {
                    // Screens the start opened before.
                }
                // Each pass moves the looper 50 ms forward and taps the span starting at
                // "[imgSmall]"; peek does not remove the intent, so it is still there for the
                // check after the loop. The loop stops after 10 seconds.
                for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                        && activity.peekNextStartedActivity() == null; ) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Spanned text = (Spanned) row.getText();
                    for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                        // Only the span whose start equals the first occurrence of "[imgSmall]" is
                        // clicked; any other clickable spans in the row are left alone.
                        if (text.getSpanStart(span) == text.toString().indexOf("[imgSmall]")) {
                            span.onClick(row);
                        }
                    }
                }
                // Null if nothing started within the wait, in which case the next line throws.
                Intent zoom = activity.getNextStartedActivity();
                assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
                assertEquals(url, zoom.getStringExtra("img_url"));
            } finally {
                if (room != null) {
                    room.pause().stop().destroy();
                }
                main.pause().stop().destroy();
                // Clears the start-up agreement flag, so a later test that launches CCMain sees a
                // first launch again.
                AppConfig.setIsUserAgreeAgreementInAppStart(false);
            }
        }
    }

    /**
     * Depth-first search, children in index order, for the first TextView with id tv_message whose
     * text contains the given text; returns null if there is none.
     */
    private static TextView findRow(View view, String text) {
        if (view instanceof TextView && view.getId() == R.id.tv_message
                && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks that a pushed list shows other users' chats but not the line from the viewer's own
     * uid 1001, and that this own line appears once the 515/7 send reply carries it.
     */
    @Test
    public void pushedChatIsShownAndOwnCopyComesFromSendReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                UserConfig.setTcpLogin(true);
                // Makes the viewer uid 1001, so chat("1001", ...) counts as the viewer's own line.
                UserConfig.setUserUID("1001");
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                RoomMsgViewModel messages = ViewModelProviders.of(roomFragment).get(RoomMsgViewModel.class);

                push(32785, new JSONObject().put("msg", new JSONArray()
                        .put(chat("2002", "Alice", "hello")).put(chat("1001", "Me", "mine"))));
                // With count 1 the wait ends once "hello" shows, and the assertion requires that
                // "mine" is not in the list at that point.
                List<String> texts = shownTexts(messages, 1);
                assertEquals("[hello]", texts.toString());

                // A send reply with result 0 and the viewer's chat under props.
                push(7, new JSONObject().put("result", 0).put("props", chat("1001", "Me", "mine")));
                texts = shownTexts(messages, 2);
                assertTrue(texts.toString(), texts.contains("mine"));
                // Two texts in all: the viewer's line is listed once, not twice.
                assertEquals(2, texts.size());
            } finally {
                UserConfig.setTcpLogin(false);
                // Login and uid are both reset in finally, so a later test does not start as
                // viewer 1001.
                UserConfig.setUserUID("");
                room.pause().stop().destroy();
            }
        }
    }
}
