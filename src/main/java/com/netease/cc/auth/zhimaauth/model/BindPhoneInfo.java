package com.netease.cc.auth.zhimaauth.model;

import org.json.JSONObject;

/**
 * Reply to binding a phone on the auth page (sid 3, cid 27): rcode 0 means bound, with the number.
 */
public class BindPhoneInfo {

    public int rcode;

    public String mobile = "";

    public static BindPhoneInfo parse(JSONObject data) {
        BindPhoneInfo info = new BindPhoneInfo();
        if (data != null) {
            info.rcode = data.optInt("rcode");
            info.mobile = data.optString("mobile", "");
        }
        return info;
    }
}
