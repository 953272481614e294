package app.gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.gift.GiftRoomHost;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import room.controller.RoomPanelController;

/**
 * The room bar's gift button and its prompt: entering the room asks for the prompt (42361/15); the
 * answer turns the button's red dot on only with can_show 1, showing the tip reports it (42361/17)
 * and asks again, and logout hides the dot.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftShelfControllerTest {

    @Test
    public void promptAnswerDrivesRedDotAndTip() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            GiftRoomHost host = GiftRoomHost.enter();
            try {
                assertNotNull(peer.next(42361, 15));
                GiftShelfController prompt = RoomController.getController(GiftShelfController.class);
                // The room bar's gift button, as the room asks the gift service for it.
                FrameLayout bar = new FrameLayout(host.getContext());
                host.getContainerView().addView(bar);
                ServiceRegistry.getService(RoomPanelController.class).showInContainer(bar, false);
                View newsDot = bar.findViewWithTag("GiftLogoView").findViewById(R.id.giftLogoNewsDot);
                assertEquals(View.GONE, newsDot.getVisibility());

                peer.reply(42361, 15, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("can_show", 0).put("msg", "later")));
                prompt.showTip(host.getContainerView());
                assertFalse(waitForRedPoint(prompt, false));

                peer.reply(42361, 15, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("can_show", 1).put("msg", "Free nameplate")));
                assertTrue(waitForRedPoint(prompt, true));
                GiftRoomHost.idle();
                assertEquals(View.VISIBLE, newsDot.getVisibility());
                prompt.showTip(host.getContainerView());
                assertNotNull(peer.next(42361, 17));
                assertNotNull(peer.next(42361, 15));

                EventBus.getDefault().post(LoginOutEvent.newInstance(new Bundle()));
                assertEquals(View.GONE, newsDot.getVisibility());
            } finally {
                host.leave();
            }
        }
    }

    /** The red-dot state once the answer, dispatched off the main thread, has arrived. */
    private static boolean waitForRedPoint(GiftShelfController prompt, boolean expected) throws Exception {
        for (int i = 0; i < 100 && prompt.hasRedPoint() != expected; i++) {
            Thread.sleep(20);
            GiftRoomHost.idle();
        }
        return prompt.hasRedPoint();
    }
}
