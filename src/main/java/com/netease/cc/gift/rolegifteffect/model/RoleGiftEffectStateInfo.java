/*
 * Holds one stage of a role gift effect as parsed JSON, with short keys such as _t, skip_url and
 * gift_cfg mapped onto fields. Its query methods answer false whenever gametypes or giftCfgs fails
 * the non-empty check.
 */
package com.netease.cc.gift.rolegifteffect.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import app.util6.CollectionUtils;

public class RoleGiftEffectStateInfo extends JsonModel {
    public int stage;
    public String url;
    @SerializedName("_t")
    public long time;
    @SerializedName("skip_url")
    public String skipUrl;
    @SerializedName("reward_url")
    public String rewardUrl;
    public List<Integer> gametypes;
    @SerializedName("gift_cfg")
    public List<GiftCfg> giftCfgs;

    public static class GiftCfg extends JsonModel {
        public int saleid;
        public String vote;
        public String gold;
    }

    //判断目标游戏类型是否存在
    public boolean containGameTpye(int gameType) {
        // The emptiness check comes first, so a list that fails it gives false without calling
        // contains.
        return CollectionUtils.isNotEmpty(this.gametypes) &&
                this.gametypes.contains(gameType);
    }

    //判断当前游戏类型是否在目标中
    public boolean isTatgetGameType(int gametype) {
        // Gives the same answer as containGameTpye: true only when gametypes holds the value.
        if (CollectionUtils.isNotEmpty(this.gametypes)) {
            return this.gametypes.contains(gametype);
        }

        return false;
    }

    /**
     * Scans giftCfgs and returns true at the first entry whose saleid equals saleId, so duplicate
     * entries change nothing.
     */
    public boolean isTatgetGift(int saleId) {
        if (CollectionUtils.isNotEmpty(this.giftCfgs)) {
            for (GiftCfg giftCfg : this.giftCfgs) {
                if (giftCfg.saleid == saleId) {
                    return true;
                }
            }
        }

        return false;
    }
}
