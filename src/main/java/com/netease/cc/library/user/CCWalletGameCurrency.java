/*
 * Builds a snapshot of a user's wallet balances from a JSON object, one long per currency kind.
 * Each field is read with optLong under its own key. When that key is absent or its value cannot
 * be read as a number, the balance already stored in UserConfigAccessor for the same kind is used
 * instead. A partial response therefore keeps the last stored values for the kinds it leaves out.
 */
package com.netease.cc.library.user;

import com.netease.cc.common.config.UserConfigAccessor;

import app.ui.common.AppContext2;

import java.io.Serializable;

import org.json.JSONObject;

public class CCWalletGameCurrency implements Serializable {
    public long diamond;
    public long freeTicket;
    public long giftDiamond;
    public long giftGold;
    public long giftSilver;
    public long goldCoin;
    public long iosPaidCTicket;
    public long luckyBag;
    public long paidTicket;
    public long silverCoin;

    /**
     * json must not be null, since optLong is called on it directly. Each call returns a new
     * instance. Example: {"diamond":5} gives diamond 5, and every other field is taken from its
     * stored config value.
     */
    public static CCWalletGameCurrency parseJson(JSONObject json) {
        AppContext2.getApplication();
        CCWalletGameCurrency currency = new CCWalletGameCurrency();
        currency.goldCoin = json.optLong("generalgold",
                UserConfigAccessor.getGoldCoin());
        currency.giftGold = json.optLong("giftgold",
                UserConfigAccessor.getGiftGold());
        currency.silverCoin = json.optLong("generalsilver",
                UserConfigAccessor.getSilverCoin());
        currency.giftSilver = json.optLong("giftsilver",
                UserConfigAccessor.getGiftSilver());
        currency.iosPaidCTicket = json.optLong("iosquan",
                UserConfigAccessor.getUserCTicketIOSPaid());
        currency.paidTicket = json.optLong("cquan",
                UserConfigAccessor.getUserCTicketPaid());
        currency.freeTicket = json.optLong("fquan",
                UserConfigAccessor.getCTicketFree());
        currency.luckyBag = json.optLong("leftbag",
                UserConfigAccessor.getLuckyBag());
        currency.diamond = json.optLong("diamond",
                UserConfigAccessor.getDiamondNum());
        currency.giftDiamond = json.optLong("giftdiamond",
                UserConfigAccessor.getGiftDiamond());
        return currency;
    }
}
