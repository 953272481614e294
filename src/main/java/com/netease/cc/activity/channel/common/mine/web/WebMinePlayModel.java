package com.netease.cc.activity.channel.common.mine.web;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;

/**
 * An entry that opens its link in a web page: a present page (TYPE_PRESENT) or another H5 play
 * (TYPE_WEB).
 */
public class WebMinePlayModel extends BaseMinePlayModel {

    public WebMinePlayModel(int entranceType) {
        this.entranceType = entranceType;
    }
}
