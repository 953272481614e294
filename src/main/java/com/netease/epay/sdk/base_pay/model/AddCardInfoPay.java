/*
 * Holds amount data for a quick-pay charge made with an added card. The nested Amount carries the
 * amount strings and promotion details and can be written to a Parcel. PrecardInfo carries a
 * pre-deduction amount.
 */
package com.netease.epay.sdk.base_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import pay.chooser.QuickPayChargeInfo;

import pay.info.DeductionInfo;

public class AddCardInfoPay extends QuickPayChargeInfo {
    public Amount amount;
    public String paySchemaId;

    public static class Amount implements Parcelable {

        /**
         * 抵扣金额
         */
        public String deductionAmount;

        /**
         * 订单金额
         */
        public String orderAmount;

        /**
         * 当前支付金额
         */
        public String payOrderAmount;

        /**
         * 预扣金额
         */
        public String prepayAmount;

        /**
         * 是否命中随机立减
         */
        public boolean hasRandomPromotion;

        /**
         * 随机立减描述
         */
        public String randomPromotionDesc;

        /**
         * 预抵扣信息
         */
        public PrecardInfo precardInfo;

        public DeductionInfo deductionDetail;

        public Amount() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the four amount strings and the promotion flag are written. randomPromotionDesc,
         * precardInfo and deductionDetail are not parcelled, so they come back null after a round
         * trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deductionAmount);
            dest.writeString(this.orderAmount);
            dest.writeString(this.payOrderAmount);
            dest.writeString(this.prepayAmount);
            // The flag is stored as an int, 1 for true and 0 for false.
            dest.writeInt(hasRandomPromotion ? 1 : 0);
        }

        /**
         * Reads the values in exactly the order writeToParcel writes them; changing one side
         * without the other shifts every later value into the wrong field. Any int other than 1
         * reads back as false.
         */
        public Amount(Parcel in) {
            this.deductionAmount = in.readString();
            this.orderAmount = in.readString();
            this.payOrderAmount = in.readString();
            this.prepayAmount = in.readString();
            this.hasRandomPromotion = in.readInt() == 1;
        }

        /**
         * Android uses this to rebuild an Amount from a Parcel; newArray gives an array of nulls
         * of the requested size.
         */
        public static final Creator<Amount> CREATOR = new Creator<Amount>() {
            public Amount createFromParcel(Parcel source) {
                return new Amount(source);
            }

            public Amount[] newArray(int size) {
                return new Amount[size];
            }
        };
    }

    /**
     * 预抵扣详情
     */
    public static class PrecardInfo {
        public String deductionAmount;
    }
}
