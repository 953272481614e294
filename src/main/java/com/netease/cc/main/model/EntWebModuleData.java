/*
 * Holds a web module's URL and aspect ratio, with value equality over both fields.
 */
package com.netease.cc.main.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.Objects;

public class EntWebModuleData extends JsonModel {
    @SerializedName("web_url")
    public String webUrl = "";

    //宽高比
    public double ratio;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance compare equal to this one, unlike a getClass check.
        if (!(o instanceof EntWebModuleData)) {
            return false;
        }
        EntWebModuleData that = (EntWebModuleData) o;
        return Objects.equals(webUrl, that.webUrl) && ratio == that.ratio;
    }

    @Override
    public int hashCode() {
        // The sum is computed as a double and then truncated, so with a null webUrl a ratio of
        // 1.78 hashes to 1.
        return (int) ((webUrl != null ? webUrl.hashCode() : 0) * 31 + ratio);
    }

    @Override
    public String toString() {
        return "EntWebModuleData{" +
                "webUrl='" + webUrl + '\'' +
                ", ratio=" + ratio +
                '}';
    }
}
