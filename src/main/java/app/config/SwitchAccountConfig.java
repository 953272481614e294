/*
 * Keeps the raw NEP_SwitchAccount_Config JSON and reads account-switch settings from it on demand:
 * forget-password URLs, a quick-switch flag and error tips. Error tips are built lazily into
 * errorMap on the first getErrorTip call and served from that map afterwards.
 */
package app.config;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SwitchAccountConfig implements ConfigParser {
    private JSONObject json;

    private Map<String, ErrorTip> errorMap;

    public static SwitchAccountConfig create() {
        SwitchAccountConfig temp = new SwitchAccountConfig();
        ConfigManager.getInstance().getConfigAs("NEP_SwitchAccount_Config", temp);
        return temp;
    }

    @Override
    public ConfigParser parse(JSONObject object) {
        json = object;
        return this;
    }

    /**
     * Returns null when no config was parsed and an empty string when the key is missing.
     */
    public String getEmailForgetPasswordUrl() {
        if(json != null){
          return  json.optString("ursEmailForgetPasswordUrl");
        }
        return null;
    }

    public String getPhoneForgetPasswordUrl() {
        if(json != null){
            return  json.optString("ursPhoneForgetPasswordUrl");
        }
        return null;
    }

    public ErrorTip getErrorTip(String errorCode){
        if(json != null){
            // Built once from the json held at that moment; if ursErr is absent the map stays
            // empty and every lookup returns null.
            if(errorMap == null){
                errorMap = new HashMap<>();
                JSONObject msgObj = json.optJSONObject("ursMsg");
                JSONObject errObj = json.optJSONObject("ursErr");
                if(errObj != null){
                    Iterator<String> keys = errObj.keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        ErrorTip tip = new ErrorTip(errObj.optJSONObject(key), msgObj);
                        tip.code = key;
                        errorMap.put(key, tip);
                    }
                }
            }
            return errorMap.get(errorCode);
        }

        return null;
    }

    public boolean isQuickSwitchEnabled(){
        // Enabled by default when no config was parsed; with a config, a missing key reads as
        // false.
        return json == null || json.optBoolean("enableQuickSwitch");
    }

    public static class ErrorTip {
        public String code;
        public String message;
        public String url;
        public String btnTitle;
        public boolean alert;
        public ErrorTip(JSONObject errObj, JSONObject msgObj){
            // Without ursMsg the tip keeps null strings and alert false, with only code set by the
            // caller; otherwise msg names a key in ursMsg, and the fixed fallback text is used
            // when that key is missing.
            if(errObj != null && msgObj != null){
                message = msgObj.optString(errObj.optString("msg"), "系统错误，请稍后再试");
                alert = errObj.optBoolean("isAlert", false);
                url = errObj.optString("url");
                btnTitle = errObj.optString("btnTitle");
            }
        }

        public ErrorTip(){

        }
    }
}
