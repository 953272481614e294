/*
 * Drives the accompany order confirm dialog inside a real main activity and checks how it reacts
 * to server replies. Order replies are faked by posting protocol events on the default EventBus
 * and then draining the main looper, so the dialog's handlers run before each assertion. The first
 * test covers a short balance followed by a placed order on the same dialog instance. The second
 * test opens the dialog by ids only, so no skill has been delivered when the button is tapped.
 */
package com.netease.cc.ixtaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Placing an accompany order: the order goes out on 41927/4; a reply that the balance is short
 * (4174) tells why and opens the recharge page, and a placed order closes the dialog and shows
 * the order result with its order number. A tap before the skill has arrived sends nothing and
 * leaves the button usable.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyConfirmOrderDialogFragmentTest {

    /**
     * Returns the first fragment of the given type among the activity's top-level fragments, or
     * null when none is attached; callers assert non-null themselves.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void orderReply(JSONObject data) throws Exception {
        // The outer result is 0 in every call, so the outcome the dialog acts on is carried only
        // by the "code" inside data.
        EventBus.getDefault().post(new SID41927Event(41927, 4, JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
        // Posting alone does not run main-thread work under Robolectric; idling delivers the event
        // and anything the handler posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortBalanceOpensRechargeAndPlacedOrderShowsResult() throws Exception {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // can commit.
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            IxtaRiaAnchorSkillInfo.AnchorInfo anchor = new IxtaRiaAnchorSkillInfo.AnchorInfo();
            anchor.uid = 2001;
            anchor.name = "Lin";
            IxtaRiaAnchorSkillInfo.Skill skill = new IxtaRiaAnchorSkillInfo.Skill();
            skill.id = 7;
            skill.name = "Ranked duo";
            skill.prize = 50;
            // The anchor and skill objects go in directly, so the skill is present before any tap,
            // unlike the second test.
            AccompanyConfirmOrderDialogFragment.newInstanceForAnchor(anchor, skill, "accompany-skill-page", 0)
                    .show(main.getSupportFragmentManager(), "order");
            shadowOf(Looper.getMainLooper()).idle();
            AccompanyConfirmOrderDialogFragment dialog = find(main, AccompanyConfirmOrderDialogFragment.class);
            assertNotNull(dialog);

            // Clears activities started during setup, so the next started activity checked below
            // can only come from the order reply.
            shadowOf(main).clearNextStartedActivities();
            // The order button ignores taps within 600 ms of the clock's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            dialog.btnOrder.performClick();
            // A tap that sends the order disables the button until a reply arrives, which keeps a
            // second order from being sent.
            assertFalse(dialog.btnOrder.isEnabled());
            orderReply(new JSONObject().put("code", 4174).put("desc", "Balance too low"));
            // The short-balance reply turns the button back on, so the user can tap again after
            // recharging.
            assertTrue(dialog.btnOrder.isEnabled());
            assertEquals("Balance too low", ShadowToast.getTextOfLatestToast());
            Intent recharge = shadowOf(main).getNextStartedActivity();
            assertNotNull(recharge);
            assertEquals("com.netease.cc.pay.PaymentActivity", recharge.getComponent().getClassName());

            // The second reply goes to the same dialog, which also shows that it stays usable
            // after the short-balance reply.
            orderReply(new JSONObject().put("code", 0).put("order", new JSONObject()
                    .put("order_id", "A1001").put("anchor_uid", 2001).put("count", 1)));
            // A placed order dismisses the confirm dialog before the result dialog is shown.
            assertFalse(dialog.isAdded());
            AccompanyOrderResultDialogFragment result = find(main, AccompanyOrderResultDialogFragment.class);
            assertNotNull(result);
            // The expected text is formatted from the same string resource with the order id, so
            // the check does not depend on the resource's wording.
            assertEquals(main.getString(R.string.text_accompany_order_id_title, "A1001"),
                    ((TextView) result.getView().findViewById(R.id.tv_order_number)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the activity is torn down and not left alive
            // for the next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void orderTapBeforeTheSkillArrivesKeepsTheButtonUsable() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            // Opened by uid and skill id: the skill shows only after the 41927/12 reply.
            AccompanyConfirmOrderDialogFragment.newInstance(2001, 7, true, "accompany-skill-page", 0)
                    .show(main.getSupportFragmentManager(), "order");
            // Advances the looper clock one second so the tap below is past the button's 600 ms
            // guard and actually reaches the order handler.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AccompanyConfirmOrderDialogFragment dialog = find(main, AccompanyConfirmOrderDialogFragment.class);

            dialog.btnOrder.performClick();
            // Staying enabled means the tap did not start an order; a disabled button here would
            // leave the user stuck with no reply ever due.
            assertTrue(dialog.btnOrder.isEnabled());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
