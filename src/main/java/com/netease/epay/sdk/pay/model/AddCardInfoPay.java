/*
 * Models the amount breakdown attached to a payment info object, alongside a pay schema id. The
 * nested Amount is an Android Parcelable whose Parcel constructor reads values back in the same
 * order that writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.netease.epay.sdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import base.PayBaseInfo;

import config.HttpConfig;

public class AddCardInfoPay extends PayBaseInfo {


    public Amount amount;
    public String paySchemaId;

    public static class PrecardInfo {
        public String deductionAmount;
    }

    public static class Amount implements Parcelable {
        public String deductionAmount;
        public String orderAmount;
        public String payOrderAmount;
        public String prepayAmount;

        /**
         * 是否享受随机立减
         */
        public boolean hasRandomPromotion;

        public PrecardInfo precardInfo;

        public HttpConfig deductionDetail;

        public Amount() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the four amount strings and the boolean are written, so an Amount rebuilt from
            // a Parcel has precardInfo and deductionDetail set to null.
            dest.writeString(this.deductionAmount);
            dest.writeString(this.orderAmount);
            dest.writeString(this.payOrderAmount);
            dest.writeString(this.prepayAmount);
            // The boolean is stored as an int: 1 for true, 0 for false.
            dest.writeInt(this.hasRandomPromotion ? 1 : 0);
        }

        /**
         * Reads must keep the same order and types as writeToParcel, or values shift into the
         * wrong fields.
         */
        public Amount(Parcel in) {
            this.deductionAmount = in.readString();
            this.orderAmount = in.readString();
            this.payOrderAmount = in.readString();
            this.prepayAmount = in.readString();
            // Any int other than 1 reads back as false.
            this.hasRandomPromotion = in.readInt() == 1 ? true : false;
        }

        /**
         * Android looks up this static field to recreate Amount objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<Amount> CREATOR = new Parcelable.Creator<Amount>() {
            @Override
            public Amount createFromParcel(Parcel source) {
                return new Amount(source);
            }

            @Override
            public Amount[] newArray(int size) {
                return new Amount[size];
            }
        };
    }
}
