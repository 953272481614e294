/*
 * Extracts the "data" string from JSON, giving "" when the key is missing and null when json is
 * null.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class SetClipboardMsg extends BaseMsg {
    public String data;

    public SetClipboardMsg(JSONObject json) {
        super(json);
        if (json != null) {
            data = json.optString("data");
        }
    }
}
