package app.model;

import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

public class WalletPayParams {
    public String merchantWalletAmount;
    public String epayAmount;
    public String walletType;
    public String useInspectBalance;

    public WalletPayParams(String merchantWalletAmount, String epayAmount, String walletType, String useInspectBalance) {
        this.merchantWalletAmount = merchantWalletAmount;
        this.epayAmount = epayAmount;
        this.walletType = walletType;
        this.useInspectBalance = useInspectBalance;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.w(jsonObject, "merchantWalletAmount", merchantWalletAmount);
        JsonUtils.w(jsonObject, "epayAmount", epayAmount);
        JsonUtils.w(jsonObject, "walletType", walletType);
        JsonUtils.w(jsonObject, "useInspectBalance", useInspectBalance);
        return jsonObject;
    }

}
