/*
 * Plain serializable holder for one banner skin: an id and name, the portrait and landscape
 * background image URLs, text colors stored as hex without a leading '#', and the divider and
 * ticket image URLs that ShoutBannerConfigView loads.
 */
package com.netease.cc.activity.channel.game.plugin.shoutbanner.model;

import java.io.Serializable;

public class BannerSkinConfigModel implements Serializable {
    public int skin_id;
    public String name;
    /** 竖屏背景图片 */
    public String v_bg_img;
    /** 横屏背景图片 */
    public String h_bg_img;
    /** 昵称文字颜色 */
    public String nick_color;
    /** 发言文字颜色 */
    public String msg_color;
    /** 默认文字颜色 */
    public String desc_color;
    /** 分割线*/
    public String div_img;
    /** 票图片*/
    public String ticket_img;
}
