/*
 * Exposes one feature's disco toggles, tip flags and per-room or per-key tip values to callers
 * outside the package. Every static method forwards its arguments unchanged to the same-named
 * method of SolneNiaConfigImpl, so storage, key naming and defaults are all decided there. The
 * instance fields are set at construction and are neither read nor written by these static
 * methods.
 */
package com.netease.cc.solnenia.config;

/**
 * Public entry point to the package-private store class. Each static method forwards unchanged, so
 * defaults come from SolneNiaConfigImpl: disco toggles read true and tip flags read false when
 * never written.
 */
public class SolneNiaConfig extends SolneNiaConfigImpl{
    /**
     * These initial values line up with the store defaults: true for the four disco toggles, false
     * for the tip flags and 0 for the two longs.
     */
    public boolean isDiscoAudioOpen = true;
    public boolean isDiscoVibrateOpen = true;
    public boolean isDiscoDanceOpen = true;
    public boolean isDiscoBackgroundOpen = true;
    public long needShowFloatWindowSettingTip;
    public boolean hasShowGuestHeartPlayTips = false;
    public boolean hasShowUserHeartPlayTips = false;
    public boolean isPhotoClickableTips = false;
    public boolean needShowMultiControlBtnTip = false;
    public long showCarouseTipsDate;

    public static void setIsDiscoAudioOpen(boolean isDiscoAudioOpen) {
        SolneNiaConfigImpl.setIsDiscoAudioOpen(isDiscoAudioOpen);
    }

    public static void setIsDiscoVibrateOpen(boolean isDiscoVibrateOpen) {
        SolneNiaConfigImpl.setIsDiscoVibrateOpen(isDiscoVibrateOpen);
    }

    public static void setIsDiscoDanceOpen(boolean isDiscoDanceOpen) {
        SolneNiaConfigImpl.setIsDiscoDanceOpen(isDiscoDanceOpen);
    }

    public static void setIsDiscoBackgroundOpen(boolean isDiscoBackgroundOpen) {
        SolneNiaConfigImpl.setIsDiscoBackgroundOpen(isDiscoBackgroundOpen);
    }

    /**
     * roomId selects which per-room entry is written. The getter below must be given the same
     * roomId to read it back; any other roomId sees the default 0.
     */
    public static void setNeedShowFloatWindowSettingTip(String roomId,long needShowFloatWindowSettingTip) {
        SolneNiaConfigImpl.setNeedShowFloatWindowSettingTip(roomId,needShowFloatWindowSettingTip);
    }

    public static boolean getIsDiscoAudioOpen() {
        return SolneNiaConfigImpl.getIsDiscoAudioOpen();
    }

    public static boolean getIsDiscoVibrateOpen() {
        return SolneNiaConfigImpl.getIsDiscoVibrateOpen();
    }

    public static boolean getIsDiscoDanceOpen() {
        return SolneNiaConfigImpl.getIsDiscoDanceOpen();
    }

    public static boolean getIsDiscoBackgroundOpen() {
        return SolneNiaConfigImpl.getIsDiscoBackgroundOpen();
    }

    /**
     * Returns 0 for a roomId that was never written.
     */
    public static long getNeedShowFloatWindowSettingTip(String roomId){
        return SolneNiaConfigImpl.getNeedShowFloatWindowSettingTip(roomId);
    }

    public static void setHasShowGuestHeartPlayTips(boolean isShow){
        SolneNiaConfigImpl.setHasShowGuestHeartPlayTips(isShow);
    }

    public static boolean getHasShowGuestHeartPlayTips(){
        return SolneNiaConfigImpl.getHasShowGuestHeartPlayTips();
    }

    public static void setHasShowUserHeartPlayTips(boolean isShow){
        SolneNiaConfigImpl.setHasShowUserHeartPlayTips(isShow);
    }

    public static boolean getHasShowUserHeartPlayTips(){
        return SolneNiaConfigImpl.getHasShowUserHeartPlayTips();
    }

    public static void setIsPhotoClickableTips(boolean isShow){
        SolneNiaConfigImpl.setIsPhotoClickableTips(isShow);
    }

    public static boolean getIsPhotoClickableTips(){
        return SolneNiaConfigImpl.getIsPhotoClickableTips();
    }

    /**
     * Values are kept per key in the same way as the float window tip, and a key that was never
     * written reads 0.
     */
    public static void setShowCarouseTipsDate(String key,long date){
        SolneNiaConfigImpl.setShowCarouseTipsDate(key,date);
    }

    public static long getShowCarouseTipsDate(String key){
        return SolneNiaConfigImpl.getShowCarouseTipsDate(key);
    }

    public static void setNeedShowMultiControlBtnTip(String key,boolean value) {
        SolneNiaConfigImpl.setNeedShowMultiControlBtnTip(key,value);
    }

    /**
     * Unlike the other getters, this one lets the caller pick the default: defaultShow is returned
     * when nothing is stored for key. The key is passed where SolneNiaConfigImpl names the
     * parameter roomId.
     */
    public static boolean getNeedShowMultiControlBtnTip(String key,boolean defaultShow) {
        return SolneNiaConfigImpl.getNeedShowMultiControlBtnTip(key,defaultShow);
    }

}
