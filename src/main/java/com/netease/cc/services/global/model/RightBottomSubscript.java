/*
 * A subscript made of a name and an icon URL read from the "m_icon" key. Equality and hashing use
 * both fields, while isNotEmpty looks only at the icon.
 */
package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.Objects;

public class RightBottomSubscript extends JsonModel {
    public String name;

    @SerializedName("m_icon")
    public String iconUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RightBottomSubscript that = (RightBottomSubscript) o;
        // Both fields must match: the same icon with a different name is unequal, and two nulls
        // count as matching.
        return Objects.equals(iconUrl, that.iconUrl) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(iconUrl, name);
    }

    public boolean isNotEmpty(){
        // A non-empty name with an empty or null icon still counts as empty here.
        return StringUtils.isNotEmpty(this.iconUrl);
    }

    @Override
    public String toString() {
        return "RightBottomSubscript{" +
                "name='" + name + '\'' +
                ", iconUrl='" + iconUrl +
                '}';
    }
}
