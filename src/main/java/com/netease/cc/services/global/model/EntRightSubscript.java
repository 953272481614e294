/*
 * Serializable right-corner badge for an entertainment item, made of meta text, a numeric type and
 * an icon URL, with a toString for logging.
 */
package com.netease.cc.services.global.model;

import java.io.Serializable;

/**
 * 右标（娱乐）
 */
public class EntRightSubscript implements Serializable {
    public String meta;
    //1 娱乐 右标背景，文字读取meta字段展示  3 猜灯谜小游戏
    public int type;
    public String m_icon;

    @Override
    public String toString() {
        return "EntRightSubscript{" +
                "meta='" + meta + '\'' +
                ", type=" + type +
                ", m_icon='" + m_icon + '\'' +
                '}';
    }
}
