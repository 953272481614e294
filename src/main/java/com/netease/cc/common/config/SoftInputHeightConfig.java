/*
 * Records the soft keyboard height per screen orientation for whichever input method is currently
 * the system default. It looks up that input method's id from secure settings on every call and
 * passes it to the keyed store methods in SoftInputHeightConfigImpl.
 */
package com.netease.cc.common.config;

import android.provider.Settings;

import app.ui.common.AppContext2;

public class SoftInputHeightConfig extends SoftInputHeightConfigImpl {


    private static String getSoftInputName() {
        // Read fresh on each call, so after the user switches keyboards the lookup uses the new
        // keyboard's entry.
        return Settings.Secure.getString(AppContext2.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    /**
     * 根据输入法获取对应的软件盘高度，保存height=0，可以兼容各种系统的输入法，而不会其它的字段，防止出现混乱
     * @param orientation  屏幕方向
     * @return softHeight
     */
    public static int getSoftInputHeight(int orientation) {
        return getSoftInputHeight(getSoftInputName(), orientation);
    }

    /**
     * 根据输入法获取对应的软件盘高度，保存height=0，可以兼容各种系统的输入法，而不会其它的字段，防止出现混乱
     * @param orientation  屏幕方向
     * @param softHeight  软键盘高度
     */
    public static void setSoftInputHeight(int orientation, int softHeight) {
        setSoftInputHeight(getSoftInputName(), orientation, softHeight);
    }

    public int softInputHeight;

}
