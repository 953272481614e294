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
}
