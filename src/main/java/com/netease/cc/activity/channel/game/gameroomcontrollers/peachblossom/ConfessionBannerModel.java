/*
 * Package-private public-field holder extending JsonModel for a banner: link URL, text, sender and
 * receiver avatars and nicknames, three colour strings, room id and subcid.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom;

import com.netease.cc.utils.JsonModel;

class ConfessionBannerModel extends JsonModel {
    public String url;
    public String text;
    public String from_purl;
    public String to_purl;
    public String from_nick;
    public String to_nick;
    public String face_bg_url;
    public String nickname_color;
    public String desc_color;
    public String jump_link_color;
    public int room_id;
    public int subcid;
}
