/*
 * Public facade exposing the persisted first_close_rec flag through static getter and setter that
 * delegate to the package-private base class.
 */
package com.netease.cc.activity.more.config;

public class MoreSettingConfig extends MoreSettingConfigImpl {

    /**
     * The static accessors never read or write this instance field; they go to the stored value.
     */
    public boolean firstCloseRec = true;

    public static boolean getFirstCloseRec() {
        return MoreSettingConfigImpl.getFirstCloseRec();
    }

    public static void setFirstCloseRec(boolean firstCloseRec) {
        MoreSettingConfigImpl.setFirstCloseRec(firstCloseRec);
    }
}
