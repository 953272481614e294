/*
 * Each test logs in, saves uid 1001 and opens PaymentActivity while LocalTcpServer is connected.
 * It answers the page's 40993/1113 amounts request and polls the main looper until the grid's
 * adapter or the latest toast shows the outcome. The amounts cache, the uid and the login flag are
 * process-wide, so tearDown clears all three.
 */
package com.netease.cc.pay.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.pay.R;

import app.ui.common.LocalTcpServer;
import app.util6.ResHelper;
import cache.CacheRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import user.session.UserDataManager;

/**
 * Recharge amounts: the pay page asks the server for its amounts (40993/1113), shows them with
 * the custom-amount cell after them, and selects the caller's default ticket, which becomes the
 * amount to pay; a refused request is told to the user and leaves the grid empty.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodItemVControllerTest {

    @After
    public void tearDown() {
        // The amounts are cached for the process; the next page would show these first.
        new CacheRequest<>("pay.gooditem.request").putValue(null);
        // Undoes the uid that saveUserUID set during the test.
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void serverAmountsFillTheGridAndTheDefaultTicketIsChosen() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // A default ticket of 30, given as a long, matches one of the amounts answered below: 6,
        // 30 and 98.
        Intent intent = PaymentLauncher.createRequest(RuntimeEnvironment.getApplication()).buildIntent()
                .putExtra("default_ticket", 30L);
        // The server is connected before the activity is built, so the page's request at setup has
        // a peer to reach.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PaymentActivity> controller =
                    Robolectric.buildActivity(PaymentActivity.class, intent).setup();
            PaymentActivity activity = controller.get();
            try {
                JSONObject request = server.next(40993, 1113);
                // The reply reuses the request's serial number so the client pairs it with its
                // pending request.
                JSONObject reply = new JSONObject()
                        .put("serial_number", request.getInt("serial_number"))
                        .put("result", 0)
                        .put("data", new JSONObject().put("amounts", new JSONArray("[6,30,98]")));
                server.reply(40993, 1113, reply);

                GoodItemVController.GoodItemAdapter adapter = activity.goodItemController.adapter;
                // Polls up to 100 rounds of 100 ms (about ten seconds) and stops as soon as there
                // are four items. That is the three amounts plus the custom-amount cell after
                // them.
                for (int i = 0; i < 100 && adapter.getItemCount() != 4; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(4, adapter.getItemCount());
                GoodsViewModel goods = ViewModelProviders.of(activity).get(GoodsViewModel.class);
                // The selected item is the 30 cell, not the custom one. PayViewModel's amount
                // being 30 shows the selection flows into the amount to pay.
                GoodItemVm selected = goods.getSelectedItemLiveData().getValue();
                assertEquals(30, selected.ticketNumber);
                assertFalse(selected.isCustomType);
                assertEquals(30, ViewModelProviders.of(activity).get(PayViewModel.class).getAmount());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void amountsAnsweredWhileThePageIsStoppedShowWhenItComesBack() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
            try {
                // The request is read while the page is resumed. The page is then stopped before
                // the reply arrives and resumed after it, so the grid must still fill once the
                // page is back.
                JSONObject request = server.next(40993, 1113);
                controller.pause().stop();
                server.reply(40993, 1113, new JSONObject()
                        .put("serial_number", request.getInt("serial_number"))
                        .put("result", 0)
                        .put("data", new JSONObject().put("amounts", new JSONArray("[6,30,98]"))));
                controller.start().resume();

                GoodItemVController.GoodItemAdapter adapter = controller.get().goodItemController.adapter;
                for (int i = 0; i < 100 && adapter.getItemCount() != 4; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(4, adapter.getItemCount());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void refusedAmountsRequestIsToldToTheUser() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
            try {
                JSONObject request = server.next(40993, 1113);
                // Result 1 with no data field is a refusal.
                server.reply(40993, 1113, new JSONObject()
                        .put("serial_number", request.getInt("serial_number")).put("result", 1));
                // The expected text is read through ResHelper from the same string resource, so
                // the comparison does not depend on the wording.
                String failure = ResHelper.getString4(R.string.pay_tip_request_good_fail);
                // Polls up to about ten seconds until the latest toast shows the failure text.
                for (int i = 0; i < 100 && !failure.equals(ShadowToast.getTextOfLatestToast()); i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(failure, ShadowToast.getTextOfLatestToast());
                // Zero items means that on failure not even the custom-amount cell is shown.
                assertEquals(0, controller.get().goodItemController.adapter.getItemCount());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
