/*
 * Hybrid message holding availableAppBankId read from its JSON params; null params leave the field
 * null.
 */
package app.pay;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class AvailableBankIdMsg extends BaseMsg {
    public String availableAppBankId;

    public AvailableBankIdMsg(JSONObject params) {
        if (params != null) {
            availableAppBankId = params.optString("availableAppBankId");
        }
    }
}
