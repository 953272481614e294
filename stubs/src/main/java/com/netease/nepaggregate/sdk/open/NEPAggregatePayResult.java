/*
 * Stand-in for the aggregate pay SDK (WeChat, Alipay, UnionPay and Epay cashiers; a
 * billing service that is not rebuilt). Every payment answers unpaid (ERROR_FAIL); only a test may
 * set another answer through answerForTest.
 */
package com.netease.nepaggregate.sdk.open;

public class NEPAggregatePayResult {

    public enum PayCode {
        SUCCESS(0, "支付成功"),
        FAIL_CANCEL(1, "支付取消"),
        ERROR_FAIL(2, "支付失败"),
        ERROR_JSON(3, "订单数据解析失败"),
        ERROR_PARAMETER(4, "订单参数错误"),
        ERROR_WX_NOT_INSTALL(5, "未安装微信");

        private final int payCode;
        private final String payDesc;

        PayCode(int payCode, String payDesc) {
            this.payCode = payCode;
            this.payDesc = payDesc;
        }

        public int getPayCode() {
            return payCode;
        }

        public String getPayDesc() {
            return payDesc;
        }
    }

    public enum Channel {
        CHANNEL_WX,
        CHANNEL_ALIPAY,
        CHANNEL_UNIONPAY,
        CHANNEL_EPAY
    }

    public final PayCode code;
    public final Channel channel;
    /** The channel's own result code and message, when it gave one. */
    public final int channelCode;
    public final String channelMessage;

    private NEPAggregatePayResult(PayCode code, Channel channel, int channelCode, String channelMessage) {
        this.code = code;
        this.channel = channel;
        this.channelCode = channelCode;
        this.channelMessage = channelMessage;
    }

    public static NEPAggregatePayResult create(PayCode code, Channel channel) {
        return new NEPAggregatePayResult(code, channel, code.getPayCode(), code.getPayDesc());
    }

    public static NEPAggregatePayResult createWithCode(PayCode code, Channel channel, int channelCode, String channelMessage) {
        return new NEPAggregatePayResult(code, channel, channelCode, channelMessage);
    }
}
