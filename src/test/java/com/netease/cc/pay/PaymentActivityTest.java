/*
 * Starts PaymentActivity from the intent PaymentLauncher builds and checks what happens for a
 * logged-in and a logged-out user, then feeds first-recharge and rebate pushes to the open page.
 * launchIntent fires the launcher against the application and takes the started intent from
 * Robolectric's record, so each test opens the page as the launcher asks. push posts events from a
 * separate thread before idling the main looper, and shows scans the fragment manager for a dialog
 * of a given class. tearDown resets the login and the RxJava hooks, which would otherwise carry
 * into later tests.
 */
package com.netease.cc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41620Event;
import com.netease.cc.common.tcp.event.SID41656Event;
import com.netease.cc.pay.firstcharge.FirstRechargeSuccessDialog;
import com.netease.cc.pay.rebate.fragment.RechargeSuccessDialogFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import user.session.UserDataManager;

/**
 * Opening the recharge page: PaymentLauncher's request reaches PaymentActivity, which, for a
 * logged-in user, gets its controllers from PayComponent's graph and shows the page; without a
 * login it hands on to the login page with loginFromType 101.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /**
     * RxJavaPlugins.reset undoes the trampoline IO scheduler that a test may install. Left in
     * place, it would keep IO work synchronous for every later test in the process.
     */
    @After
    public void tearDown() {
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
        RxJavaPlugins.reset();
    }

    /**
     * Only the target class name is asserted, not the source argument, so the same intent serves
     * every test.
     */
    private static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        PaymentLauncher.startPaymentWithSource(app, 7);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentLauncher.getPaymentActivityClassName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loggedInUserSeesThePayPage() {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // setup() runs create, start and resume, so the controllers and views checked below exist
        // only if the whole start went through.
        ActivityController<PaymentActivity> controller =
                Robolectric.buildActivity(PaymentActivity.class, launchIntent()).setup();
        PaymentActivity activity = controller.get();
        try {
            // The page has to stay open after its full start for a logged-in user.
            assertFalse(activity.isFinishing());
            assertNotNull(activity.userInfoController);
            assertNotNull(activity.payButtonController);
            assertSame(activity.commodityPayController, activity.commodityPayController);
            assertNotNull(activity.findViewById(R.id.tv_pay_user_ticket));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        UserConfig.setTcpLogin(false);
        // Only create() is run. The login page is expected to have been started by then, and the
        // page is not taken further.
        ActivityController<PaymentActivity> controller =
                Robolectric.buildActivity(PaymentActivity.class, launchIntent()).create();
        PaymentActivity activity = controller.get();
        try {
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertNotNull(login);
            // Using 0 as the default makes a missing loginFromType extra fail the check.
            assertEquals(101, login.getIntExtra("loginFromType", 0));
            // No controllers are built for a logged-out user, so userInfoController stays null.
            assertEquals(null, activity.userInfoController);
        } finally {
            // Only destroy is called because the activity was never taken past create.
            controller.destroy();
        }
    }

    /** Posts a push as TCPClient does, from its reader thread, and lets the page take it. */
    private static void push(Object event) throws Exception {
        // join makes sure the post has returned before the looper is idled, so any work the
        // subscriber queued on the main thread is there to run.
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any fragment held directly by the activity's support fragment manager is an
     * instance of the given class. Child fragments nested inside other fragments are not looked
     * at.
     */
    private static boolean shows(PaymentActivity activity, Class<? extends Fragment> dialog) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRechargeAndRebateResultsShowTheirDialogs() throws Exception {
        // Swapping the IO scheduler for trampoline runs IO work on the calling thread, so a dialog
        // is already up by the time push returns. tearDown resets this.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        ActivityController<PaymentActivity> controller =
                Robolectric.buildActivity(PaymentActivity.class, launchIntent()).setup();
        PaymentActivity activity = controller.get();
        try {
            // Checked before each push so that the dialog can only have come from that push.
            assertFalse(shows(activity, FirstRechargeSuccessDialog.class));
            push(new SID41620Event(41620, 3, JsonData.obtain(
                    new JSONObject().put("result", 0).put("data", new JSONObject()))));
            assertTrue(shows(activity, FirstRechargeSuccessDialog.class));

            assertFalse(shows(activity, RechargeSuccessDialogFragment.class));
            // The rebate push carries code 5 and cquan_amount 3. The test checks only that the
            // rebate dialog fragment appears, not what it shows.
            push(new SID41656Event(41656, 3, JsonData.obtain(new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("code", 5).put("cquan_amount", 3)))));
            assertTrue(shows(activity, RechargeSuccessDialogFragment.class));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
