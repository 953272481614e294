/*
 * Holds one row of round settlement data: an icon drawable id, a count and a box name, all set
 * once by the constructor and kept in public fields.
 */
package com.netease.cc.solnenia.controller.sweep.model;

import java.io.Serializable;

/**
 * 结算数据里面，单轮返回的盒子数量的数据
 */
public class MineSweepRoundResBoxModel implements Serializable {

    /**
     * 名称对应的图标
     */
    public int drawableId;
    /**
     * 数量
     */
    public int num;
    /**
     * 名称
     */
    public String boxName;

    public MineSweepRoundResBoxModel(int iconResId, int num, String boxName) {
        this.drawableId = iconResId;
        this.num = num;
        this.boxName = boxName;
    }
}
