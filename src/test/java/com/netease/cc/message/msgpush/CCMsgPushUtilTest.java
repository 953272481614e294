package com.netease.cc.message.msgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.tcp.event.base.CcEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * In-app push cards: a push (CcEvent 61) shows a card over the resumed screen with the push's
 * text (CCMsgPushUtil is registered by MessageComponent at start); the card slides out after its
 * residence time and is then removed.
 */
@RunWith(RobolectricTestRunner.class)
public class CCMsgPushUtilTest {

    @Test
    public void pushShowsCardOverCurrentScreenUntilItsTimeIsUp() throws Exception {
        // As MessageComponent.onCreate does; the singleton outlives the application of an earlier
        // test, so it follows this test's screens only once registered again.
        CCMsgPushUtil.getInstance().register();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            View decor = controller.get().getWindow().getDecorView();
            CCMsgPushModel push = new CCMsgPushModel();
            push._id = "p1";
            push.title = "CC";
            push.content = "Your friend is live now";
            push.residence_time = 2;
            EventBus.getDefault().post(new CcEvent(61, push));

            // The push arrives on a background thread and is shown through the main looper.
            long end = System.currentTimeMillis() + 5000;
            while (decor.findViewWithTag("cc_msg_push_view") == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View card = decor.findViewWithTag("cc_msg_push_view");
            assertNotNull(card);
            assertEquals("Your friend is live now", ((TextView) card.findViewById(
                    com.netease.cc.message.R.id.tv_push_text)).getText().toString());

            // residence_time + 1 s to slide out, then 1 s until it is removed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNull(decor.findViewWithTag("cc_msg_push_view"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A push that replaces a shown card keeps the whole of its own time on screen. */
    @Test
    public void laterPushStaysForItsOwnTime() throws Exception {
        CCMsgPushUtil.getInstance().register();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            View decor = controller.get().getWindow().getDecorView();
            // Each card stays residence_time + 1 s: 4 s for the first, 10 s for the second.
            awaitCard(decor, "p1", "Your friend is live now", 3);
            awaitCard(decor, "p2", "Another friend is live now", 9);

            // The first card's time is up well within these 6 s; the second one's is not.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("Another friend is live now", cardText(decor));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void awaitCard(View decor, String id, String content, int residenceTime) throws Exception {
        CCMsgPushModel push = new CCMsgPushModel();
        push._id = id;
        push.content = content;
        push.residence_time = residenceTime;
        EventBus.getDefault().post(new CcEvent(61, push));
        long end = System.currentTimeMillis() + 5000;
        while (!content.equals(cardText(decor)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(content, cardText(decor));
    }

    private static String cardText(View decor) {
        View card = decor.findViewWithTag("cc_msg_push_view");
        return card == null ? null : ((TextView) card.findViewById(
                com.netease.cc.message.R.id.tv_push_text)).getText().toString();
    }
}
