/*
 * Holds a push about a user opening, upgrading or renewing a noble rank, parsed with Gson keys.
 * The noble name, animation URL and whether to animate are all looked up from FeatureSwitch by the
 * noble level. The nickname is shortened to fit the animation.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.Locale;

import feature.FeatureSwitch;

/**
 * 通知贵族开通推送
 */
public final class NobleOpenEffectModel implements Serializable {

    /**
     * These are the pay_type values; the field defaults to a new purchase when no value replaces
     * it.
     */
    public static final int PAY_TYPE_NEW_PURCHASE = 1;  // 新开通
    public static final int PAY_TYPE_UPGRADE = 2;       // 升级
    public static final int PAY_TYPE_RENEW = 3;         // 续费

    /**
     * 头像
     */
    @SerializedName("iconurl")
    private String avatarUrl;

    /**
     * 用户昵称
     */
    @SerializedName("usernick")
    private String userNick;

    /**
     * 主播昵称
     */
    @SerializedName("micnick")
    private String micNick;

    /**
     * 贵族等级
     */
    @SerializedName("v_lv")
    private int nobleLevel;

    /**
     * 购买时长类型
     */
    @SerializedName("ptype")
    private int pType;

    /**
     * 用户头像原图地址
     */
    @SerializedName("purl")
    private String pUrl;

    /**
     * 购买方式 1，新开通 2，进阶  3，重续
     */
    @SerializedName("pay_type")
    private int payType = PAY_TYPE_NEW_PURCHASE;

    /**
     * Sets only the nickname and level; the other fields stay at their defaults until a parser
     * fills them.
     */
    public NobleOpenEffectModel(String userNick, int nobleLevel) {
        this.userNick = userNick;
        this.nobleLevel = nobleLevel;
    }

    public String getNobleName() {
        return FeatureSwitch.getNobleName(nobleLevel);
    }

    public int getPayType() {
        return payType;
    }

    public String getSVGAUrl() {
        return FeatureSwitch.getNobleSvgaUrl(nobleLevel);
    }

    // 动画最多8个汉字的宽度
    public String getUserNick() {
        // Only names longer than 8 characters are shortened with StringUtils.ellipsize; a name of
        // exactly 8 is returned unchanged.
        if (userNick.length() > 8) {
            return StringUtils.ellipsize(userNick, 8);
        }
        return userNick;
    }

    /**
     * 是否需要播放动画
     */
    public boolean isNeedEffect() {
        return FeatureSwitch.isNeedEffect(nobleLevel);
    }

    @Override
    public String toString() {
        // Formats with the default locale, which affects how the %d numbers are written.
        return String.format(Locale.getDefault(), "NobleOpenEffectModel{avatarUrl='%s', userNick='%s', " +
                        "pType=%d, pUrl='%s', micNick='%s', nobleLevel=%d, payType=%d}", avatarUrl, userNick,
                pType, pUrl, micNick, nobleLevel, payType);
    }
}
