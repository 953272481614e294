/*
 * Holds one user's real-name verification record as Gson maps it from JSON, and converts it back
 * to a JSON string. status holds one of the AUTH_* codes. updateStatus can turn a success into
 * AUTH_NEED_MORE_INFO when no video is on file and the method is not zhima. On failure, both
 * conversion helpers log the exception and return null instead of throwing.
 */
package com.netease.cc.auth.realnameauth.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import app.log4.Logger2;

public class RealNameInfo extends JsonModel {

    public static final String TAG = "RealNameInfo";

    /**
     * Values compared against certMethod.
     */
    public static final String CERT_METHOD_ZHIMA = "zhima";

    public static final String CERT_METHOD_ORIGIN = "origin";

    public static final int AUTH_NOT_ADULT = 0;
    public static final int AUTH_IS_ADULT = 1;

    @SerializedName("f_pic")
    public String frontpic;

    //申请实名认证后背面照片
    @SerializedName("b_pic")
    public String backpic;

    @SerializedName("h_pic")
    public String handpic;

    //申请实名认证姓名
    @SerializedName("real_name")
    public String realname;

    //申请实名认证时间
    @SerializedName("apply_time")
    public String applytime;

    public int uid;

    //实名认证状态
    private int status;

    @SerializedName("zhima_failed_count")
    public int zhimaFailedCount;

    @SerializedName("cert_method")
    public String certMethod;

    //视频实名认证资料
    public String video;

    public String idcard;

    /**
     * Starts as AUTH_IS_ADULT before any parsing takes place.
     */
    @SerializedName("is_adult")
    public int isAdult = AUTH_IS_ADULT;

    public static final int AUTH_NOT_VERIFY = -1; //未提交审核

    public static final int AUTH_VERIFYING = 1; //审核中

    public static final int AUTH_SUCCESS = 2;  //认证成功

    public static final int AUTH_FAILED = 3;  //认证失败

    public static final int AUTH_NEED_MORE_INFO = 4;    // 认证成功, 但需要主播提交其他更详细的资料

    /**
     * Returns null for null input, and also when Gson throws; the exception is logged under TAG.
     */
    public static String createJsonString(RealNameInfo realNameInfo) {
        String jsonStr;
        if (realNameInfo == null) {
            return null;
        }
        try {
            jsonStr = new Gson().toJson(realNameInfo);
        } catch (Exception e) {
            Logger2.i(TAG, e, true);
            return null;
        }
        return jsonStr;
    }


    /**
     * True for every status except AUTH_SUCCESS, so AUTH_NEED_MORE_INFO also counts as not
     * successful.
     */
    public boolean isNotSuccessed() {
        return status != AUTH_SUCCESS;
    }


    /**
     * Leaves out isAdult.
     */
    @Override
    public String toString() {
        return "RealNameInfo{" +
                "frontPicture='" + frontpic + '\'' +
                ", backPicture='" + backpic + '\'' +
                ", handpic='" + handpic + '\'' +
                ", realname='" + realname + '\'' +
                ", applytime='" + applytime + '\'' +
                ", uid=" + uid +
                ", status=" + status +
                ", zhimaFailedCount=" + zhimaFailedCount +
                ", certMethod='" + certMethod + '\'' +
                ", video='" + video + '\'' +
                ", idcard='" + idcard + '\'' +
                '}';
    }


    public boolean isZhimaAuth() {
        return CERT_METHOD_ZHIMA.equals(certMethod);
    }

    /**
     * 获取认证申请时间
     */
    public String getApplyTime() {
        return applytime;
    }

    /**
     * Changes status as well as returning it. For example, status 2 with an empty video and
     * certMethod "origin" (or null) becomes 4 and returns 4. The same case with "zhima" stays 2.
     * After the change, later calls keep returning 4.
     */
    public int updateStatus() {
        if (status == AUTH_SUCCESS && StringUtils.isEmpty(video)) {
            if (!CERT_METHOD_ZHIMA.equals(certMethod)) {
                status = AUTH_NEED_MORE_INFO;
            }
        }
        return status;
    }

    /**
     * 解析json字符串为对象
     */
    public static RealNameInfo parseRealNameInfoFromJsonStr(String jsonStr) {
        // Any exception thrown by JsonModel.parseObject is logged and turned into null.
        try {
            return parseObject(jsonStr, RealNameInfo.class);
        } catch (Exception e) {
            Logger2.i(TAG, e, true);
            return null;
        }
    }

    /**
     * True only for AUTH_FAILED or AUTH_NOT_VERIFY.
     */
    public boolean isAuthNotInitialAuthFailed() {
        return AUTH_FAILED == this.status || AUTH_NOT_VERIFY == this.status;
    }
}
