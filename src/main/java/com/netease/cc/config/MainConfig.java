/*
 * Publicly exposes the per-type play-matched setter from MainConfigImpl.
 */
package com.netease.cc.config;

public class MainConfig extends MainConfigImpl {

    public boolean hasPlayMatched;


    public static void setHasPlayMatched(String type, boolean hasPlayMatched) {
        MainConfigImpl.setHasPlayMatched(type, hasPlayMatched);
    }
}
