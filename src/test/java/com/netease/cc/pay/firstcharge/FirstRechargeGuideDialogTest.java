/*
 * Takes AccompanyDialogCallback from ServiceRegistry and asks it to show the order dialog in a
 * bare FragmentActivity. It then checks that the guide fragment is attached, and that confirming
 * removes it and starts the pay activity for a result. The main looper is idled after each step so
 * posted fragment work has run before the checks.
 */
package com.netease.cc.pay.firstcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.pay.R;

import app.component.ServiceRegistry;
import app.ui.accompany.AccompanyDialogCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The first-recharge guide: the gift panel asks the pay component's dialog service for it when
 * the balance is short; confirming closes it and opens the pay page for a result with 6000
 * tickets chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRechargeGuideDialogTest {

    /**
     * Returns the first attached FirstRechargeGuideDialog, or null. The null result is what proves
     * the guide closed.
     */
    private static FirstRechargeGuideDialog findGuide(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FirstRechargeGuideDialog) {
                return (FirstRechargeGuideDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void confirmOpensThePayPageWithTheFirstRechargeAmount() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try {
            AccompanyDialogCallback service = ServiceRegistry.getService(AccompanyDialogCallback.class);
            // The service must be registered through ServiceRegistry; a null here fails the test
            // before anything is shown.
            assertNotNull(service);
            service.showOrderDialog(activity, activity.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment guide = findGuide(activity);
            assertNotNull(guide);

            // The confirm button is looked up through getDialog, because a DialogFragment's
            // content sits in its dialog window.
            guide.getDialog().findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(findGuide(activity));
            // Only an activity started for a result is picked up here, so a plain startActivity
            // would leave this without an intent.
            Intent payPage = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(PaymentLauncher.getPaymentActivityClassName(), payPage.getComponent().getClassName());
            // The -1 default makes a missing extra fail the check instead of matching a real
            // amount.
            assertEquals(6000, payPage.getLongExtra("default_ticket", -1));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
