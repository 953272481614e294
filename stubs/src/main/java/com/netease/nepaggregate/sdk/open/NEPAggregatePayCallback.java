/*
 * Stand-in for the aggregate pay SDK (WeChat, Alipay, UnionPay and Epay cashiers; a
 * billing service that is not rebuilt). Every payment answers unpaid (ERROR_FAIL); only a test may
 * set another answer through answerForTest.
 */
package com.netease.nepaggregate.sdk.open;

public interface NEPAggregatePayCallback {

    void onResult(NEPAggregatePayResult result);
}
