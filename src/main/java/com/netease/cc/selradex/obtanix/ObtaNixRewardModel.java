/*
 * Gson-mapped reward record read from JSON; the boolean helpers turn its numeric codes into checks
 * for a material prize, next-day availability and an empty reward.
 */
package com.netease.cc.selradex.obtanix;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ObtaNixRewardModel extends JsonModel {

    @SerializedName("is_gain")
    public int isGain;

    // 1 表示可以获得。
    // 0 表示不可获得。
    @SerializedName("tor_can_get")
    public int tomorrowCanGet;

    @SerializedName("prize_type")
    public int prizeType;

    @SerializedName("prize_id")
    public int prizeId;

    @SerializedName("pageurl")
    public String pageUrl;

    public int num;
    public String name;

    public String icon;

    @Override
    @NotNull
    public String toString() {
        return String.format(Locale.getDefault(), "ObtaNixRewardModel{isGain=%d, tomorrowCanGet=%d, prizeType=%d, prizeId=%d, pageUrl='%s', num=%d, name='%s', icon='%s'}",
                isGain, tomorrowCanGet, prizeType, prizeId, pageUrl, num, name, icon);
    }

    public interface RewardConstants {

        int firstValue = 1;

        int secondValue = 2;

        int thirdValue = 3;
    }

    public boolean isMaterialObject() {
        // True only when prizeType is 2; any other value, including 0 when the field is absent,
        // gives false.
        return prizeType == 2;
    }

    public boolean isTomorrowCanGet() {
        return tomorrowCanGet == 1;
    }

    public boolean isNoReward() {
        // A prizeId of 0, which is also what an absent prize_id leaves, counts as no reward.
        return prizeId == 0;
    }
}
