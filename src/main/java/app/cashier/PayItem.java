package app.cashier;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.epay.pay.Checkable2;
import app.epay.pay.PayOptionState;
import pay.chooser.Item;
import pay.info.PayAmountResult;
import pay.info.PayPageState;

/**
 * 支付选项接口。
 * 每种支付方式各自实现此接口，PayItemView 只面向接口渲染。
 */
public interface PayItem extends PayOptionState, Checkable2 {

    /**
     * 获取支付方式信息
     */
    Item getPayInfo();

    /**
     * 获取提示文案
     */
    String getTipText();

    /**
     * 获取描述文案
     */
    String getSubtitle();

    /**
     * 获取促销/优惠券信息
     */
    String getCouponInfo();

    /**
     * Returns the deduction plan state for this option in the given activity.
     */
    PayPageState getDeductionPlan(FragmentActivity activity);

    /**
     * 执行支付。
     *
     * @param activity 当前 Activity
     * @param callback 支付结果回调
     */
    void pay(FragmentActivity activity, PayResultCallback callback);

    /**
     * 支付结果回调
     */
    interface PayResultCallback {
        /**
         * Receives the amount result after pay completes.
         */
        void onResult(PayAmountResult result);
    }

    /**
     * 部分支付方式（如拆分支付）在此执行额外逻辑。
     *
     * @param activity 当前 Activity
     */
    void onActivityStart(Activity activity);

}
