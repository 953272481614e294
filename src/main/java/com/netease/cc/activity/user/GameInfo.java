/*
 * Holds a nullable name and a list of string values as a JsonModel. The no-argument constructor
 * goes through the mask constructor, where bit 1 replaces name with an empty string and bit 2
 * replaces value with null. Its mask of 3 sets both bits, so a new GameInfo starts with an empty
 * name and a null value.
 */
package com.netease.cc.activity.user;

import com.netease.cc.utils.JsonModel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class GameInfo extends JsonModel {
    @Nullable
    private String name;
    @Nullable
    private List<String> value;

    public GameInfo(String name, List value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? null : value);
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final List<String> getValue() {
        return this.value;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setValue(@Nullable List<String> value) {
        this.value = value;
    }

    public GameInfo(@Nullable String name, @Nullable List<String> value) {
        this.name = name;
        this.value = value;
    }

    public GameInfo() {
        this(null, null, 3, null);
    }
}
