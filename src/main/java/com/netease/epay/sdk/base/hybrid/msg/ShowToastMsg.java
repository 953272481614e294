/*
 * Pulls a single "title" string from JSON, giving "" if the key is missing and null if json is
 * null.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class ShowToastMsg extends BaseMsg {
    public String title;

    public ShowToastMsg(JSONObject json) {
        if (json != null) {
            title = json.optString("title");
        }
    }
}
