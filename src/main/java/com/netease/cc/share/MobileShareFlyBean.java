package com.netease.cc.share;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Title, description and link of a link shared into a friend chat; kept as the message's jsonInfo.
 */
public class MobileShareFlyBean implements Serializable {

    public String title;
    public String description;
    public String url;

    public MobileShareFlyBean(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public JSONObject createJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("description", description);
            object.put("url", url);
        } catch (JSONException ignored) {
            // put only throws for a null key or a non-finite number.
        }
        return object;
    }
}
