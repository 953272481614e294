/*
 * Opens the pay page for a logged-in uid 1001 that already has a cached page config. The config
 * lists three ways. The test then waits until the view model has a payment method. It checks that
 * the method list holds two of the three entries and that the chosen method is the alipay one with
 * its configured name.
 */
package com.netease.cc.pay.pageinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.core.CcPayMethod;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import user.session.UserDataManager;

/**
 * Pay methods: the pay page shows the methods of its page config (here the one cached for this
 * uid, posted before the server answers), keeps only those it can pay with, and picks the first
 * as the method to pay with.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMethodVControllerTest {

    /**
     * Every value the test writes is reset here, so later tests in the same process start logged
     * out, with no uid and no cached page for 1001.
     */
    @After
    public void tearDown() {
        // The key ends in the uid that the test saves, so clearing this one key removes the only
        // cached config the test wrote.
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001", "");
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    /**
     * Builds one recharge way as the cached config stores it, with the enabled flag set to 1, so
     * an entry is never left out just for being switched off.
     */
    private static JSONObject way(String payId, String name) throws Exception {
        return new JSONObject().put("pay_id", payId).put("name", name).put("enabled", 1);
    }

    @Test
    public void cachedConfigListsPayableMethodsAndSelectsTheFirst() throws Exception {
        // The login flag and uid "1001" together make the page's cache key
        // "pay_request_page_info1001", the key written below.
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // Three ways go in and the assertions expect two to be listed, with the alipay entry
        // chosen, so the "netease" entry is the one the page does not keep.
        JSONArray ways = new JSONArray().put(way("netease", "epay")).put(way("alipay", "ali"))
                .put(way("huabei", "hb"));
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001",
                new JSONObject().put("rechargeway", ways).toString());

        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity activity = controller.get();
        try {
            PayViewModel pay = ViewModelProviders.of(activity).get(PayViewModel.class);
            // Polls for up to 50 rounds of 100 ms, about 5 s. Each round sleeps so background work
            // can finish, then idles the main looper to run what it posted. The loop stops as soon
            // as a payment method is set, and a timeout shows up as a failed assertion below.
            for (int i = 0; i < 50 && (pay.getPayInfo() == null || pay.getPayInfo().paymentMethod == null); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, activity.payMethodController.payMethodRView.getAdapter().getItemCount());
            assertEquals(CcPayMethod.ALIPAY, pay.getPayInfo().paymentMethod.method);
            assertEquals("ali", pay.getPayInfo().paymentMethod.name);
        } finally {
            // Runs in finally, so a failed assertion still tears the activity down.
            controller.pause().stop().destroy();
        }
    }
}
