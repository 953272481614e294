/*
 * Gson model of account and session data: identifiers, a cookie with its timeout, session ids and
 * a nested MibeMexEncodeFactor block.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AccountInfo2 {
    @SerializedName("epayCookie")
    public String epayCookie;
    @SerializedName("accountId")
    public String accountId;
    @SerializedName("displayAccountId")
    public String displayAccountId;
    @SerializedName("ssid")
    public String ssid;
    @SerializedName("sessionId")
    public String sessionId;
    /**
     * Nested object that stays null when the key is absent from the JSON.
     */
    @SerializedName("mibeMexEncodeFactor")
    public MibeMexEncodeFactor mibeMexEncodeFactor;
    @SerializedName("epayCookieTimeout")
    public long epayCookieTimeout;  // cookie超时时间
    @SerializedName("useLiteParam")
    public boolean useLiteParam;
    @SerializedName("coreAccountId")
    public String coreAccountId;

    @SerializedName("crosId")
    public String crosId;
}
