/*
 * WeChat Pay entry shown only when useable equals "USEABLE". Besides its fixed title and msg
 * content id, it builds a channel-fee note from realFee.
 */
package pay.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import com.netease.epay.sdk.base_pay.ResourceIds;

import pay.chooser.Item;

public class WechatPayMethod implements Item {

    @SerializedName("fold")
    public boolean fold;
    @SerializedName("useable")
    public String useable;
    @SerializedName("realFee")
    public String realFee;
    @SerializedName("promotionFee")
    public String promotionFee;
    @SerializedName("msg")
    public String msg;

    @Override
    public int getKind() {
        return ResourceIds.PayKinds.wechatPay;
    }

    @Override
    public String getTitle() {
        return "微信支付";
    }

    /**
     * Returns the fee note only when realFee parses to a value above zero; a null, empty,
     * unparsable, zero or negative value gives null. Example: "0.50" gives the note with "0.50",
     * "0" gives null, and "abc" is caught and gives null.
     */
    @Override
    public String getIconUrl() {
        String extraInfo = null;

        if (!TextUtils.isEmpty(realFee)) {
            BigDecimal realAmount = null;
            try {
                realAmount = new BigDecimal(realFee);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (realAmount != null) {
                BigDecimal zero = new BigDecimal("0");
                if (realAmount.compareTo(zero) > 0) {
                    // The raw realFee string is shown, not the parsed value, so "0.5" stays "0.5".
                    extraInfo = String.format("收取通道费%s元", realFee);
                }
            }
        }

        return extraInfo;
    }

    @Override
    public String getContentId() {
        return msg;
    }

    @Override
    public boolean isVisible() {
        return "USEABLE".equals(useable);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
