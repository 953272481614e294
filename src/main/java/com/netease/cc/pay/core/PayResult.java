/*
 * Immutable result of one payment, built only through the static factories because the constructor
 * is private; of, success and failure leave orderId null, and only ofBill sets it.
 */
package com.netease.cc.pay.core;

import androidx.annotation.NonNull;

import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

/**
 * 一次充值的结果：code 为 1000 表示成功，其余为失败；orderId 为支付 SDK 回传的订单号（可为空）。
 */
public class PayResult {

    public interface Code {
        int SUCCESS = 1000;
        /** 用户在验证弹窗中取消 */
        int CANCEL = 1004;
    }

    /**
     * Two cancel codes: one reported by the aggregate pay SDK, one equal to Code.CANCEL.
     */
    public interface ResultCode {
        /** 聚合支付 SDK 回传的取消 */
        int CODE_CANCEL_A = NEPAggregatePayResult.PayCode.FAIL_CANCEL.getPayCode();
        int CODE_CANCEL_B = Code.CANCEL;
    }

    public final int code;
    public final String msg;
    public final String orderId;

    private PayResult(int code, String msg, String orderId) {
        this.code = code;
        this.msg = msg;
        this.orderId = orderId;
    }

    public static PayResult of(int code, String msg) {
        return new PayResult(code, msg, null);
    }

    public static PayResult ofBill(int code, String msg, String orderId) {
        return new PayResult(code, msg, orderId);
    }

    public static PayResult success() {
        return of(Code.SUCCESS, "");
    }

    public static PayResult failure(int code, String msg) {
        return of(code, msg);
    }

    /**
     * Only code 1000 counts, so both cancel codes report false here.
     */
    public boolean isSuccess() {
        return code == Code.SUCCESS;
    }

    @NonNull
    @Override
    public String toString() {
        // A null orderId is printed as 'null' inside the quotes.
        return "PayResult{code=" + code + ", msg='" + msg + "', orderId='" + orderId + "'}";
    }
}
