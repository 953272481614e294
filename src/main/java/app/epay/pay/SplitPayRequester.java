/*
 * Sends a POST to split_pay_mark.htm with the common parameters and a paymethod picked from the
 * item's type, passing the activity and WalletRequest through to HttpClient.sendPost.
 */
package app.epay.pay;

import androidx.fragment.app.FragmentActivity;

import app.model.CommonParams;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

import pay.chooser.Item;

import pay.info.LargeAmountPayMethod;

import pay.info.SplitPayMethod;

import wallet.WalletRequest;

public class SplitPayRequester {

    private JSONObject buildSplitPayParams(Item item) {
        JSONObject params = new CommonParams().build();
        // SplitPayMethod maps to "splitPay" and LargeAmountPayMethod to "splitLargeAmountPay". Any
        // other item, or null, leaves paymethod out and sends only the common parameters.
        if (item instanceof SplitPayMethod) {
            JsonUtils.put(params, "paymethod", "splitPay");
        } else if (item instanceof LargeAmountPayMethod) {
            JsonUtils.put(params, "paymethod", "splitLargeAmountPay");
        }
        return params;
    }

    public void requestSplitPay(FragmentActivity activity, Item item, WalletRequest request) {
        HttpClient.sendPost("split_pay_mark.htm", buildSplitPayParams(item), false, activity, request);
    }
}
