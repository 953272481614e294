package com.netease.cc.auth.zhimaauth.model;

import org.json.JSONObject;

/**
 * Result of a Zhima face verification, read from the data of the query reply (sid 41220, cid 2203).
 */
public class ZhimaAuthResult {

    /** Whether the verification of the queried biz number passed. */
    public boolean passed;

    /** Set when the account failed too many times; the page then shows the limit dialog. */
    public boolean failedTooMuch;

    public static ZhimaAuthResult parse(JSONObject data) {
        ZhimaAuthResult result = new ZhimaAuthResult();
        if (data != null) {
            result.passed = data.optInt("passed") == 1;
            result.failedTooMuch = data.optInt("failed_too_much") == 1;
        }
        return result;
    }

    @Override
    public String toString() {
        return "ZhimaAuthResult{passed=" + passed + ", failedTooMuch=" + failedTooMuch + '}';
    }
}
