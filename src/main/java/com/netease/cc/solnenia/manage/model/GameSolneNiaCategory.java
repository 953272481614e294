/*
 * Holds a category's name and catalog number, and returns the name as its display text.
 */
package com.netease.cc.solnenia.manage.model;

import text.TextSource;

import java.io.Serializable;

/**
 * 语音房游戏分类
 */
public class GameSolneNiaCategory implements TextSource, Serializable {
    public String name;
    public int catalog;

    @Override
    public String getText() {
        return name;
    }
}
