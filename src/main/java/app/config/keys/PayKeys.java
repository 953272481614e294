/*
 * Key names for pay caching, union-pay, rebate, bank card and other payment configuration entries.
 * None of them is in the KvDataTransfer migration list.
 */
package app.config.keys;

public class PayKeys {

    public static final String PAY_CACHE = "pay.cache";

    public static final String UNIONPAY_CONFIG = "com.netease.cc.gift.unionpay";
    public static final String UNION_CHRISTMAS = "union_christmas";

    public static final String COMMON_REBATE = "common.rebate";

    public static final String BANK_CARD_CONFIG = "com.netease.cc.UserBankCardConfig";
}
