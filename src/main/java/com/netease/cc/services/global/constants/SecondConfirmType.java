/*
 * Lists second-confirm kinds, each with an integer priority formed by adding one to an earlier
 * constant's value, starting from 0.
 */
package com.netease.cc.services.global.constants;

public enum SecondConfirmType {
    TEAM_AUDIO_EXPOSURE(0),
    /**
     * Only constants declared above can be referenced here, because later ones have not been
     * created yet.
     */
    AUDIO_HALL_GUIDE_DIALOG(TEAM_AUDIO_EXPOSURE.priority + 1),
    GAME_AUDIO_FLOAT(AUDIO_HALL_GUIDE_DIALOG.priority + 1),
    //获取首页语音厅浮窗
    AUDIO_HALL_FLOAT(GAME_AUDIO_FLOAT.priority + 1),
    //语音厅跳转弹窗
    AUDIO_HALL_LINK(AUDIO_HALL_FLOAT.priority + 1),
    VOICE_LIVE(AUDIO_HALL_LINK.priority + 1),
    TRAVEL_PLAY(VOICE_LIVE.priority + 1),
    CARE_GUIDE(TRAVEL_PLAY.priority + 1),
    WATCH_POINT(CARE_GUIDE.priority + 1),
    AUDIO_DRAINAGE_EXIT(WATCH_POINT.priority + 1),
    TEAM_AUDIO_FLOAT(CARE_GUIDE.priority + 1);//获取开黑组队浮窗

    public int priority;

    SecondConfirmType(int priority) {
        this.priority = priority;
    }
}
