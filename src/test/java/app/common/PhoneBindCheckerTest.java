package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.pay.PaymentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asking for a bound phone or a recharge: an unbound phone fails the check and shows the bind
 * prompt, a bound one passes quietly; too few C tickets shows the recharge dialog, whose recharge
 * button opens the payment screen in the caller's orientation.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindCheckerTest {

    @Test
    public void unboundPhoneIsPromptedAndRechargeOpensPayment() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            UserConfig.setRealBindPhone(true);
            assertTrue(PhoneBindChecker.checkPhoneBound());
            assertNull(ShadowDialog.getLatestDialog());

            UserConfig.setRealBindPhone(false);
            assertFalse(PhoneBindChecker.checkPhoneBound());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.dismiss();

            ExchangeDialogUtil.showNotEnoughDialog(controller.get());
            Dialog recharge = ShadowDialog.getLatestDialog();
            assertTrue(recharge != prompt && recharge.isShowing());
            recharge.findViewById(R.id.btn_negative).performClick();
            assertFalse(recharge.isShowing());
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(PaymentLauncher.getPaymentActivityClassName(), started.getComponent().getClassName());
            assertTrue(started.hasExtra("orientation"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
