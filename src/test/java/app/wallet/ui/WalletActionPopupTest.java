/*
 * Builds WalletActionPopup on a bare Robolectric activity and reads its content view directly. The
 * balance hint's text and its click target both depend on the token stored through WalletSPUtil,
 * and refreshBalanceHint reads it again. The token is static stored state, so tearDown empties it
 * for later tests.
 */
package app.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.componentgift.ccwallet.activity.WalletBonusWithdrawActivity;
import com.netease.cc.componentgift.ccwallet.activity.WalletUnbindAlipayActivity;

import app.util6.ResHelper;
import walletcache.WalletSPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The income page's wallet menu: the balance entry reads and routes by the Alipay binding at the
 * time (withdraw while unbound, unbind once bound), and the record entry shows only when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActionPopupTest {

    @After
    public void tearDown() {
        // Runs even when an assert fails, so a token set mid-test cannot leak into other tests.
        WalletSPUtil.setToken("");
    }

    @Test
    public void balanceEntryFollowsTheBinding() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        try {
            WalletSPUtil.setToken("");
            // Passing false hides the exchange record entry, as the GONE check below shows.
            WalletActionPopup popup = new WalletActionPopup(activity, false);
            View content = popup.getContentView();
            TextView hint = content.findViewById(R.id.balance_hint);
            assertEquals(View.GONE, content.findViewById(R.id.exchange_record).getVisibility());
            assertEquals(ResHelper.getString4(R.string.unbind_balance), hint.getText().toString());
            hint.performClick();
            // getNextStartedActivity takes the next recorded intent off the queue, so each check
            // sees only the intent from its own click.
            assertEquals(WalletBonusWithdrawActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Clicking the entry also dismisses the popup.
            assertFalse(popup.isShowing());

            WalletSPUtil.setToken("token");
            // Called after the token changes so the hint and its target reflect the bound state
            // before the next click.
            popup.refreshBalanceHint();
            assertEquals(ResHelper.getString4(R.string.gift_wallet_bound_unbind_balance), hint.getText().toString());
            hint.performClick();
            assertEquals(WalletUnbindAlipayActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Takes the activity through its end states even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
