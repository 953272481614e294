/*
 * A payment option that hands the current order to the "abroadPay" route and relays whatever
 * result the route returns to UniversalPayController. It counts as available whenever its pay item
 * is visible, reports a fixed limit of four and is never checked.
 */
package app.cashier;

import android.app.Activity;

import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.UniversalPayController;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.epay.pay.PayLimitProvider;
import pay.info.UnionPayOnlinePayMethod;

public class AbroadPayMethod extends BasePayOption implements PayLimitProvider {

    public AbroadPayMethod(HomeData homeData, UnionPayOnlinePayMethod payInfo, String cardInfo) {
        super(homeData, payInfo, cardInfo);
    }

    @Override
    public void onActivityStart(final Activity activity) {
        // The order id is read from ServiceLocator when the activity starts, so the route gets
        // whichever order is current at that moment; the callback reuses the same activity.
        ServiceLocator.route(
                "abroadPay",
                activity,
                PayRequestFactory.createOrderParams(ServiceLocator.getOrderInfo().orderId),
                new BaseController2() {
                    @Override
                    public void onResult(ControllerResult result) {
                        UniversalPayController.onResult(activity, result);
                    }
                });
    }

    @Override
    public boolean isAvailable() {
        return payInfo.isVisible();
    }

    @Override
    public int getMaxCount() {
        return 4;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
