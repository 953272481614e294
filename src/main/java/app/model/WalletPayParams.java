/*
 * Carries four wallet payment values as strings and writes them into a JSON object under keys
 * equal to the field names.
 */
package app.model;

import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

public class WalletPayParams {
    public String merchantWalletAmount;
    public String epayAmount;
    public String walletType;
    public String useInspectBalance;

    /**
     * All four parameters are Strings, so the compiler cannot catch swapped arguments. The order
     * is merchantWalletAmount, epayAmount, walletType, then useInspectBalance.
     */
    public WalletPayParams(String merchantWalletAmount, String epayAmount, String walletType, String useInspectBalance) {
        this.merchantWalletAmount = merchantWalletAmount;
        this.epayAmount = epayAmount;
        this.walletType = walletType;
        this.useInspectBalance = useInspectBalance;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "merchantWalletAmount", merchantWalletAmount);
        JsonUtils.put(jsonObject, "epayAmount", epayAmount);
        JsonUtils.put(jsonObject, "walletType", walletType);
        JsonUtils.put(jsonObject, "useInspectBalance", useInspectBalance);
        return jsonObject;
    }

}
