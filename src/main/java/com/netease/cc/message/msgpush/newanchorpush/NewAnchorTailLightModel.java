package com.netease.cc.message.msgpush.newanchorpush;

import com.netease.cc.utils.JsonModel;

/**
 * Parsed from the 41868/101 reply. It is pushed only when should_show is 1 and lamp_url is
 * non-empty.
 */
public class NewAnchorTailLightModel extends JsonModel {
    /**
     * 是否显示尾灯推送 1－是，0－否
     */
    public int should_show;

    /**
     * 天目前待有的天数
     */
    public int days;

    /**
     * 尾灯图片地址
     */
    public String lamp_url;

    /**
     * 停留时长
     */
    public int residence_time;

    /**
     * 天数限制
     */
    public int days_limit;
}
