/*
 * Holds identity-verification data for withdrawals and converts it to and from JSON.
 * createJsonString serialises with Gson, and parseFromJsonStr parses through
 * JsonModel.parseObject. When the parsed JSON leaves state at its -1 default, parseFromJsonStr
 * derives state from idCode.
 */
package com.netease.cc.services.global.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import app.log4.Logger2;

public class WithdrawAuthInfo extends JsonModel {

    public String frontPicture = "";
    public String backPicture = "";
    public String videoLocalUri = ""; // 手机本地视频路径
    public String video = "";
    public String realnameCode = "";
    public String idCode = "";
    @SerializedName("idNumber")
    public String idCardNum = "";    // 身份证号码
    @SerializedName("idName")
    public String idCardName = "";   // 姓名

    public String updateTime = "";
    /**
     * -1 marks a state the JSON did not supply, which parseFromJsonStr then replaces.
     */
    public int state = -1;           // 状态，0：正常，2：待审核

    /**
     * Returns null both for a null info and when Gson throws; the exception is logged, not
     * rethrown.
     */
    public static String createJsonString(WithdrawAuthInfo info) {
        if (info == null) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.toJson(info);
        } catch (Exception e) {
            Logger2.logException("WithdrawAuthInfo", e, true);
        }
        return null;
    }

    /**
     * Maps idCode to a state: "INVALID_UID2ID_CARD" gives 0 and "IDCARD_AUDIT" gives 2. Any other
     * code logs a warning and also gives 0.
     */
    private int initState() {
        if("INVALID_UID2ID_CARD".equals(idCode)) {
            return 0;
        }else if("IDCARD_AUDIT".equals(idCode)){
            return 2;
        } else {
            // 其他情况不应该到此
            Logger.warn("WithdrawAuthInfo", "Has realname successfully, don't need withdraw realname!");
            return 0;
        }
    }

    /**
     * Returns null if parsing throws. If parseObject returns null, reading info.state throws, the
     * catch block logs it, and null is returned as well.
     */
    public static WithdrawAuthInfo parseFromJsonStr(String json) {
        WithdrawAuthInfo info = null;
        try {
            info = JsonModel.parseObject(json, WithdrawAuthInfo.class);

            // Only the -1 default is replaced, so a state that came from the JSON is kept as is.
            if (info.state == -1) {
                info.state = info.initState();
            }

        } catch (Exception e) {
            Logger.warn("WithdrawAuthInfo", "parseFromJsonStr", e, Boolean.TRUE);
        }

        return info;
    }
}
