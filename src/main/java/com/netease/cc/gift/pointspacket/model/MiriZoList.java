/*
 * Gson-mapped list response: the server timestamp, a shared base_info config and the red_packets
 * records. The three getters read display overrides from the config's gift settings. Each falls
 * back to a caller value, or to null, when any level of the config is missing.
 */
package com.netease.cc.gift.pointspacket.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.gift.redpacket.model.DisplayGiftConfig;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MiriZoList implements Serializable {

    @SerializedName("server_ts")
    public long serverTime;
    @SerializedName("base_info")
    public MiriZoConfig miriZoConfig;// 创建红包及抢红包的配置打包到这里了
    @SerializedName("red_packets")
    public List<MiriZoModel> miriZoList;

    /**
     * Transient, so it is left out of Java serialization, and Gson by default neither fills nor
     * writes it; it holds only what other code assigns.
     */
    public transient String rawData;

    /**
     * Falls back to defaultName when the config, its gift settings or the name is null or empty.
     */
    public String getGiftName(String defaultName) {
        if (miriZoConfig != null
            && miriZoConfig.giftConfig != null
            && StringUtils.isNotEmpty(miriZoConfig.giftConfig.giftName)) {
            return miriZoConfig.giftConfig.giftName;
        }
        return defaultName;
    }

    public String getGiftTag(String defaultGiftTag) {
        if (miriZoConfig != null
            && miriZoConfig.giftConfig != null
            && StringUtils.isNotEmpty(miriZoConfig.giftConfig.giftTag)) {
            return miriZoConfig.giftConfig.giftTag;
        }
        return defaultGiftTag;
    }

    /**
     * Unlike the other getters, this returns giftIcon even when it is empty, and null only when
     * the config or its gift settings are absent.
     */
    public String getGiftUrl() {
        if (miriZoConfig != null
            && miriZoConfig.giftConfig != null) {
            return miriZoConfig.giftConfig.giftIcon;
        }
        return null;
    }
}
