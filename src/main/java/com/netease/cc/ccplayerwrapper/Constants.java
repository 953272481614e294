package com.netease.cc.ccplayerwrapper;

/**
 * 播放器封装层的常量
 */
public class Constants {

    /**
     * State of one play request; a play-URL reply is used only while PREPARING.
     */
    public enum PLAY_STATE {
        IDLE,
        PREPARING,
        PLAYING,
        STOPPED
    }
}
