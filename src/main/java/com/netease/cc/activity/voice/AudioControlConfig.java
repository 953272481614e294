/*
 * Public facade over AudioControlConfigImpl for voice volume and background state. Its static
 * methods delegate straight to the stored values, and the two instance fields are not read by
 * them.
 */
package com.netease.cc.activity.voice;

public class AudioControlConfig extends AudioControlConfigImpl {
    public boolean voiceBackState;
    public int voiceVolume;

    public static void setVoiceVolume(int value) {
        AudioControlConfigImpl.setVoiceVolume(value);
    }

    public static int getVoiceVolume(int defValue) {
        return AudioControlConfigImpl.getVoiceVolume(defValue);
    }

    public static boolean getVoiceBackState() {
        return AudioControlConfigImpl.getVoiceBackState();
    }

    public static void setVoiceBackState(boolean value) {
        AudioControlConfigImpl.setVoiceBackState(value);
    }

}
