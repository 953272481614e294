package com.netease.cc.solnenia.controller.sweep.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 麦位上的盲盒、礼物model
 */
public class MineSweepingGiftModel extends JsonModel {

    /**
     * 礼物id
     */
    @SerializedName("saleid")
    public int saleId;
    /**
     * 名称
     */
    public String name;
    /**
     * 数量
     */
    public int count;
    /**
     * 礼物icon
     */
    public String icon;
}
