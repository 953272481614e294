/*
 * Holds one share payload as public fields with empty-string and zero defaults.
 * createDefaultTicket and createTicketWithTitle fill different fields and set shareType to 0 or 1,
 * matching TYPE_DEFAULT and TYPE_WITH_TITLE. parseJSONObject and toJSONObject convert the same
 * seven fields to and from JSON, under keys named like the fields.
 */
package com.netease.cc.services.global.chat;

import com.netease.cc.common.log.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTicketInfo implements Serializable {
    /**
     * createTicketWithTitle stores its int argument in contentType unchecked, so any int can end
     * up there, not only these constants.
     */
    public static final int CONTENT_TYPE_LIVING = 1;
    public static final int CONTENT_TYPE_NONE = 0;
    public static final int CONTENT_TYPE_VIDEO = 2;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WITH_TITLE = 1;
    public String content = "";
    public int contentType = 0;
    public String fixedInputText = "";
    public String from = "";
    public String picUrl = "";
    public int shareType;
    public String title = "";
    public String url = "";

    /**
     * Leaves title and contentType at their defaults.
     */
    public static ShareTicketInfo createDefaultTicket(String str, String str2, String str3, String str4) {
        ShareTicketInfo shareTicketInfo = new ShareTicketInfo();
        shareTicketInfo.shareType = 0;
        shareTicketInfo.content = str;
        shareTicketInfo.from = str2;
        shareTicketInfo.url = str3;
        shareTicketInfo.picUrl = str4;
        return shareTicketInfo;
    }

    /**
     * Leaves from at its default empty string.
     */
    public static ShareTicketInfo createTicketWithTitle(String str, String str2, String str3, String str4, int i) {
        ShareTicketInfo shareTicketInfo = new ShareTicketInfo();
        shareTicketInfo.shareType = 1;
        shareTicketInfo.title = str;
        shareTicketInfo.content = str2;
        shareTicketInfo.url = str3;
        shareTicketInfo.picUrl = str4;
        shareTicketInfo.contentType = i;
        return shareTicketInfo;
    }

    /**
     * A null object yields a ticket with all defaults; missing keys read as an empty string
     * through optString and 0 through optInt.
     */
    public static ShareTicketInfo parseJSONObject(JSONObject jSONObject) {
        ShareTicketInfo shareTicketInfo = new ShareTicketInfo();
        if (jSONObject != null) {
            shareTicketInfo.shareType = jSONObject.optInt("shareType");
            shareTicketInfo.title = jSONObject.optString("title");
            shareTicketInfo.content = jSONObject.optString("content");
            shareTicketInfo.from = jSONObject.optString("from");
            shareTicketInfo.url = jSONObject.optString("url");
            shareTicketInfo.picUrl = jSONObject.optString("picUrl");
            shareTicketInfo.contentType = jSONObject.optInt("contentType");
        }
        return shareTicketInfo;
    }

    /**
     * Changes only title and content. shareType stays as it was, so a default ticket keeps type 0.
     */
    public void changeTitleAndDesc(String str, String str2) {
        this.title = str;
        this.content = str2;
    }

    public JSONObject toJSONObject() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("shareType", this.shareType);
            jSONObject.put("title", this.title);
            jSONObject.put("content", this.content);
            jSONObject.put("from", this.from);
            jSONObject.put("url", this.url);
            jSONObject.put("picUrl", this.picUrl);
            jSONObject.put("contentType", this.contentType);
        } catch (JSONException e) {
            // On JSONException the error is logged and the object built so far is returned,
            // possibly without the later keys.
            Logger.error("ShareTicketInfo", "toJSONObject error : " + e);
        }
        return jSONObject;
    }
}
