/*
 * Reply model for gray switch requests, with SerializedName mapping each JSON key to a field; data
 * starts as an empty DataJModel whose isNewRule defaults to false.
 */
package com.netease.cc.util.gray.switcher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GrayResponseBean implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public DataJModel data = new DataJModel();
    @SerializedName("msg")
    public String msg;
    @SerializedName("time")
    public int time;
    @SerializedName("why")
    public String why;

    @Override
    public String toString() {
        return "GrayResponseBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                ", why='" + why + '\'' +
                '}';
    }

    /**
     * A null code gives false here, since equalsIgnoreCase returns false for a null argument.
     */
    public boolean successful() {
        return "".equalsIgnoreCase(code);
    }

    public static class DataJModel implements Serializable {
        @SerializedName("is_new_rule")
        public boolean isNewRule;

    }
}
