/*
 * Response body with a result code and the anchor's data.
 */
package com.netease.cc.message.share.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnchorCardRespond implements Serializable {
    public Data data;
    public int result;


    public static class Data implements Serializable{
        public String sign;
        public int uid;
        /**
         * Gson fills this field from the JSON key follower_num.
         */
        @SerializedName("follower_num")
        public int fansCount;
    }
}
