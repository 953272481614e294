/*
 * Serializable holder for a main tab's position and hidden flag, plus the previous main tab
 * position (default 0) and a tag id.
 */
package com.netease.cc.live.model;

import java.io.Serializable;

public class MainFragmentHiddenModel implements Serializable {

    //当前tab信息
    public int mTabPos;
    public boolean mHidden;
    public int preMainTabPos = 0;
    public String tagId ;

    public MainFragmentHiddenModel(int tabPos, boolean hidden) {
        this.mTabPos = tabPos;
        this.mHidden = hidden;
    }
}
