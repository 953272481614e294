/*
 * Carries the account, merchant, order and session data of a payment, on top of fields inherited
 * from CryptoFactor. It can be written to and read from a Parcel, and copy uses that round trip to
 * build an independent instance. copyFrom instead assigns a chosen subset of fields from another
 * instance. Only some fields take part in parceling and in copyFrom, so those field lists decide
 * what survives a copy.
 */
package com.netease.epay.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.epay.brick.crypto.CryptoFactor;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;

import org.json.JSONObject;

public class CustomerDataBus extends CryptoFactor implements Parcelable {

    public CustomerDataBus() {
    }

    /**
     * Removes merchantWalletPayStrategy from appParam if it is present.
     */
    public void stripMerchantWalletPayStrategy() {
        // The JSON is rewritten only when the key exists, so an appParam without it keeps its
        // exact original text.
        if (this.appParam != null) {
            try {
                JSONObject appParamJson = new JSONObject(this.appParam);
                if (appParamJson.has("merchantWalletPayStrategy")) {
                    appParamJson.remove("merchantWalletPayStrategy");
                    this.appParam = appParamJson.toString();
                }
            } catch (Exception e) {
                // An appParam that is not a JSON object is printed here and left unchanged.
                e.printStackTrace();
            }
        }
    }

    public UserCredentialsInternal userCredentials;

    public String coreAccountId;
    public String accountId;
    public String displayAccountId;
    public String crosId;
    public String timeStamp;//时间戳
    public String platformSign;//商户标
    public String platformSignExpireTime;//商户标过期时间
    public String appPlatformId;//商户平台号
    public String orderPlatformId;//订单平台号
    public String appParam;//参数
    public String bizParamInfo;
    public String orderId;//商户订单号
    public String originOrderId;//原始订单号
    public boolean useLiteParam;//lite版本标识
    public String epayCookie;
    public long epayCookieExpTimeStamp;
    public String ssid;

    /**
     * Falls back to LoginType.NULL when no credentials are set.
     */
    public UserCredentialsInternal.LoginType getLoginType() {
        if (userCredentials != null) {
            return userCredentials.getLoginType();
        } else {
            return UserCredentialsInternal.LoginType.NULL;
        }
    }

    /**
     * Round-trips through a Parcel, so only the fields written by writeToParcel carry over.
     * coreAccountId, crosId, useLiteParam, epayCookie, epayCookieExpTimeStamp and ssid come back
     * as null, false or 0.
     */
    public CustomerDataBus copy() {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            // writeParcelable records the class and then calls writeToParcel; readParcelable finds
            // CREATOR and calls the Parcel constructor.
            parcel.writeParcelable(this, 0);
            // Rewinding to position 0 makes the read start at the data just written.
            parcel.setDataPosition(0);
            CustomerDataBus copy = parcel.readParcelable(this.getClass().getClassLoader());
            return copy;
        } finally {
            if (parcel != null) {
                // Recycling in finally returns the Parcel to the platform pool even when reading
                // throws.
                parcel.recycle();
            }
        }
    }

    /**
     * Assigns references, so userCredentials is shared with the source afterwards. A null argument
     * throws NullPointerException, and coreAccountId, crosId, useLiteParam, epayCookie,
     * epayCookieExpTimeStamp and ssid keep their current values.
     */
    public void copyFrom(CustomerDataBus newoneData) {
        this.userCredentials = newoneData.userCredentials;
        this.platformSign = newoneData.platformSign;
        this.platformSignExpireTime = newoneData.platformSignExpireTime;
        this.appPlatformId = newoneData.appPlatformId;
        this.orderPlatformId = newoneData.orderPlatformId;
        this.timeStamp = newoneData.timeStamp;
        this.appParam = newoneData.appParam;
        this.bizParamInfo = newoneData.bizParamInfo;
        this.orderId = newoneData.orderId;

        this.sessionId = newoneData.sessionId;
        this.wordStart = newoneData.wordStart;
        this.wordEnd = newoneData.wordEnd;
        this.mStart = newoneData.mStart;
        this.mEnd = newoneData.mEnd;

        this.nStart = newoneData.nStart;
        this.nEnd = newoneData.nEnd;

        this.originOrderId = newoneData.originOrderId;

        this.accountId = newoneData.accountId;
        this.displayAccountId = newoneData.displayAccountId;
    }


    public static final Creator<CustomerDataBus> CREATOR = new Creator<CustomerDataBus>() {
        @Override
        public CustomerDataBus createFromParcel(Parcel in) {
            return new CustomerDataBus(in);
        }

        @Override
        public CustomerDataBus[] newArray(int size) {
            return new CustomerDataBus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; adding or reordering a field on one side shifts every later value.
        dest.writeParcelable(userCredentials, flags);
        dest.writeString(platformSign);
        dest.writeString(platformSignExpireTime);
        dest.writeString(appPlatformId);
        dest.writeString(orderPlatformId);
        dest.writeString(timeStamp);
        dest.writeString(appParam);
        dest.writeString(bizParamInfo);
        dest.writeString(orderId);
        dest.writeString(sessionId);
        dest.writeInt(wordStart);
        dest.writeInt(wordEnd);
        dest.writeInt(mStart);
        dest.writeInt(mEnd);
        dest.writeInt(nStart);
        dest.writeInt(nEnd);
        dest.writeString(originOrderId);
        dest.writeString(accountId);
        dest.writeString(displayAccountId);
    }

    public CustomerDataBus(Parcel in) {
        // Reads with the credentials class's own loader so its Parcelable class can be resolved
        // during unparceling.
        userCredentials = in.readParcelable((UserCredentialsInternal.class.getClassLoader()));
        platformSign = in.readString();
        platformSignExpireTime = in.readString();
        appPlatformId = in.readString();
        orderPlatformId = in.readString();
        timeStamp = in.readString();
        appParam = in.readString();
        bizParamInfo = in.readString();
        orderId = in.readString();
        sessionId = in.readString();
        wordStart = in.readInt();
        wordEnd = in.readInt();
        mStart = in.readInt();
        mEnd = in.readInt();
        nStart = in.readInt();
        nEnd = in.readInt();
        originOrderId = in.readString();
        accountId = in.readString();
        displayAccountId = in.readString();
    }

}
