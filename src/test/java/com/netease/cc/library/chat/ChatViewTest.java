/*
 * The test sets chat text with two room urls on a ChatView in a Robolectric host. It then collects
 * every UrlClickSpan together with the text each span covers. The check compares the covered
 * texts, not the number or order of the spans.
 */
package com.netease.cc.library.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Chat text with links: each room link in a message becomes its own tappable link.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {

    @Test
    public void everyRoomLinkInAMessageIsLinked() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            ChatView view = new ChatView(host.get());
            view.setHtmlText("来 https://cc.163.com/11/22/?auto=true 或 https://cc.163.com/33/44/?auto=true", "");
            Spanned text = (Spanned) view.getText();
            ChatView.UrlClickSpan[] links = text.getSpans(0, text.length(), ChatView.UrlClickSpan.class);
            Set<String> linked = new HashSet<>();
            for (ChatView.UrlClickSpan link : links) {
                // Each span's text is cut out between its start and end, so a span that covered
                // too little or too much of a url would give a string that does not match.
                linked.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            }
            // Comparing sets ignores span order and folds duplicate spans over the same url into
            // one entry.
            assertEquals(new HashSet<>(Arrays.asList("https://cc.163.com/11/22/?auto=true",
                    "https://cc.163.com/33/44/?auto=true")), linked);
        } finally {
            host.pause().stop().destroy();
        }
    }
}
