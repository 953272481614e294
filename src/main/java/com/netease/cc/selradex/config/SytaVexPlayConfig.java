/*
 * Public facade over the package-private store, so code in other packages can read and write the
 * first-denoise flag through static calls.
 */
package com.netease.cc.selradex.config;

public class SytaVexPlayConfig extends SytaVexPlayConfigImpl {

    //语音区是否是第一次开启直播间降噪
    public boolean isFirstOpenDenoise = true;

    public static boolean getIsFirstOpenDenoise() {
        return SytaVexPlayConfigImpl.getIsFirstOpenDenoise();
    }

    public static void setIsFirstOpenDenoise(boolean isFirstOpenDenoise) {
        SytaVexPlayConfigImpl.setIsFirstOpenDenoise(isFirstOpenDenoise);
    }
}
