/*
 * Holds an open URL, a backup URL and a package name read from JSON; missing keys become "" and a
 * null json leaves all three null.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class OpenOuterAPPMsg extends BaseMsg {
    public String openUrl;
    public String backupUrl;
    public String packageName;

    public OpenOuterAPPMsg(JSONObject json) {
        super(json);
        if (json != null) {
            openUrl = json.optString("openURL");
            backupUrl = json.optString("backupURL");
            packageName = json.optString("packageName");
        }
    }
}
