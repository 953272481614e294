package pay.aggregate;

import android.app.Activity;

import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;

/**
 * Opens the aggregate payment cashier with the payment string and reports through the callback.
 */
public interface AggregatePayStarter {
    /**
     * 进入聚合支付收银台
     *
     * @param activity 上下文
     * @param json     聚合支付串
     * @param callback 聚合支付回调
     */
    void startPay(Activity activity, String json, NEPAggregatePayCallback callback);
}
