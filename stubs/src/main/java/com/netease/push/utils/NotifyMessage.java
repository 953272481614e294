/*
 * Stand-in for the NetEase push client's message (com.netease.push.utils, no Maven artifact): a
 * notification's title, text, extra payload and icon.
 */
package com.netease.push.utils;

public class NotifyMessage {

    private final String title;
    private final String msg;
    private final String ext;
    private int icon;

    public NotifyMessage(String title, String msg, String ext) {
        this.title = title;
        this.msg = msg;
        this.ext = ext;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getExt() {
        return ext;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "NotifyMessage{title=" + title + ", msg=" + msg + ", ext=" + ext + "}";
    }
}
