/*
 * Carries the login across process and activity boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor must read and write the same seven values in the same order.
 */
package com.netease.epay.sdk.base.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The merchant user's login as the SDK keeps it: one field group per login type (token, cookie or
 * outer account); the fields of the other groups stay null.
 */
public class UserCredentialsInternal implements Parcelable {

    public enum LoginType {
        TOKEN, COOKIE, ACCOUNT, THIRD_PARTY, MARKET, POPO, CHANNELWALLET, NULL
    }

    private final LoginType loginType;

    public String userId;
    public String accessToken;
    public String sign;

    public String cookieName;
    public String cookieValue;

    public String account;

    public UserCredentialsInternal(LoginType loginType) {
        // A null type is stored as NULL, so loginType is never null and writeToParcel can always
        // call ordinal().
        this.loginType = loginType == null ? LoginType.NULL : loginType;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    protected UserCredentialsInternal(Parcel in) {
        // The type travels as its ordinal. Reordering or inserting enum constants changes what a
        // parcel decodes to, and an ordinal beyond the array throws.
        loginType = LoginType.values()[in.readInt()];
        userId = in.readString();
        accessToken = in.readString();
        sign = in.readString();
        cookieName = in.readString();
        cookieValue = in.readString();
        account = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor above. A field
        // added to one side must be added at the same position on the other.
        dest.writeInt(loginType.ordinal());
        dest.writeString(userId);
        dest.writeString(accessToken);
        dest.writeString(sign);
        dest.writeString(cookieName);
        dest.writeString(cookieValue);
        dest.writeString(account);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserCredentialsInternal> CREATOR = new Creator<UserCredentialsInternal>() {
        @Override
        public UserCredentialsInternal createFromParcel(Parcel in) {
            return new UserCredentialsInternal(in);
        }

        @Override
        public UserCredentialsInternal[] newArray(int size) {
            return new UserCredentialsInternal[size];
        }
    };
}
