/*
 * Reads a title and the hideLeftBtns flag from JSON; the flag is false when the key is absent or
 * json is null, and the title is null for a null json.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class SetWebViewOptionMsg extends BaseMsg {
    public boolean hideLeftBtns;
    public String title;

    public SetWebViewOptionMsg(JSONObject json) {
        super(json);
        if (json != null) {
            hideLeftBtns = json.optBoolean("hideLeftBtns");
            title = json.optString("title");
        }
    }
}
