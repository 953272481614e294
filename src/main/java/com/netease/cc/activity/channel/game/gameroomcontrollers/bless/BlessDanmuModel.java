/*
 * Public-field data holder extending JsonModel: a room id, sender nickname, a left and right
 * person each with avatar URL and nickname, two background image URLs, a cid, and three colour
 * strings that default to empty rather than null.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers.bless;

import com.netease.cc.utils.JsonModel;

public class BlessDanmuModel extends JsonModel {
    public static class BlessPersonMode extends JsonModel {
        // 祝福人头像url
        public String purl;
        // 祝福人昵称
        public String nickname;
    }

    public int roomid;
    public String fromnick;
    public BlessPersonMode user_left;
    public BlessPersonMode user_right;
    public String face_bg_url;
    public String bg_url;
    //昵称颜色
    public String nickname_color = "";
    //描述颜色
    public String desc_color = "";
    //跳转地址颜色
    public String jump_link_color = "";

    public int cid;
}
