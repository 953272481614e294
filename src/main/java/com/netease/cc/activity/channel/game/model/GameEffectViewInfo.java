/*
 * Holds a view to show together with its parent view and a width; the views are set once in the
 * constructor and read through getters, while width stays a public field.
 */
package com.netease.cc.activity.channel.game.model;

import android.view.View;

public class GameEffectViewInfo{

    private View wrShowView;//显示的视图
    private View wrParentView;//关联的父视图
    public int width; //视图宽

    public GameEffectViewInfo(View show, View parent, int width) {
        wrShowView = show;
        wrParentView = parent;
        this.width = width;
    }

    public View getParentView() {
        return wrParentView;
    }

    public View getShowView() {
        return wrShowView;
    }
}
