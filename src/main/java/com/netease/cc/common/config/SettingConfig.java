/*
 * Public entry point for the notification settings: each static method forwards straight to
 * SettingConfigImpl, which reads and writes boolean switches in the CommonPref store. The instance
 * fields hold the same switches and start as true, matching the default the getters return when
 * nothing is stored. Because SettingConfigImpl is package-private, code outside the package
 * reaches its other static members, such as setAnchorNtSettingState, through this class by
 * inheritance.
 */
package com.netease.cc.common.config;

public class SettingConfig extends SettingConfigImpl {

    public static boolean getAnchorNtSettingState() {
        return SettingConfigImpl.getAnchorNtSettingState();
    }

    public static void setMsgNtSettingState(boolean openNtState) {
        SettingConfigImpl.setMsgNtSettingState(openNtState);
    }

    public static boolean getMsgNtSettingState() {
        return SettingConfigImpl.getMsgNtSettingState();
    }

    public static void setMsgNtVoiceState(boolean openNtVoiceState) {
         SettingConfigImpl.setMsgNtVoiceState(openNtVoiceState);
    }


    public static boolean getMsgNtVoiceState() {
        return SettingConfigImpl.getMsgNtVoiceState();
    }

    public static void setMsgNtVibrateState(boolean openNtVibrateState) {
        SettingConfigImpl.setMsgNtVibrateState(openNtVibrateState);
    }

    public static boolean getMsgNtVibrateState() {
        return SettingConfigImpl.getMsgNtVibrateState();
    }


    public static void setMsgNtAtState(boolean openNtAtState) {
        SettingConfigImpl.setMsgNtAtState(openNtAtState);
    }


    public static boolean getMsgNtAtState() {
        return SettingConfigImpl.getMsgNtAtState();
    }


    /**
     * Defaults to true, so the voice-room live notification counts as on until a false value is
     * written.
     */
    public static boolean getSolneNiaOpenLiveNtState() {
        return SettingConfigImpl.getSolneNiaOpenLiveNtState();
    }


    // 是否关闭主播通知  --  true 不关闭  false关闭
    public boolean anchorNtSettingState = true;

    // 消息和通知设置是否开启  -- true  不关闭  false关闭
    public boolean msgNtSettingState = true;

    // 消息提示音是否开启   -- true  不关闭  false关闭
    public boolean msgNtVoiceState = true;

    // 消息震动设置是否开启    -- true  不关闭  false关闭
    public boolean msgNtVibrateState = true;

    // 消息-提到我的通知是否开启    -- true  不关闭  false关闭
    public boolean msgNtAtState = true;

    /*
     *  语音厅栏目开播通知
     *  true -- 开启
     *  false -- 关闭
     */
    public boolean solneNiaOpenLiveNtState = true;


}
