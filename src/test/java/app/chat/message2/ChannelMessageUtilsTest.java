/*
 * Fills in chat message models by hand and turns them into lines with
 * ChannelMessageUtils.buildGameChat. Each line is checked for its text and for the ranges its
 * spans cover. For the web link, a Robolectric activity shows which screen a click starts and with
 * which URL. A second case puts a picture tag into the message and reads its URL from the format's
 * link.
 */
package app.chat.message2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.chat.MessageFormat;

import channel.message.ChannelMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Room chat lines: a chat message the room's chat controller builds comes out as "nick: text",
 * the nick carrying the sender's user-card span and a ".163.com" link in the text a web-link span
 * that opens the page in the app's web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelMessageUtilsTest {

    @Test
    public void chatLineLinksNickAndSiteLink() {
        ChannelMessageModel message = new ChannelMessageModel();
        // Type 0 with an id, a nick and content is the ordinary chat message both tests build;
        // each uses its own message id.
        message.type = 0;
        message.messageId = "2001";
        message.nickName = "Alice";
        message.msgContent = "see news.163.com/a.html now";

        SpannableString line = ChannelMessageUtils.buildGameChat(message).spannable;
        String text = line.toString();
        // The check uses contains, not equals, so other text around "nick: text" does not fail it.
        assertTrue(text, text.contains("Alice: see news.163.com/a.html now"));

        AtNickSpan[] nick = line.getSpans(0, line.length(), AtNickSpan.class);
        assertEquals(1, nick.length);
        assertEquals("Alice", text.substring(line.getSpanStart(nick[0]), line.getSpanEnd(nick[0])));

        WebLinkSpan[] links = line.getSpans(0, line.length(), WebLinkSpan.class);
        assertEquals(1, links.length);
        // The link span covers only "news.163.com/a.html", not the words "see" and "now" on either
        // side.
        assertEquals("news.163.com/a.html", text.substring(line.getSpanStart(links[0]), line.getSpanEnd(links[0])));

        // The span's click needs a real context; an activity set up by Robolectric gives one and
        // records each activity it starts.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            links[0].onClick(new View(controller.get()));
            Intent page = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("com.netease.cc.activity.banner.BannerActivity", page.getComponent().getClassName());
            assertEquals("http://news.163.com/a.html", page.getStringExtra("linkurl"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void chatLineTakesPictureTagWrittenInCapitals() {
        ChannelMessageModel message = new ChannelMessageModel();
        message.type = 0;
        message.messageId = "2002";
        message.nickName = "Bob";
        message.msgContent = "[IMG]http://img.example/p.png[/IMG]";

        MessageFormat format = ChannelMessageUtils.buildGameChat(message);
        // The address between [IMG] and [/IMG], written in capitals, goes into format.link.url,
        // while the line still opens with "Bob: ".
        assertEquals("http://img.example/p.png", format.link.url);
        assertTrue(format.spannable.toString(), format.spannable.toString().startsWith("Bob: "));
    }
}
