/*
 * Builds a chat line whose content is a [jumplink] tag holding JSON with a text and a playid. It
 * checks that exactly one TopicLinkSpan covers the text. It then lays the line out in a TextView,
 * draws it, and applies the span to the view's paint to see the colour it sets.
 */
package app.chat.message2;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import channel.message.ChannelMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A chat line with a topic jump link shows the link's text as a topic link and draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicLinkSpanTest {

    @Test
    public void chatLineWithTopicLinkDraws() {
        ChannelMessageModel message = new ChannelMessageModel();
        message.type = 0;
        message.messageId = "2101";
        message.nickName = "Carol";
        // Only the JSON's "text" value is expected in the line, under the span; the playid does
        // not appear in what the test reads.
        message.msgContent = "[jumplink]{\"text\":\"今日话题\",\"playid\":\"topic1\"}[/jumplink]";

        SpannableString line = ChannelMessageUtils.buildGameChat(message).spannable;
        TopicLinkSpan[] topics = line.getSpans(0, line.length(), TopicLinkSpan.class);
        assertEquals(1, topics.length);
        assertEquals("今日话题", line.toString().substring(line.getSpanStart(topics[0]), line.getSpanEnd(topics[0])));

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            TextView view = new TextView(controller.get());
            view.setText(line);
            // The width is fixed at 600 and the height left unspecified, so the TextView takes the
            // height its text needs.
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Math.max(1, ...) keeps the bitmap height at least 1, as a bitmap cannot be made with
            // zero height.
            view.draw(new Canvas(Bitmap.createBitmap(600, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
            topics[0].updateDrawState(view.getPaint());
            // After updateDrawState the paint's colour must equal its linkColor, so the topic text
            // is drawn in the link colour.
            assertEquals(view.getPaint().linkColor, view.getPaint().getColor());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
