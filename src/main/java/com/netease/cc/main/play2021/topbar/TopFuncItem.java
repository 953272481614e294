/*
 * Abstract base for top-bar entries that are JSON models and diff items; each subclass reports one
 * of the view-type constants below.
 */
package com.netease.cc.main.play2021.topbar;

import com.netease.cc.utils.JsonModel;

import app.recycler2.DiffItem;

public abstract class TopFuncItem extends JsonModel implements DiffItem {

    //活动
    public static final int VIEW_ACT = 0;
    //玩伴
    public static final int VIEW_LORDANOR = 1;
    //好友
    public static final int VIEW_FRIEND = 2;

    public abstract int getViewType();

}
