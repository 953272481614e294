/*
 * Holds activity configuration that Gson parses from a JSON object whose "data" key wraps an
 * "info_list" array of entries. getData unwraps that nesting and never returns null, and setData
 * rebuilds the wrapper around a given list. DataBean.getActivityDataById reads the shared model in
 * GameRamData through getData and scans it for a matching act_id, so lookups only find entries
 * once that global has been assigned.
 */
package com.netease.cc.common.act;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.roomdata.gameroom.GameRamData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActConfigJsonModel implements Serializable {

    @SerializedName("data")
    private InfoListModel mInfoListModel;

    /**
     * Returns the parsed list, or a new empty list when the wrapper or its list is missing; items
     * added to that empty list are not kept by this model.
     */
    public List<DataBean> getData() {

        return (this.mInfoListModel != null && this.mInfoListModel.infoList != null)
                ? this.mInfoListModel.infoList : new ArrayList<DataBean>();
    }

    /**
     * Always replaces the wrapper, so passing null leaves getData returning a fresh empty list.
     */
    public void setData(List<DataBean> data) {
        this.mInfoListModel = new InfoListModel();
        this.mInfoListModel.infoList = data;
    }

    public static class InfoListModel implements Serializable {

        @SerializedName("info_list")
        private List<DataBean> infoList = new ArrayList<>();

        /**
         * Private, so only the outer class creates wrappers directly, in setData.
         */
        private InfoListModel() {}
    }

    public static class DataBean implements Serializable {

        public static final int CONFIG_TYPE_WEB = 0;
        public static final int CONFIG_TYPE_PIC = 1;

        /**
         * These fields carry no SerializedName, so with Gson's default naming their names must
         * match the JSON keys exactly.
         */
        private int act_id;
        private int config_type;
        private String link_url = "";
        private int order;
        private String pic_url = "";
        private String web_url = "";

        public int index;
        public boolean isMatch;
        public String title = "";
        public int browser_style = 0;
        public double browser_ratio =0;
        public int share_enabled = 0;
        public String share_title = "";
        public String share_pic = "";
        public String share_detail = "";
        public String bg_color = "";
        public String share_button = "";
        public String close_button = "";
        public JsonObject parameter;
        public int show_nolive;
        public String share_click = "";
        public String close_click = "";


        /**
         * Scans the global model's list in order and returns the first entry whose act_id equals
         * actId. It returns null when the global is unset or nothing matches, so callers must
         * null-check the result.
         */
        public static DataBean getActivityDataById(int actId) {

            List<DataBean> dataBeans = null;
            if (GameRamData.mActConfigJsonModel != null) {
                dataBeans = GameRamData.mActConfigJsonModel.getData();
            }

            if (dataBeans != null) {

                for (DataBean dataBean : dataBeans) {
                    if (actId == dataBean.act_id) {
                        return dataBean;
                    }
                }
            }

            return null;
        }


        public int getAct_id() {
            return act_id;
        }

        public int getConfig_type() {
            return config_type;
        }

        public String getLink_url() {
            return link_url;
        }

        public int getOrder() {
            return order;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setAct_id(int act_id) {
            this.act_id = act_id;
        }

        public void setConfig_type(int config_type) {
            this.config_type = config_type;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }
}
