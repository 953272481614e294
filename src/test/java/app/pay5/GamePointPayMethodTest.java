/*
 * Wires the real view models by hand: PayMethodViewModel.init links the pay, game-point and
 * app.pay3 view models, and observeSource makes the pay model follow the method model. Point
 * balances arrive as 40961/6 events posted from a worker thread, and the main looper is then idled
 * so that the LiveData updates land. The tests read the pay model's message and loading LiveData.
 * Loading is false when the points fall short and true when they cover the amount.
 */
package app.pay5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID40961Event;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.method.gamepoint.GamePointViewModel;

import app.ui.common.TestContextProvider;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Picking game points on the recharge page: the point balance from the 40961/6 reply is held
 * against the chosen amount (100 cents a point); pay is offered only when the balance covers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamePointPayMethodTest {

    @Before
    public void setUp() {
        TestContextProvider.install();
    }

    /** Posts the balance reply as TCPClient does, from a reader thread. */
    private static void pushPoints(int point) throws Exception {
        // Wraps the point count in the reply shape the event carries: result 0, with the count
        // under data.point.
        pushReply(new JSONObject().put("result", 0).put("data", new JSONObject().put("point", point)));
    }

    private static void pushReply(JSONObject json) throws Exception {
        // Posting off the main thread matches TCP delivery, so any subscriber that switches to the
        // main thread does so here too.
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID40961Event(40961, 6, JsonData.obtain(json))));
        reader.start();
        reader.join();
        // The sleep leaves time for subscribers running on other threads; idling the main looper
        // then delivers whatever they posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void balanceIsCheckedAgainstTheAmount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.netease.cc.pay.PayViewModel pay = new com.netease.cc.pay.PayViewModel(app);
        GamePointViewModel points = new GamePointViewModel();
        PayMethodViewModel methods = new PayMethodViewModel(app);
        methods.init(pay, points, null, new app.pay3.PayViewModel());
        pay.observeSource(methods);
        // The balance arrives before any method is chosen, so it must be held rather than only
        // applied to the current choice.
        pushPoints(30);

        PayMethodItem item = new PayMethodItem();
        item.method = CcPayMethod.GAME_POINT;
        methods.selectMethod(item);
        // 5000 cents needs 50 points at 100 cents a point; 30 points fall short, so the not-enough
        // message appears and loading is false.
        pay.setAmount(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.netease.cc.R.string.pay_game_point_not_enough), String.valueOf(pay.getMessageLiveData().getValue()));
        assertFalse(pay.getLoadingLiveData().getValue());

        // 3000 cents is exactly 30 points, so an equal balance counts as covering the amount and
        // the button shows the point price.
        pay.setAmount(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即支付 30游戏点", String.valueOf(pay.getMessageLiveData().getValue()));
        assertTrue(pay.getLoadingLiveData().getValue());
    }

    @Test
    public void failedBalanceReplyKeepsTheLastBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.netease.cc.pay.PayViewModel pay = new com.netease.cc.pay.PayViewModel(app);
        GamePointViewModel points = new GamePointViewModel();
        PayMethodViewModel methods = new PayMethodViewModel(app);
        methods.init(pay, points, null, new app.pay3.PayViewModel());
        pay.observeSource(methods);
        pushPoints(30);
        // A reply with result 1 is a failure; the 30 points held before it must survive rather
        // than reset.
        pushReply(new JSONObject().put("result", 1).put("data", new JSONObject()));

        PayMethodItem item = new PayMethodItem();
        item.method = CcPayMethod.GAME_POINT;
        methods.selectMethod(item);
        pay.setAmount(3000);
        shadowOf(Looper.getMainLooper()).idle();
        // The held balance is checked directly on the game-point model as well as through the
        // message.
        assertEquals(30, points.getPoints().getValue().point);
        assertEquals("立即支付 30游戏点", String.valueOf(pay.getMessageLiveData().getValue()));
    }
}
