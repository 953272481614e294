/*
 * Parses four card image URLs from a JSON string. A null string leaves all four null, malformed
 * JSON is reported and also leaves them null, and missing keys give "".
 */
package com.netease.epay.sdk.base.model;

import androidx.annotation.Keep;

import app.util4.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePayImage {
    public String appValidCardUrl;
    public String appInvalidCardUrl;
    public String sdkValidCardUrl;
    public String sdkInvalidCardUrl;

    @Keep
    public PrePayImage(String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                appValidCardUrl = json.optString("appValidCardUrl");
                appInvalidCardUrl = json.optString("appInvalidCardUrl");
                sdkValidCardUrl = json.optString("sdkValidCardUrl");
                sdkInvalidCardUrl = json.optString("sdkInvalidCardUrl");
            } catch (JSONException e) {
                ErrorReporter.report(e, "EP0131");
            }
        }
    }
}
