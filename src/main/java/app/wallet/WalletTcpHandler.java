/*
 * Builds JSON requests for wallet operations, sends them over the shared TCPClient and handles the
 * replies that arrive as SID41333Event on EventBus. Each static request method fills a JsonData
 * and calls send3 with its own command id. onEvent dispatches replies by id. Message lists are
 * filtered, compared with cachedBills, stored, announced and followed by new fetches, while wallet
 * info updates balance and account state through GiftWalletUtil. cachedBills is the only instance
 * state.
 */
package app.wallet;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41333Event;
import com.netease.cc.componentgift.ccwallet.message.CCWalletMessageDBUtil;
import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;
import com.netease.cc.utils.Md5Util;

import app.log4.Logger2;
import app.model3.IndexedEntry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import events.MessageReadEvent;
import gift.wallet.GiftWalletUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包相关的tcp消息处理
 */
public class WalletTcpHandler {

    private final static String TAG = "CCWalletTcp";

    /**
     * The count sent by both fetchMessages calls this class makes on its own.
     */
    public static final int MESSAGE_COUNT = 10;

    /**
     * The last accepted message list, replaced on each new reply. handleMessageResponse compares
     * against it to skip repeats.
     */
    private List<WalletBillModel> cachedBills = new ArrayList<>();

    public static void withdrawAlipay(int amount) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("pay_type", "alipay");
            jsonData.mJsonData.put("count_withtax", amount);
            jsonData.mJsonData.put("income_type", "user_withdraw");
            jsonData.mJsonData.put("source", "android");
            jsonData.mJsonData.put("version", 2);
            // MD5 of the device serial plus the current time in milliseconds, so requests from one
            // device made in different milliseconds get different order numbers.
            String orderSn = Md5Util.getStringMd5(AppConfig.getDeviceSN() + System.currentTimeMillis());
            jsonData.mJsonData.put("order_sn", orderSn);
            Logger2.info("alipay alipayWithdraw ", String.format(" amount = %s order_sn = %s  data = %s ", amount, orderSn, jsonData.mJsonData.toString()), false);
            send3(2014, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    /**
     * True only when the sizes match and each cached orderId is non-null and equal to the received
     * one at the same index. Order matters: cached [a, b] against received [b, a] is false. Two
     * empty lists are true, so while the cache is still empty a reply whose entries were all
     * filtered out is dropped.
     */
    private boolean isSameAsLast(List<WalletBillModel> reveivedMessageList) {
        if (cachedBills == null || reveivedMessageList == null) {
            return false;
        }
        if (cachedBills.size() != reveivedMessageList.size()) {
            return false;
        }
        for (int i = 0; i < cachedBills.size(); i++) {
            if (cachedBills.get(i).orderId == null) {
                return false;
            }
            if (!cachedBills.get(i).orderId.equals(reveivedMessageList.get(i).orderId)) {
                return false;
            }
        }
        return true;
    }

    public static void requestBindInfo() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("pay_type", "alipay");
            send3(2001, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    /**
     * month is left out when null or empty, while page and page_size are always sent.
     */
    public static void fetchBillList(String month, int page, int pagesize) {
        JsonData jsonData = JsonData.obtain();
        try {
            if (StringUtils.isNotEmpty(month)) {
                jsonData.mJsonData.put("month", month);
            }
            jsonData.mJsonData.put("page", page);
            jsonData.mJsonData.put("page_size", pagesize);
            Logger2.info("alipay fetchBillList", String.format("data = %s ", jsonData.mJsonData.toString()), false);
            send3(2004, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    public static void fetchMessages(int count, List<String> messagesList) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("count", count);
            // Joins the ids with commas and no trailing comma, so [x, y, z] becomes "x,y,z". A
            // null or empty list sends only count.
            if (messagesList != null && messagesList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < messagesList.size(); i++) {
                    sb.append(messagesList.get(i));
                    if (i < messagesList.size() - 1) {
                        sb.append(",");
                    }
                }
                jsonData.mJsonData.put("order_list", sb.toString());
            }
            Logger2.info("alipay fetchCCWalletMessages", String.format("data = %s ", jsonData.mJsonData.toString()), false);
            send3(2011, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    public static void fetchLatestOrder(int orderType) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("order_type", orderType);
            Logger2.info("alipay fetchLatestOrder", String.format("data = %s ", jsonData.mJsonData.toString()), false);
            send3(2013, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    /**
     * The body is empty, so no JSON step can fail and no catch is needed.
     */
    public static void fetchWalletInfo() {
        JsonData jsonData = JsonData.obtain();
        send3(2007, jsonData);
    }

    private void handleMessageResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        Logger2.info("alipay handleCCWalletMessageResponse : ", jsonObject.toString(), false);
        // optInt gives 0 when count is missing, so such a reply stops here just like a zero count.
        int messageCount = jsonObject.optInt("count");
        if (messageCount == 0) {
            return;
        }
        JSONArray messagVoslist = jsonObject.optJSONArray("list");
        if (messagVoslist == null || messagVoslist.length() == 0) {
            return;
        }
        List<WalletBillModel> mReceivedCCWalletMessageList = new ArrayList<>();
        for (int i = 0; i < messagVoslist.length(); i++) {
            JSONObject messageVo = messagVoslist.optJSONObject(i);
            // Only entries with order_type below 3 are kept, and a missing order_type reads as 0
            // and is kept. Each kept model is marked unread.
            if (messageVo != null && messageVo.optInt("order_type") < 3) {
                WalletBillModel model = CCWalletMessageDBUtil.parseCCWalletMessageFromJson(messageVo);
                model.hasRead = 0;
                mReceivedCCWalletMessageList.add(model);
            }
        }
        // The comparison runs before anything is changed, so a repeat reply leaves the cache, the
        // database and the follow-up requests alone.
        if (isSameAsLast(mReceivedCCWalletMessageList)) {
            Logger2.debug("alipay", "checkIsSameWithLastReceiveMessages return true", true);
            return;
        }
        // The cache is replaced before the database insert and the event, so a later identical
        // reply is caught by isSameAsLast.
        cachedBills.clear();
        cachedBills.addAll(mReceivedCCWalletMessageList);
        CCWalletMessageDBUtil.insertCCWalletMessageList(mReceivedCCWalletMessageList);
        EventBus.getDefault().post(new MessageReadEvent(true));

        boolean hasDayPay = false;
        List<String> receivedMsgOrderSnList = new ArrayList<>();
        for (WalletBillModel walletBillModel : mReceivedCCWalletMessageList) {
            if (walletBillModel.order_type == 1) {
                hasDayPay = true;
            }
            receivedMsgOrderSnList.add(walletBillModel.orderId);
        }
        // Any kept entry with order_type 1 triggers a single wallet info request, no matter how
        // many such entries there are.
        if (hasDayPay) {
            fetchWalletInfo();
        }
        // Every accepted reply sends another command 2011 request with the received orderIds in
        // order_list, and that reply comes back here. The chain stops when a reply has count 0, a
        // missing or empty list, or kept entries that match the cache.
        fetchMessages(MESSAGE_COUNT, receivedMsgOrderSnList);
    }

    private void handleWalletInfoUpdate(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        Logger2.info(TAG, String.format("alipay handleWalletInfoUpdate response = %s", jsonObject.toString()), false);
        // balance falls back to 0 when balance_withtax is absent.
        int balance = jsonObject.optInt("balance_withtax", 0);
        String nickname = jsonObject.optString("nick_name");
        String avatar = jsonObject.optString("avatar");
        // Any bind_status above 0 counts as bound. setWalletEnabled gets true only when
        // zhima_certify_status is exactly 1, and false when it is absent.
        boolean bindStatus = jsonObject.optInt("bind_status") > 0 ? true : false;
        boolean mMainRecharge = jsonObject.optInt("zhima_certify_status") == 1 ? true : false;

        GiftWalletUtil.updateWalletBalance(balance);
        GiftWalletUtil.saveWalletInfo(nickname, avatar, bindStatus);
        GiftWalletUtil.setWalletEnabled(mMainRecharge);
        EventBus.getDefault().post(new IndexedEntry(IndexedEntry.count));
    }

    public static void verifyAuthCode(JSONObject alipayJsonObj, String userId) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("pay_type", "alipay");
            jsonData.mJsonData.put("authcode_data", alipayJsonObj);
            jsonData.mJsonData.put("walletid", userId);
            send3(2003, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    /**
     * Same body as verifyAuthCode, sent under command 2002 instead of 2003.
     */
    public static void sendBindAlipay(JSONObject alipayJsonObj, String userId) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("pay_type", "alipay");
            jsonData.mJsonData.put("authcode_data", alipayJsonObj);
            jsonData.mJsonData.put("walletid", userId);
            // 授权码不写入日志
            Logger2.info("alipay sendBindAlipay", "send bind request", false);
            send3(2002, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    /**
     * Every request in this class goes out through here, always encrypted and never compressed.
     */
    private static void send3(int cid, JsonData data) {
        sendRaw(cid, data, true, false);
    }

    private static void sendRaw(int cid, JsonData data, boolean encrypt, boolean compress) {
        TCPClient tcpClient = TCPClient.getInstance(AppContext2.getApplication());
        tcpClient.send(41333, cid, 41333, cid, data, encrypt, compress);
    }

    public static void fetchAlipayStatus() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("platform", "alipay");
            send3(2006, jsonData);
        } catch (JSONException exception) {
            Logger2.error(TAG, exception, false);
        }
    }

    /**
     * Runs on EventBus's background thread. Only command ids 2011, 1002 and 2007 are acted on, and
     * all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41333Event event) {
        switch (event.cid) {
            case 2011:
                Logger2.info("alipay CID_CC_WALLET_GET_WALLET_MESSAGE", String.valueOf(event.mData != null ? event.mData.mJsonData : null), false);
                // Only a zero result with a body is handled, and only its data object is parsed.
                if (event.result == 0 && event.mData != null && event.mData.mJsonData != null) {
                    handleMessageResponse(event.mData.mJsonData.optJSONObject("data"));
                }
                break;
            case 1002:
                Logger2.info("alipay CID_CC_WALLET_HAS_NEW_MESSAGE", event.mData.mJsonData.toString(), false);
                // A zero result asks for the latest MESSAGE_COUNT messages with no order_list.
                if (event.result == 0) {
                    fetchMessages(MESSAGE_COUNT, null);
                }
                break;
            case 2007:
                // The data object may be absent, in which case handleWalletInfoUpdate returns at
                // once.
                if (event.result == 0) {
                    handleWalletInfoUpdate(event.mData.mJsonData.optJSONObject("data"));
                }
                break;
            default:
                break;
        }
    }
}
