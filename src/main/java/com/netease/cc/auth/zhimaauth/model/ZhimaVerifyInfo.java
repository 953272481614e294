package com.netease.cc.auth.zhimaauth.model;

import org.json.JSONObject;

/**
 * What the server hands back for a new Zhima verification (sid 41220, cid 2202): the biz number the
 * result is later queried with, and the Alipay app id and url that start the face verification.
 */
public class ZhimaVerifyInfo {

    public String biz_no = "";

    public String appid = "";

    public String url = "";

    public static ZhimaVerifyInfo parse(JSONObject data) {
        ZhimaVerifyInfo info = new ZhimaVerifyInfo();
        if (data != null) {
            info.biz_no = data.optString("biz_no");
            info.appid = data.optString("appid");
            info.url = data.optString("url");
        }
        return info;
    }

    @Override
    public String toString() {
        return "ZhimaVerifyInfo{biz_no='" + biz_no + "', appid='" + appid + "', url='" + url + "'}";
    }
}
