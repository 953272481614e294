/*
 * Reads a title and an integer status from JSON, and status is 0 both when the key is missing and
 * when json is null.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class SetPageClosePromptMsg extends BaseMsg {
    public String title;
    public int status;

    public SetPageClosePromptMsg(JSONObject json) {
        if (json != null) {
            title = json.optString("title");
            status = json.optInt("status", 0);
        }
    }
}
