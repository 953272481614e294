/*
 * Describes one in-room game plugin parsed from JSON, with Gson mapping server keys such as
 * new_head, outer_url and show_time onto the fields. Field initializers supply the defaults
 * (shown, default type, not hidden), and these stay in place for keys the JSON omits. compareTo
 * orders plugins by descending priority, so sorting a list puts the highest priority first.
 */
package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间游戏全局插件实体类
 *
 */
public class GamePluginConfigModel implements Serializable, Comparable<GamePluginConfigModel> {

    public static final int TYPE_DEFAULT = 0;// 默认类型
    public static final int TYPE_BLESS = 1;// 祝一下

    /**
     * show_flag为1：显示，为0：不显示
     * headImgUrl  为 插件里 小图标
     * bgImgUrl  为 插件点击之后大图
     * priority  插件展示的优先级
     * anchor_show  是否展示主播 1 是->显示, 0 否->不显示
     * content 提示内容
     * type 插件类型， 祝一下  为1
     * active_name 活动名称， 祝一下 需要
     * browser_style  0表示用普通的展示方式 1表示 用添加了一些输入框的
     * outer_url:活动链接，外部跳转
     * show_time 大图展示时长(秒) -1 为不需要自动关闭
     * countdown:倒计时 后端算好剩余秒数，前端做处理 -1 表示不需要倒计时
     * textcolor 文案颜色，如果色值需要满足透明度30%，只需要写色值即可，例如：#ff0000;如果色值不需要特殊透明度 需要再前面+ff :#ffff0000;
     */
    public int show_flag = 1;
    public String content;
    public String textcolor;
    @SerializedName("new_head")
    public String headImgUrl;
    @SerializedName("new_back")
    public String bgImgUrl;
    public int priority;
    public int anchor_show;
    /**
     * Starting at TYPE_DEFAULT means a payload with no type is not treated as TYPE_BLESS.
     */
    public int type = TYPE_DEFAULT;
    public String active_name;
    @SerializedName("outer_url")
    public String outerUrl;
    public int browser_style;
    @SerializedName("is_temporary")
    //1：不隐藏，2：隐藏该插件（同时不显示）
    public int isTemporary = 1;
    /**
     * Stays null when game_type_list is absent, so readers must check it before iterating.
     */
    @SerializedName("game_type_list")
    public List<Integer> gameTypeList;
    public int countdown;
    @SerializedName("show_time")
    public int showTime;
    @SerializedName("ad_version_start")
    public String version_start;
    @SerializedName("ad_version_end")
    public String version_end;
    public BlessMsgModel blessMsgModel;

    @Override
    public String toString() {
        return "GamePluginConfigModel{" +
                "show_flag=" + show_flag +
                ", content='" + content + '\'' +
                ", textcolor='" + textcolor + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", bgImgUrl='" + bgImgUrl + '\'' +
                ", priority=" + priority +
                ", anchor_show=" + anchor_show +
                ", type=" + type +
                ", active_name='" + active_name + '\'' +
                ", outerUrl='" + outerUrl + '\'' +
                ", browser_style=" + browser_style +
                ", isTemporary=" + isTemporary +
                ", gameTypeList=" + gameTypeList +
                ", countdown=" + countdown +
                ", showTime=" + showTime +
                ", version_start='" + version_start + '\'' +
                ", version_end='" + version_end + '\'' +
                ", blessMsgModel=" + blessMsgModel +
                '}';
    }

    @Override
    public int compareTo(GamePluginConfigModel p) {
        // A null argument returns -1, which places this plugin ahead of it.
        if (p == null)
            return -1;

        // Subtracting in reverse gives descending order: this.priority 5 against p.priority 2
        // gives 2 - 5 = -3, so this plugin sorts first.
        return p.priority - this.priority;
    }
}
