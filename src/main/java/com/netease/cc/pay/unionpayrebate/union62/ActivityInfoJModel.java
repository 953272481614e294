/*
 * Holds the union-pay rebate activity reply as parsed by Gson from the serialized names, and turns
 * its integer flags into the checks the payment screen uses. isUserCanUseDiscounts combines three
 * of them: not used today, use count still under the per-user limit, and a non-zero stage.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.pay3.TimeConverter;

public class ActivityInfoJModel extends JsonModel {

    public static final int STATUS_WARM_UP = 1;//预热
    public static final int STATUS_OUT_BREAK = 2;
    @SerializedName("default_amount")
    private int defaultAmount;

    public ActivityInfoJModel() {}

    public int getDefaultAmount() {
        return defaultAmount;
    }

    /**
     * Scales defaultAmount with TimeConverter.secondsToMillis, which puts it in the unit
     * UnionViController compares against the pay amount.
     */
    public long getDefaultTicket() {
        return TimeConverter.secondsToMillis(defaultAmount);
    }

    public boolean isActivityOn() {
        // Any stage other than 0 counts as on, including both status constants above. A reply with
        // no stage parses to 0 and reads as off.
        return stage != 0;
    }

    @SerializedName("is_use")
    private int isUse;

    public boolean isUsedToday() {
        return isUse == 1;
    }

    /**
     * 满足参与当天的活动条件
     */
    public boolean isUserCanUseDiscounts() {
        // All three checks must hold. If is_use, total_use_times and user_total_limit are all
        // missing, each parses to 0, and isInTime is then false because 0 < 0 fails.
        return !isUsedToday() && isInTime() && isActivityOn();
    }

    @SerializedName("stage")
    private int stage;//当前阶段

    @SerializedName("code")
    private int code = -1;

    public int getCode() {
        return code;
    }

    public String getActDescription() {
        return actDescription;
    }

    @SerializedName("discount_desc")
    private String actDescription = "";

    public boolean isSuccessful() {
        return code == 0;
    }

    public String getTip() {
        return tip;
    }

    @SerializedName("tip")
    private String tip = "";

    public String getDesc() {
        return desc;
    }

    @SerializedName("desc")
    private String desc;

    public String getLabelDes() {
        return labelDes;
    }

    @SerializedName("label_desc")
    private String labelDes;


    @SerializedName("frame_desc")
    private String frameDesc;

    public String getDialogDesc() {
        return frameDesc;
    }

    @SerializedName("user_total_limit")
    private int userTotalLimit;

    public boolean isLastDay() {
        return isLastDay == 1;
    }

    @SerializedName("is_last_day")
    private int isLastDay;

    @SerializedName("total_use_times")
    private int totalUseTimes;

    public boolean isInTime() {
        return totalUseTimes < userTotalLimit;
    }
}
