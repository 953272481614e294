/*
 * Data of one in-app push message, as read by CCMsgPushUtil and CCMsgPushView.
 */
package com.netease.cc.message.msgpush;

import com.netease.cc.utils.JsonModel;

class CCMsgPushModel extends JsonModel {

    public String _id = "";
    // 1:网页
    // 3:本地
    public int type;

    public String linkurl;
    public String content;
    /**
     * Read in seconds: CCMsgPushUtil hides the popup residence_time + 1 seconds after scheduling
     * it.
     */
    public int residence_time;//弹窗时间
    public String title;
    // 是否推该通知
    public int show_in_notification_bar;
    public String notification_content;
    public String notification_title;
    public String pic;
    // 为 true 时不上报曝光和点击统计
    public boolean isFake;

}
