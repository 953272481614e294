/*
 * Serializable highlight clip record holding a snid, a cover screenshot URL and a video URL. Gson
 * maps the two URLs from pic_url and video_url.
 */
package com.netease.cc.highlight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HighlightRecordInfo implements Serializable {

    public String snid;

    /**
     * 截屏封面
     */
    @SerializedName(value = "pic_url")
    public String picUrl;

    /**
     * 视频链接
     */
    @SerializedName(value = "video_url")
    public String videoUrl;


    @Override
    public String toString() {
        // Each field is quoted, so a null field prints as 'null'.
        return "HighlightRecordInfo{" +
                "snid='" + snid + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
