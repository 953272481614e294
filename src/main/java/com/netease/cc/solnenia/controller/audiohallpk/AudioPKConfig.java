/*
 * Config class that adds an in-memory dsqMountClicked flag, false by default.
 */
package com.netease.cc.solnenia.controller.audiohallpk;

public class AudioPKConfig extends AudioPKConfigImpl {
    public boolean dsqMountClicked = false;
}
