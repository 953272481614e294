/*
 * A push message whose content text carries one inline image, which CCMsgPushView places between
 * the two indices.
 */
package com.netease.cc.message.msgpush;

public class CCPictureMsgPushModel extends CCMsgPushModel {

    public String picture_txt_url;
    public int picture_start_index; // 第一张图片起始位
    public int picture_end_index;
}
