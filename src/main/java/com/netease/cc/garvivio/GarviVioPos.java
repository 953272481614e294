package com.netease.cc.garvivio;

/**
 * Page positions at which a popup may be shown; the main page posts one per selected tab.
 */
public enum GarviVioPos {
    MAIN_DISCOVER,
    MAIN_MESSAGE,
    MAIN_MINE
}
