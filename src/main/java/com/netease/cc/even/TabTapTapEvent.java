package com.netease.cc.even;

/**
 * Posted when the selected bottom tab (or a page standing for one) is tapped again; the page whose
 * index it carries scrolls back to the top.
 */
public class TabTapTapEvent {

    public final int tabIndex;

    public TabTapTapEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
