/*
 * Models a user's gift effect state across roles. The raw JSON gives a skin list, vote counts per
 * type, and priv entries per type, and init joins them into specInfoMap keyed by spec id. The two
 * static parsers turn the priv_info and yys_vote objects into the list and map that init reads, so
 * those fields and specList must be set before init runs. Each resulting SpecInfo reports through
 * hasUnLock whether its own skin carries obt_flag 1.
 */
package com.netease.cc.gift.rolegifteffect.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util6.CollectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGiftEffectInfo extends JsonModel {
    public String url;
    public int num;
    @SerializedName("yys_type")
    public int yysType;                                      //角色种类typeId
    @SerializedName("spec_id")
    public int specId;                                        //当前生效皮肤
    @SerializedName("_t")
    public long time;
    public List<PrivInfoBean> privInfo;
    public HashMap<String, SpecInfo> specInfoMap; //自定义   综合specList privInfo

    public Map<String, Double> yysVote;                     //当前各角色票数
    @SerializedName("spec_list")
    public List<SpecListBean> specList;

    //组合 完整的 角色席位信息
    public void init() {
        // A fresh map is made on each call, so calling init again drops entries from an earlier
        // call rather than merging with them.
        this.specInfoMap = new HashMap<>();

        if (CollectionUtils.isNotEmpty(this.specList)) {
            for (SpecListBean specListBean : specList) {
                SpecInfo specInfo = new SpecInfo();
                specInfo.yysType = specListBean.yys_type;
                specInfo.url = specListBean.url;
                specInfo.specId = specListBean.spec_id;
                specInfo.targetVote = specListBean.vote;
                specInfo.desc = specListBean.desc;

                if (this.yysVote != null) {
                    // yysVote is keyed by the type id as a string, so type 3 is looked up as "3".
                    // The Double is truncated, so 12.9 becomes 12, and currentVote stays 0 when
                    // there is no entry.
                    Double vote = yysVote.get(String.valueOf(specInfo.yysType));
                    if (vote != null) {
                        specInfo.currentVote = vote.intValue();
                    }
                }

                if (CollectionUtils.isNotEmpty(this.privInfo)) {
                    // Only the first non-null PrivInfoBean with the same yysType is attached; the
                    // break skips any later match.
                    for (PrivInfoBean privInfoBean : privInfo) {
                        if (privInfoBean != null && privInfoBean.yysType == specInfo.yysType) {
                            specInfo.privInfo = privInfoBean;
                            break;
                        }
                    }
                }

                // Keyed by specId as a string, so when two list entries share a spec_id only the
                // later one is kept.
                this.specInfoMap.put(String.valueOf(specInfo.specId), specInfo);

            }
        }


    }

    public static class SpecListBean extends JsonModel {
        public int yys_type;
        public String url;
        public int spec_id;
        public int vote;
        public String desc;
    }

    public static class PrivInfoBean extends JsonModel {
        public int yysType;
        public List<PrivSubInfoBean> subInfoBeans;
    }

    public static class PrivSubInfoBean extends JsonModel {
        public int spec_id;
        public String url;
        public String desc;
        public int obt_flag;
    }

    public static class SpecInfo extends JsonModel {
        public int yysType;
        public int specId;
        public String url;
        public PrivInfoBean privInfo;
        public int targetVote;   //需要多少票 进阶
        public int currentVote;
        public String desc;

        /**
         * Finds the first sub-info whose spec_id equals this skin's id and answers whether its
         * obt_flag is 1; no privInfo, no sub-infos or no match gives false.
         */
        public boolean hasUnLock() {
            if (this.privInfo != null && CollectionUtils.isNotEmpty(this.privInfo.subInfoBeans)) {
                for (PrivSubInfoBean privSubInfoBean : privInfo.subInfoBeans) {
                    if (privSubInfoBean.spec_id == this.specId) {
                        return (privSubInfoBean.obt_flag == 1);
                    }
                }
            }
            return false;
        }

    }

    /**
     * Each key of priv_info is a type id and each value is an array of sub-infos, so {"3":[...]}
     * yields one PrivInfoBean whose yysType is parsed from "3". Returns an empty list when
     * priv_info is absent, or the entries gathered so far if a JSONException stops the loop.
     */
    public static List<PrivInfoBean> parsePrivInfo(JSONObject jsonObject) {
        List<PrivInfoBean> privInfoBeans = new ArrayList<>();
        try {
            JSONObject jsonPrivInfo = jsonObject.optJSONObject("priv_info");

            if (jsonPrivInfo != null) {
                JSONArray yysTypes = jsonPrivInfo.names();//字段名称即 yysType
                if (yysTypes != null) {
                    for (int i = 0; i < yysTypes.length(); i++) {
                        PrivInfoBean info = new PrivInfoBean();
                        String keyStr = yysTypes.get(i).toString();  //yys_type  key
                        JSONArray jsonArray = jsonPrivInfo.optJSONArray(keyStr);
                        List<PrivSubInfoBean> subInfoBeans = JsonModel.parseArray(jsonArray, PrivSubInfoBean.class);
                        int yysType = StringUtils.parseInt(keyStr);
                        info.yysType = yysType;
                        info.subInfoBeans = subInfoBeans;
                        privInfoBeans.add(info);
                    }
                }
            }


        } catch (JSONException e) {
            Logger.warn(e.getMessage());
        }
        return privInfoBeans;
    }

    public static Map<String, Double> parseYysVote(JSONObject jsonObject) {
        HashMap<String, Double> voteMap = new HashMap<>();
        try {
            JSONObject jsonVote = jsonObject.optJSONObject("yys_vote");
            // If parsing throws, the empty map created above is returned instead.
            voteMap = JsonModel.parseObject(jsonVote, HashMap.class);
        } catch (Exception e) {
            Logger.warn("JsonModel", "parseObtainRecord", e);
        }
        return voteMap;
    }


}
