package com.netease.cc.pay.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41656Event;
import com.netease.cc.pay.rebate.fragment.RechargeSuccessDialogFragment;
import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;

import event.RechargeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge-rebate coupons as the 41656 pushes drive them: the rebate info gets the "no coupon"
 * entry in front and the best coupon the amount reaches is picked; a recharge result queues the
 * rebate-success dialog (full for codes 0/102, a count for other codes with a coupon amount,
 * none otherwise) and always tells listeners that the result arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeRebateManagerTest {

    private final List<Integer> events = new ArrayList<>();
    private final RechargeRebateManager manager = RechargeRebateManager.getInstance();

    @Subscribe
    public void onEvent(RechargeEvent event) {
        events.add(event.type);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        manager.clearDialog();
    }

    /** Posts the push as TCPClient does (sid, cid, data) from its reader thread. */
    private static void push(int cid, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41656Event(41656, cid, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject coupon(int id, int val) throws Exception {
        return new JSONObject().put("coupon_id", id).put("coupon_val", val).put("sn_id", "sn" + id);
    }

    @Test
    public void rebateInfoPicksTheBestCouponTheAmountReaches() throws Exception {
        push(2, new JSONObject().put("code", 0).put("state", 1).put("amount", 30)
                .put("coupon_list", new JSONArray().put(coupon(11, 50)).put(coupon(12, 20))));

        assertEquals(Integer.valueOf(1), events.get(events.size() - 1));
        RechargeRebateInfoModel info = manager.getRebateInfo();
        assertEquals(3, info.coupon_list.size());
        assertEquals(RechargeRebateInfoModel.COUPON_TYPE_NO_SELECT, info.coupon_list.get(0).type);
        assertEquals(11, info.getTopCouponItem().coupon_id);
        assertEquals(12, info.getTopCouponItemByInput(30).coupon_id);
        assertEquals(RechargeRebateInfoModel.COUPON_TYPE_NO_USE, info.getTopCouponItemByInput(10).type);

        // A failed reply keeps the info that is there.
        push(2, new JSONObject().put("code", 1));
        assertEquals(info, manager.getRebateInfo());
    }

    @Test
    public void rechargeResultQueuesTheMatchingSuccessDialog() throws Exception {
        push(3, new JSONObject().put("code", 0).put("cquan_amount", 0));
        assertTrue(manager.getDialogLiveData().getValue() instanceof RechargeSuccessDialogFragment);
        manager.clearDialog();

        push(3, new JSONObject().put("code", 5).put("cquan_amount", 3));
        assertTrue(manager.getDialogLiveData().getValue() instanceof RechargeSuccessDialogFragment);
        manager.clearDialog();

        push(3, new JSONObject().put("code", 5).put("cquan_amount", 0));
        push(3, new JSONObject().put("code", -2).put("cquan_amount", 3));
        assertNull(manager.getDialogLiveData().getValue());
        assertEquals(4, events.size());
        for (Integer type : events) {
            assertEquals(Integer.valueOf(4), type);
        }
    }
}
