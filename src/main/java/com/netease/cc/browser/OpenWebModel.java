/*
 * Holds the options for opening a web page: the URL, open mode, delay, extras, browser layout
 * type, and flags for full screen, auto close, activity id, match and keyboard fitting.
 * BROWSER_TYPE maps the integer codes -1 to 3 to layout types.
 */
package com.netease.cc.browser;

import org.json.JSONObject;

public class OpenWebModel {
    /**
     * Each constant carries its integer code; getIntValue() and valueOf(int) convert in both
     * directions.
     */
    public enum BROWSER_TYPE {
        /**
         * 未知类型
         */
        BROWSER_TYPE_UNKNOWN(-1),
        /**
         * 旧版本支持
         */
        BROWSER_TYPE_OLD(0),
        /**
         * 全屏支持
         */
        BROWSER_TYPE_FULL(1),
        /**
         * 半屏支持
         */
        BROWSER_TYPE_HALF(2),
        /**
         * 任意位置支持
         */
        BROWSER_TYPE_ANYWHERE(3);
        private int mIntValue;
        BROWSER_TYPE(int value) {
            mIntValue = value;
        }
        public int getIntValue() {
            return mIntValue;
        }

        /**
         * This overloads the enum's built-in valueOf(String). Any integer outside -1 to 3 yields
         * null rather than BROWSER_TYPE_UNKNOWN; for example, valueOf(4) gives null.
         */
        public static BROWSER_TYPE valueOf(int intValue){
            switch (intValue){
                case -1:
                    return BROWSER_TYPE_UNKNOWN;
                case 0:
                    return BROWSER_TYPE_OLD;
                case 1:
                    return BROWSER_TYPE_FULL;
                case 2:
                    return BROWSER_TYPE_HALF;
                case 3:
                    return BROWSER_TYPE_ANYWHERE;
                default:
                    return null;
            }
        }
    }

    public String url = "";
    public int openMode = 0;
    /**
     * autoClose and fitKeyboard have no setters here, so they are read and written directly as
     * public fields.
     */
    public boolean autoClose = false;
    public boolean fullScreen = false;
    public JSONObject extras;
    public BROWSER_TYPE browserType;
    public double delaySeconds;
    /**
     * Id of the activity the page belongs to, 0 when unset.
     */
    public int actId;
    /**
     * Whether the page belongs to a match activity.
     */
    public boolean match;
    /**
     * Whether the page's layout moves up with the soft keyboard.
     */
    public boolean fitKeyboard;

    /**
     * Repeats the field initialisers. actId, match and fitKeyboard keep their defaults of 0 and
     * false, and browserType starts as BROWSER_TYPE_UNKNOWN rather than null.
     */
    public OpenWebModel(){
        url = "";
        openMode = 0;
        extras = null;
        browserType = BROWSER_TYPE.BROWSER_TYPE_UNKNOWN;
        autoClose = false;
        fullScreen = false;
        delaySeconds = 0;
    }

    /**
     * 获取打开模式
     * @return num
     */
    public int getOpenMode() {
        return openMode;
    }

    /**
     * 获取延时
     * @return num
     */
    public double getDelaySeconds() {
        return delaySeconds;
    }

    /**
     * 获取界面类型
     * @return BROWSER_TYPE
     */
    public BROWSER_TYPE getBrowserType() {
        return browserType;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getUrl() {
        return url;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public void setDelaySeconds(double delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setBrowserType(BROWSER_TYPE browserType) {
        this.browserType = browserType;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
