/*
 * Holds one aggregate activity entry parsed from JSON, with Gson's SerializedName mapping each
 * snake_case key onto a field. The fragment below stores a single entry and a list of entries in a
 * Bundle through putSerializable, so this type has to stay Serializable, through JsonModel, for
 * that code to compile and for the Bundle round trip to work.
 */
package com.netease.cc.activity.channel.plugin.aggregatepage;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class AggregateActivityModel extends JsonModel {

    // 活动id
    @SerializedName("activity_id")
    public String activityId;

    // 活动名字
    @SerializedName("activity_name")
    public String activityName;

    // 链接
    public String link;

    // 离线展示开关
    @SerializedName("offline_show")
    public int mLiveShow;

    // 分享按钮
    @SerializedName("share_button")
    public String shareButton;

    // 分享内容标题
    @SerializedName("share_title")
    public String shareTitle;

    // 分享内容描述
    @SerializedName("share_detail")
    public String shareDetail;

    // 分享图片
    @SerializedName("share_pic")
    public String sharePicture;

    // 分享链接
    @SerializedName("share_click")
    public String shareClick;

    // 分享开关
    @SerializedName("share_enabled")
    public int shareEnabled;

}
