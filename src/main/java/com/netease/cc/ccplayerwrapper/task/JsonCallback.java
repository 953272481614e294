/*
 * Callback contract that hands a parsed JSON object to its receiver.
 */
package com.netease.cc.ccplayerwrapper.task;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject jsonObject);
}
