/*
 * Parses a ranking banner from a JSON extra-data object and keeps it only when it holds at least
 * one entry.
 */
package com.netease.cc.live.model;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class RankBannerModel implements Serializable {

    private List<Data> list;

    @Nullable
    public static RankBannerModel createByExtraData(Object extraData) {
        RankBannerModel rankBannerModel = null;
        if (extraData == null) {
            return null;
        }

        try {
            if (extraData instanceof JSONObject) {
                JSONObject json = (JSONObject) extraData;
                rankBannerModel = JsonModel.parseObject(json.optJSONObject("rank_banner"), RankBannerModel.class);
                if (!rankBannerModel.validState()) {
                    return null;
                }
            }
        } catch (Exception e) {
            Logger.warn("createByExtraData", e);
        }

        return rankBannerModel;
    }

    private boolean validState() {
        return list != null && list.size() > 0;
    }

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * Holds one banner entry's display texts and numeric ids.
     */
    public static class Data implements Serializable {
        public String name;
        public String pic;
        public String bg;
        public String ccaction;
        public String prize;
        public int cid;
        public int uid;
        public int rid;
        public String pk;
    }
}
