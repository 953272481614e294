/*
 * Holds fields parsed from a login JSON object. The JSON constructor reads each key with opt
 * calls, so a missing key becomes an empty string or false, and userInfo stays null when that
 * object is absent.
 */
package account;

import org.json.JSONObject;

public class LoginInfo {

    public boolean hasValidRiskSms;
    public String protocolAdd;
    public UserInfo userInfo;


    public LoginInfo() {
    }

    public static class UserInfo {
        public String bindMobile;
        public boolean isBindMobile;
    }

    public LoginInfo(JSONObject json) {
        JSONObject info = json.optJSONObject("userInfo");
        this.protocolAdd = json.optString("protocolAdd");
        this.hasValidRiskSms = json.optBoolean("hasValidRiskSms");
        if (info != null) {
            userInfo = new UserInfo();
            userInfo.bindMobile = info.optString("bindMobile");
            userInfo.isBindMobile = info.optBoolean("isBindMobile",false);
        }
    }

}
