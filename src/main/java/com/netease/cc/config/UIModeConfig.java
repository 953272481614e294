/*
 * Maps the stored UI mode int to dark or light: 0 means dark and 1 means light, and because the
 * stored mode defaults to 0, dark is reported until a mode is set.
 */
package com.netease.cc.config;

public class UIModeConfig extends UIModeConfigImpl {

    public static final int CUSTOM_DARK_MODE = 0;
    public static final int CUSTOM_LIGHT_MODE = 1;

    public int currentUiMode;

    public static boolean isDarkMode() {
        int currentMode = getCurrentUiMode();
        return currentMode == CUSTOM_DARK_MODE;
    }

    public static void setDarkMode() {
        setCurrentUiMode(CUSTOM_DARK_MODE);
    }

    public static void setLightMode() {
        setCurrentUiMode(CUSTOM_LIGHT_MODE);
    }
}
