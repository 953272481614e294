/*
 * String constants naming the kinds of spending: recharge, coin exchange, gift and replay gift.
 */
package app.stats2;

/**
 * 消费类型
 */
public interface ConsumeTypes {

    /**
     * 充值
     */
    String RECHARGE_TYPE = "recharge";

    /**
     * 金币兑换
     */
    String EXCHANGE_COIN_TYPE = "exchange_coin";

    /**
     * 送礼
     */
    String GIFT_TYPE = "gift";

    String REPLAY_GIFT_TYPE = "replayGift";

}
