/*
 * Describes one bottom-bar tip bubble in the room: the module and bubble it belongs to, its text,
 * how long to show it, whether it can be closed for good, and an orientation filter.
 * isOrientationMatch checks that filter against the current rotation. The constants are the module
 * keys, and two of them are templates that take a playId.
 */
package com.netease.cc.activity.channel.game.model;

import com.netease.cc.utils.DeviceInfo;

import java.util.List;

public class RoomBottomTipModel {

    public String module_id; // 模块ID

    public String bubble_id; // 气泡ID
    public String msg; // 气泡内容

    public String config_type; // 污点类型

    public String playId;

    public static final String CONFIG_TYPE_INVOKE = "invoke"; //调用native方法使用此污点

    public String orientation = "";//传horizontal或者vertical表示匹配横屏/竖屏，""或者其他任意随便传表示匹配所有。
    public List<String> os_type_list;

    public int show_time; // 显示时长

    public int close; // 是否永久关闭

    public String version;//黄点配置更新的版本号

    public boolean isShowing = false;

    /**
     * Only the two explicit values restrict anything: "vertical" fails in landscape, "horizontal"
     * fails in portrait, and "" or any other text passes both, so a model left at its default
     * orientation always matches.
     */
    public boolean isOrientationMatch(int orientPort){
        boolean landscape = DeviceInfo.isLandscapeRotation(orientPort);
        if (landscape && onlyPortrait()) {
            return false; //横屏时如果要求只在竖屏显示则不显示
        }
        if (!landscape && onlyLandscape()) {
            return false; //竖屏时如果要求只在横屏显示则不显示
        }
        return true;
    }

    public boolean onlyLandscape() {
        return "horizontal".equals(orientation);
    }

    public boolean onlyPortrait() {
        return "vertical".equals(orientation);
    }

    //===================== 常量 =========================//

    // 语音派对游戏直播间底部TIP start
    public static final String ROOM_BOTTOM_SHARE_TIP = "room_bottom_share_tip"; //语音派对房间游戏直播间分享
    public static final String ROOM_BOTTOM_GIFT_TIP = "room_bottom_gift_tip"; //语音派对房间游戏直播间礼物
    /**
     * The %s slot takes the playId, so a playId of 7 yields room_bottom_play_tip_7.
     */
    public static final String ROOM_BOTTOM_PLAY_TIP_PLAYID = "room_bottom_play_tip_%s"; //语音派对房间游戏直播间互动，需要合并playId
    public static final String ROOM_BOTTOM_PLAY_TIP_MORE = "room_bottom_play_tip_more"; //语音派对房间游戏直播间更多
    /**
     * This key is built the same way; a playId of 7 gives room_bottom_play_tip_7_more.
     */
    public static final String ROOM_BOTTOM_PLAY_TIP_PLAYID_MORE = "room_bottom_play_tip_%s_more"; //语音派对房间游戏直播间更多，需要合并playId
    public static final String ROOM_BOTTOM_MINE_TIP = "room_bottom_mine_tip"; //语音派对房间游戏直播间我的
    public static final String ROOM_BOTTOM_SETTING_TIP = "room_bottom_setting_tip"; //语音派对房间游戏直播间设置
    // 语音派对游戏直播间底部TIP end

    @Override
    public String toString() {
        return "RoomBottomTipModel{" +
                "module_id='" + module_id + '\'' +
                ", bubble_id='" + bubble_id + '\'' +
                ", msg='" + msg + '\'' +
                ", orientation='" + orientation + '\'' +
                ", show_time=" + show_time +
                ", close=" + close +
                ", isShowing=" + isShowing +
                ", version='" + version + '\'' +
                '}';
    }
}
