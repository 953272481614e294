/*
 * Describes one gift panel category, parsed from JSON with its sale id list. The caller adds or
 * sets the GiftModel objects for the category, which are then found by sale id. The gift list is
 * filled separately from the parsed saleIds and is not serialized by a @SerializedName key.
 */
package com.netease.cc.activity.channel.common.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class GiftTabModel extends JsonModel {

    /**
     * 礼物分类本地ID
     */
    @SerializedName("category_id")
    @NonNull
    public String categoryId = "";

    /**
     * 礼物分类本地名称
     */
    @SerializedName("category_name")
    @NonNull
    public String category = "";

    /**
     * 屏蔽假按钮：0关不屏蔽；1开启屏蔽
     */
    @SerializedName("block_quick_gift")
    public int shieldDisplay;

    /**
     * 展示样式
     */
    @SerializedName("show_type")
    public int showType;

    /**
     * 分类下的礼物id
     */
    @SerializedName("saleids")
    private final List<Integer> saleIds = new LinkedList<>();

    /**
     * Filled only through addGift or setGifts, in the order given.
     */
    private final List<GiftModel> gifts = new LinkedList<>();

    @Nullable
    public static GiftTabModel parse(JSONObject object) {
        return object != null ? JsonModel.parseObject(object, GiftTabModel.class) : null;
    }

    public void addGift(GiftModel gift) {
        if (gift != null) {
            gifts.add(gift);
        }
    }

    /**
     * 查找礼物的索引
     *
     * @param saleId 礼物ID
     * @return 礼物索引值
     */
    public int indexOfGift(int saleId) {
        int index = 0;
        for (GiftModel model : gifts) {
            if (model.SALE_ID == saleId) {
                return index;
            } else {
                index += 1;
            }
        }
        return -1;
    }

    /**
     * 是不是包含指定礼物
     */
    public boolean containGift(int saleId) {
        return indexOfGift(saleId) >= 0;
    }

    /**
     * 获取指定礼物对象
     */
    @Nullable
    public GiftModel getGift(int saleId) {
        for (GiftModel gift : gifts) {
            if (gift != null && gift.SALE_ID == saleId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Returns the backing list itself, so changes made by the caller change this tab.
     */
    @NonNull
    public List<Integer> getSaleIds() {
        return saleIds;
    }

    /**
     * Also the live backing list, not a copy.
     */
    @NonNull
    public List<GiftModel> getGifts() {
        return gifts;
    }

    /**
     * Clears first, so a null argument leaves the tab with no gifts.
     */
    public void setGifts(List<GiftModel> models) {
        gifts.clear();
        if (models != null) {
            gifts.addAll(models);
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Formats as name(id), for example "Hot(12)".
        return String.format("%s(%s)", category, categoryId);
    }
}
