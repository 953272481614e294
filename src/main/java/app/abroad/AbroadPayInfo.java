/*
 * Gson model of the abroad pay reply; canUseAbroadUnionPay checks the order amount together with
 * the nested union-pay block to decide whether that option can be offered.
 */
package app.abroad;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AbroadPayInfo {
    @SerializedName("walletCombinedPay")
    public boolean walletCombinedPay;

    @SerializedName("abroadUnionPayInfo")
    public UnionPayInfo abroadUnionPayInfo;

    @SerializedName("orderAmount")
    public String orderAmount;

    /**
     * True only when orderAmount is non-empty, the nested block is present and it passes isUsable;
     * a missing block gives false, not an exception.
     */
    public boolean canUseAbroadUnionPay() {
        return !TextUtils.isEmpty(orderAmount) &&
                abroadUnionPayInfo != null && abroadUnionPayInfo.isUsable();
    }

    public static class UnionPayInfo {
        @SerializedName("useable")
        public String status;

        @SerializedName("bankId")
        public String bankId;

        @SerializedName("fold")
        public boolean folded;

        @SerializedName("msg")
        public String message;

        /**
         * Case-sensitive match on the literal "USEABLE" status plus a non-empty bankId; a null
         * status yields false.
         */
        public boolean isUsable() {
            return "USEABLE".equals(status) && !TextUtils.isEmpty(bankId);
        }
    }
}
