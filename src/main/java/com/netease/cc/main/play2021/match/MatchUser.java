/*
 * JSON model holding one immutable, nullable purl string, set once in the constructor.
 */
package com.netease.cc.main.play2021.match;

import com.netease.cc.utils.JsonModel;

import org.jetbrains.annotations.Nullable;

public final class MatchUser extends JsonModel {
    @Nullable
    private final String purl;

    public MatchUser(@Nullable String purl) {
        this.purl = purl;
    }

    public final @Nullable String getPurl() {
        return purl;
    }
}
