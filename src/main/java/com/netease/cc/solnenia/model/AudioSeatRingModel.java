/*
 * Data model for a seat ring, with a nested RingInfo mapped from JSON fields such as ring_id and
 * android_url, plus the user's uid. Callers read the ring through getRingInfo, or call getRingUrl
 * to get a string that is never null.
 */
package com.netease.cc.solnenia.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class AudioSeatRingModel extends JsonModel {

    @SerializedName("ring_info")
    private RingInfo ringInfo;

    private int uid;

    public RingInfo getRingInfo() {
        return ringInfo;
    }

    /**
     * Returns the ring URL only when RingInfo exists and its URL is non-empty; otherwise it
     * returns "", so a missing ring or a null URL both give the same empty result.
     */
    public String getRingUrl(){
        if(ringInfo != null && StringUtils.isNotEmpty(ringInfo.getUrl())){
            return ringInfo.getUrl();
        }
        return "";
    }

    public int getUid() {
        return uid;
    }

    public static class RingInfo extends JsonModel{
        @SerializedName("ring_id")
        private int ringId;
        private String name;
        private String desc;
        @SerializedName("android_url")
        private String url;

        @SerializedName("svr_time")
        private int svrTime;
        @SerializedName("start_time")
        private int startTime;
        @SerializedName("end_time")
        private int endTime;

        public String getDesc() {
            return desc;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public int getRingId() {
            return ringId;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getSvrTime() {
            return svrTime;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A ring counts as present only for a positive id, so 0, the unset default, and any
         * negative id both mean no ring.
         */
        public boolean hasRing() {
            return ringId > 0;
        }
    }
}
