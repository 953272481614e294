/*
 * Holds a gift's sound effects as ranges of a number, each with an MP3 URL, parsed from a JSON
 * array with parseJson and queried with getMp3Effect.
 */
package com.netease.cc.activity.channel.common.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

import org.json.JSONArray;

public class GiftSoundEffectModel extends JsonModel {
    public static class GiftSoundEffectItem extends JsonModel {
        @SerializedName("range")
        public int[] range;
        @SerializedName("mp3")
        public String mp3Url;
    }

    public final ArrayList<GiftSoundEffectItem> items = new ArrayList<>();

    /**
     * The current items are replaced only when the parsed list is non-empty; an empty or
     * unparsable array keeps the previous items.
     */
    public void parseJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        List<GiftSoundEffectItem> list = JsonModel.parseArray(jsonArray, GiftSoundEffectItem.class);
        if (CollectionUtils.isNotEmpty(list)) {
            items.clear();
            items.addAll(list);
        }
    }

    /**
     * 根据数值所在区间获取音效文件
     * @param popularNo 数值
     * @return 音效url
     */
    @Nullable
    public String getMp3Effect(int popularNo) {
        // Ranges include both ends, so range [1,9] matches 1 and 9. The first matching item with a
        // non-empty URL wins, and matching items with empty URLs are skipped.
        for (GiftSoundEffectItem item : items) {
            if (popularNo >= item.range[0] && popularNo <= item.range[1]) {
                if (StringUtils.isNotEmpty(item.mp3Url)) {
                    return item.mp3Url;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
