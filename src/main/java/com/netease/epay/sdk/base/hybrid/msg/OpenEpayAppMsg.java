/*
 * Copies a route URL and a download URL from the keys "routeURL" and "downloadURL"; a missing key
 * gives "" and a null json leaves both null.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class OpenEpayAppMsg extends BaseMsg {
    public String routeUrl;
    public String downloadUrl;

    public OpenEpayAppMsg(JSONObject json) {
        super(json);

        if (json != null) {
            routeUrl = json.optString("routeURL");
            downloadUrl = json.optString("downloadURL");
        }
    }
}
