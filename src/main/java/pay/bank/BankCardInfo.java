/*
 * Holds one bank card's display and payment details. getAbsoluteIconUrl turns a scheme-relative
 * icon address into an absolute one, and toJson serializes the fields; toString returns that JSON
 * text.
 */
package pay.bank;

import org.json.JSONObject;

import com.netease.epay.sdk.base.util.JsonUtils;

import pay.chooser.AgreementInfo;
import pay.chooser.AmountRecord;

public class BankCardInfo {
    public String bankId;                       //银行编码
    public String bankName;                     //银行名称
    public String iconUrl;                      //icon地址
    public String cardType;                     //卡类型
    public String bankStyleId;
    public boolean maintain;                      //是否处于维护期
    public AgreementInfo agreementInfo;           //该卡银行维度的支付协议
    public boolean defaultSelect;                //是否显示为默认选中
    public AmountRecord couponInfo;          //优惠券信息

    public String getAbsoluteIconUrl() {
        if (iconUrl != null && iconUrl.startsWith("//")) {
            iconUrl = "https:" + iconUrl;
        }
        return iconUrl;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "bankId", bankId);
        JsonUtils.put(json, "bankName", bankName);
        JsonUtils.put(json, "cardType", cardType);
        JsonUtils.put(json, "bankStyleId", bankStyleId);
        JsonUtils.put(json, "iconUrl", iconUrl);
        JsonUtils.put(json, "maintain", maintain);
        JsonUtils.put(json, "defaultSelect", defaultSelect);
        // The nested agreement and coupon objects are written only when present, so absent ones
        // are left out of the JSON.
        if (agreementInfo != null) {
            JsonUtils.put(json, "agreementInfo", agreementInfo.toJsonObject());
        }
        if (couponInfo != null) {
            JsonUtils.put(json, "couponInfo", couponInfo.toJsonObject());
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
