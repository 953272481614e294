/*
 * Carries one login for the SDK as a login type plus the matching strings: a token with user id
 * and sign, a cookie name and value, or an account. It is built either by the deprecated factory
 * methods or by one of the three builder subclasses. A builder's build method goes through the
 * constructor that picks the type by instanceof. toInternal copies everything into
 * UserCredentialsInternal, and the Parcelable methods let an instance travel between Android
 * components.
 */
package com.netease.epay.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

/**
 * 用户信息，内部使用的UserCredentialsInternal
 */

public class UserCredentials implements Parcelable {
    /**
     * Decides which group of fields matters, while the other groups stay null. It is itself null
     * when build is called on a plain CredentialsBuilder, because no instanceof branch matches.
     */
    private UserCredentialsInternal.LoginType loginType;

    private String userId;
    private String accessToken;
    private String sign;

    private String cookieValue;
    private String cookieName;

    private String account;

    /**
     * Each deprecated factory fills only its own group; here the cookie and account fields stay
     * null.
     */
    @Deprecated
    public static UserCredentials ofToken(String accessToken, String userId, String sign) {
        UserCredentials userCredentials = new UserCredentials(UserCredentialsInternal.LoginType.TOKEN);
        userCredentials.accessToken = accessToken;
        userCredentials.userId = userId;
        userCredentials.sign = sign;
        return userCredentials;
    }

    @Deprecated
    public static UserCredentials ofCookie(String cookieName, String cookieValue) {
        UserCredentials userCredentials = new UserCredentials(UserCredentialsInternal.LoginType.COOKIE);
        userCredentials.cookieName = cookieName;
        userCredentials.cookieValue = cookieValue;
        return userCredentials;
    }

    @Deprecated
    public static UserCredentials ofAccount(String account) {
        UserCredentials userCredentials = new UserCredentials(UserCredentialsInternal.LoginType.ACCOUNT);
        userCredentials.account = account;
        return userCredentials;
    }

    public UserCredentialsInternal toInternal() {
        // Copies all six strings whatever the login type, so the unused groups arrive as null; the
        // type itself goes to the internal constructor.
        UserCredentialsInternal userCredentials = new UserCredentialsInternal(loginType);

        userCredentials.userId = userId;
        userCredentials.accessToken =  accessToken;
        userCredentials.sign = sign;

        userCredentials.account = account;
        userCredentials.cookieName = cookieName;
        userCredentials.cookieValue = cookieValue;
        return userCredentials;
    }

    /**
     * Must read the values in exactly the order writeToParcel writes them: userId, accessToken,
     * sign, cookieValue, cookieName, account, loginType. Change both together or the values shift
     * into the wrong fields.
     */
    public UserCredentials(Parcel in) {
        userId = in.readString();
        accessToken = in.readString();
        sign = in.readString();

        cookieValue = in.readString();
        cookieName = in.readString();

        account = in.readString();
        loginType = (UserCredentialsInternal.LoginType) in.readSerializable();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild objects from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<UserCredentials> CREATOR = new Creator<UserCredentials>() {
        @Override
        public UserCredentials createFromParcel(Parcel in) {
            return new UserCredentials(in);
        }

        @Override
        public UserCredentials[] newArray(int size) {
            return new UserCredentials[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(accessToken);
        dest.writeString(sign);

        dest.writeString(cookieValue);
        dest.writeString(cookieName);

        dest.writeString(account);
        // loginType is written last with writeSerializable because Parcel has no enum writer. The
        // Parcel constructor reads it last with readSerializable.
        dest.writeSerializable(loginType);
    }

    /**
     * Used only by the deprecated factories, which then fill in their own fields.
     */
    private UserCredentials(UserCredentialsInternal.LoginType loginType) {
        this.loginType = loginType;
    }

    public UserCredentials(CredentialsBuilder credentialsBuilder) {
        // Picks the type from the builder's runtime class; a builder that is none of the three
        // subclasses leaves every field null, loginType included.
        if (credentialsBuilder instanceof TokenCredentials) {
            this.loginType = UserCredentialsInternal.LoginType.TOKEN;
            this.accessToken = TokenCredentials.getAccessToken((TokenCredentials) credentialsBuilder);
            this.userId = TokenCredentials.getUserId((TokenCredentials) credentialsBuilder);
            this.sign = TokenCredentials.getSign((TokenCredentials) credentialsBuilder);
        } else if (credentialsBuilder instanceof CookieCredentials) {
            this.loginType = UserCredentialsInternal.LoginType.COOKIE;
            this.cookieValue = CookieCredentials.getCookieValue((CookieCredentials) credentialsBuilder);
            this.cookieName = CookieCredentials.getCookieName((CookieCredentials) credentialsBuilder);
        } else if (credentialsBuilder instanceof AccountCredentials) {
            this.loginType = UserCredentialsInternal.LoginType.ACCOUNT;
            this.account = AccountCredentials.getAccount((AccountCredentials) credentialsBuilder);
        }
    }

    /**
     * Base type for the three login builders; build hands this builder to the UserCredentials
     * constructor, which reads its values through the static getters.
     */
    public static class CredentialsBuilder {
        public UserCredentials build() {
            return new UserCredentials(this);
        }
    }

    public static class TokenCredentials extends CredentialsBuilder {
        private String userId;
        private String accessToken;
        private String sign;

        /**
         * Static getters take the builder as an argument and are how the UserCredentials
         * constructor reads it.
         */
        public static String getAccessToken(TokenCredentials tokenCredentials) {
            return tokenCredentials.accessToken;
        }
        public static String getUserId(TokenCredentials tokenCredentials) {
            return tokenCredentials.userId;
        }
        public static String getSign(TokenCredentials tokenCredentials) {
            return tokenCredentials.sign;
        }

        /**
         * Setters return this so values can be chained before build; any value never set stays
         * null.
         */
        public TokenCredentials setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }
        public TokenCredentials setUserId(String userId) {
            this.userId = userId;
            return this;
        }
        public TokenCredentials setSign(String sign) {
            this.sign = sign;
            return this;
        }
    }

    public static class CookieCredentials extends CredentialsBuilder {
        private String cookieName;
        private String cookieValue;

        public static String getCookieName(CookieCredentials cookieCredentials) {
            return cookieCredentials.cookieName;
        }
        public static String getCookieValue(CookieCredentials cookieCredentials) {
            return cookieCredentials.cookieValue;
        }

        public CookieCredentials setCookieName(String cookieName) {
            this.cookieName = cookieName;
            return this;
        }
        public CookieCredentials setCookieValue(String cookieValue) {
            this.cookieValue = cookieValue;
            return this;
        }
    }

    public static class AccountCredentials extends CredentialsBuilder {
        private String account;

        public AccountCredentials setAccount(String account) {
            this.account = account;
            return this;
        }

        public static String getAccount(AccountCredentials accountCredentials) {
            return accountCredentials.account;
        }
    }
}
