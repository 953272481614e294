/*
 * Sends wallet and currency requests over the shared TCP client and handles the game-currency
 * reply. Each fetch method builds a fresh JsonData, fills in any fields and sends it with a fixed
 * sid/cid pair. The lazily created singleton registers itself with EventBus in its constructor, so
 * onEvent only receives replies once getInstance has been called. A successful reply to cid 2 of
 * sid 41017 is copied into UserConfig and then rebroadcast as a GameCurrencyHolder.
 */
package gift.currency;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41017Event;
import com.netease.cc.library.user.CCWalletGameCurrency;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.log4.Logger2;
import app.wallet.currency.GameCurrencyHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyFetcher {
    private static String sLogTag = "GiftTcp";
    private static CurrencyFetcher instance;

    private CurrencyFetcher() {
        EventBusRegisterUtil.register(this);
    }

    public static CurrencyFetcher getInstance() {
        if (instance == null) {
            instance = new CurrencyFetcher();
        }
        return instance;
    }

    /**
     * 请求兑换游戏币
     */
    public void fetchExchangeCurrency(int currencyType, int currencyNum) {
        // If any put throws, the request is never sent and only the log records the failure.
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("clientVersion", DeviceInfo.getVersionName(AppContext2.getApplication()));
            jsonData.mJsonData.put("type", currencyType);
            jsonData.mJsonData.put("amount", currencyNum);
            TCPClient.getInstance(AppContext2.getApplication()).
                    send(41017, 3, 41017, 3, jsonData, false, true);
        } catch (JSONException e) {
            Logger2.logException(sLogTag, "fetchExchangeGameCurrency json error", e, true);
        }
    }

    /**
     * 查询用户钱包
     */
    public void fetchWalletInfo() {
        // No JSON fields are added here, so nothing can throw JSONException and no catch is
        // needed.
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance(AppContext2.getApplication()).send(6144, 54, 6144, 54, jsonData, false, false);
    }

    /**
     * 请求金银币信息
     */
    public void fetchCoinInfo() {
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance(AppContext2.getApplication()).send(6144, 113, 6144, 113, jsonData, false, false);
    }

    /**
     * 请求充值列表
     */
    public void fetchPayGoods(String mpayUid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("os_type", 2);   //手机类型
            jsonData.mJsonData.put("mpay_uid", mpayUid);    //mpay平台的userid
            TCPClient.getInstance(AppContext2.getApplication()).
                    send(8193, 2, 8193, 2, jsonData, true, false);
        } catch (JSONException e) {
            Logger2.logException(sLogTag, "fetchPayGoodsInfo json error", e, false);
        }
    }

    /**
     * 请求可兑换游戏币信息
     */
    public void fetchGameCurrency() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("clientVersion", DeviceInfo.getVersionName(AppContext2.getApplication()));
            // Uses sid 41017 cid 2, the pair onEvent answers to; a failure goes through
            // reportError rather than logException.
            TCPClient.getInstance(AppContext2.getApplication()).send(41017, 2, 41017, 2, jsonData, false, true);
        } catch (JSONException e) {
            Logger2.reportError(sLogTag, e.getMessage(), false);
        }
    }

    /**
     * BACKGROUND mode keeps parsing and the UserConfig writes off the main thread: EventBus runs
     * this on a background thread when the event is posted from the main thread, otherwise on the
     * posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41017Event event) {
        // Only a successful (result 0) reply to cid 2 is handled; exchange replies on cid 3 and
        // any error result are ignored here.
        if (event.cid == 2 && event.result == 0) {
            JSONObject jsonObject = event.mData.mJsonData;
            if (jsonObject != null) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    CCWalletGameCurrency gameCurrency = CCWalletGameCurrency.parseJson(data);
                    // UserConfig is updated before the holder is posted, so subscribers to
                    // GameCurrencyHolder can already read the new balances from UserConfig.
                    applyCurrency(gameCurrency);
                    EventBus.getDefault().post(new GameCurrencyHolder(gameCurrency));
                }
            }
        }
    }

    /**
     * Copies every parsed balance into UserConfig field by field, storing each value as parsed.
     */
    private void applyCurrency(CCWalletGameCurrency cCWalletGameGlod) {
        UserConfig.setUserCTicketPaid(cCWalletGameGlod.paidTicket); // 用户的C币-paid
        UserConfig.setUserCTicketFree(cCWalletGameGlod.freeTicket); // 通用C币-free
        UserConfig.setUserGoldCoin(cCWalletGameGlod.goldCoin); // 用户的金币
        UserConfig.setUserGiftGold(cCWalletGameGlod.giftGold); // 礼券-礼金gold
        UserConfig.setUserSilverCoin(cCWalletGameGlod.silverCoin); // 用户的银币
        UserConfig.setUserGiftSilver(cCWalletGameGlod.giftSilver); // 礼券-礼金silver
        UserConfig.setUserLuckyBag(cCWalletGameGlod.luckyBag); // 福袋
        UserConfig.setUserCTicketIOSPaid(cCWalletGameGlod.iosPaidCTicket); // 用户的C币-ios_paid
        UserConfig.setUserDiamondNum(cCWalletGameGlod.diamond); // 站内钻石
        UserConfig.setUserGiftDiamond(cCWalletGameGlod.giftDiamond);//礼券钻石
    }
}
