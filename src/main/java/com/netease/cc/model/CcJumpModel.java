package com.netease.cc.model;

import java.io.Serializable;

/**
 * Serializable jump target made of a tab, a sub-tab and an activity string, with string constants
 * for a data key and the main page name.
 */
public class CcJumpModel implements Serializable {
    public static final String KEY_JUMP_TO_MAIN_DATA = "key_jump_to_main_data";
    public static final String MAIN_PAGE = "main";

    public String tab;
    public String subTab;
    public String activityStr;
}
