/*
 * Sends a POST to get_pay_amount.htm with the common parameters plus a paymethod chosen from the
 * item's runtime type. The activity and WalletRequest are passed straight through to
 * HttpClient.sendPost.
 */
package app.epay.pay;

import androidx.fragment.app.FragmentActivity;

import app.model.CommonParams;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;

import epay2.EpayConfig;

import org.json.JSONObject;

import pay.chooser.Item;

import pay.info.BalancePayMethod;

import wallet.WalletRequest;

public class PayAmountRequester {

    private JSONObject buildPayAmountParams(Item item) {
        JSONObject params = new CommonParams().build();
        // The checks run in order. A Card gets "quickpay" and its cardId, a BalancePayMethod gets
        // "balance", and any other item, null included, gets "quickpay" with no cardId.
        if (item instanceof Card) {
            JsonUtils.put(params, "paymethod", "quickpay");
            JsonUtils.put(params, "cardId", ((Card) item).getCardId());
        } else if (item instanceof BalancePayMethod) {
            JsonUtils.put(params, "paymethod", "balance");
        } else {
            JsonUtils.put(params, "paymethod", "quickpay");
        }

        // Putting the constant first makes this null-safe. payType is added only when packageName
        // is exactly "preAuth".
        if ("preAuth".equals(EpayConfig.packageName)) {
            JsonUtils.put(params, "payType", EpayConfig.packageName);
        }

        return params;
    }

    public void requestPayAmount(FragmentActivity activity, Item item, WalletRequest request) {
        HttpClient.sendPost("get_pay_amount.htm", buildPayAmountParams(item), false, activity, request);
    }
}
