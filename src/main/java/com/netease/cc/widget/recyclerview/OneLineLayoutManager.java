package com.netease.cc.widget.recyclerview;

/** Lays items out left to right on a single line; items that do not fit are not shown. */
public class OneLineLayoutManager extends FlowLayoutManager {

    public OneLineLayoutManager() {
        super(1);
    }
}
