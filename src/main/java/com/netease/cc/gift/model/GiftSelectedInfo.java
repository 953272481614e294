/*
 * Records a gift selection as tab, category tab, page and position indices plus the selected
 * GiftModel, and is Serializable so it can travel as serialized state. The constructors differ in
 * whether they guard against a null model, and isSameSelectedGift compares two selections by all
 * four indices and the model's sale id.
 */
package com.netease.cc.gift.model;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.GiftModel;

import java.io.Serializable;

public class GiftSelectedInfo implements Serializable {
    public String actType;
    public int selectedTab;
    public int selectedCategoryTab = 0;
    public int selectedPage;
    public int selectedPos;
    public GiftModel giftModel;

    public GiftSelectedInfo(int tab) {
        this.selectedTab = tab;
        this.selectedPage = 0;
        // Position starts at -1, outside any valid index, while page starts at 0 and category tab
        // keeps its field default of 0.
        this.selectedPos = -1;
        this.giftModel = new GiftModel();
    }

    /**
     * Returns this so the call can be chained straight after a constructor.
     */
    public GiftSelectedInfo actType(String actType) {
        this.actType = actType;
        return this;
    }

    public GiftSelectedInfo(int tab, GiftModel giftModel) {
        this.selectedTab = tab;
        this.selectedPage = 0;
        this.selectedPos = -1;
        // A null model is swapped for an empty GiftModel, so giftModel is never null after this
        // constructor.
        this.giftModel = giftModel == null ? new GiftModel() : giftModel;
    }

    /**
     * Stores giftModel as given, null included; the four-argument form below does the same and
     * leaves selectedCategoryTab at 0.
     */
    public GiftSelectedInfo(int tab, int categoryTab, int page, int position, GiftModel giftModel) {
        this.selectedTab = tab;
        this.selectedCategoryTab = categoryTab;
        this.selectedPage = page;
        this.selectedPos = position;
        this.giftModel = giftModel;
    }

    public GiftSelectedInfo(int tab, int page, int position, GiftModel giftModel) {
        this.selectedTab = tab;
        this.selectedPage = page;
        this.selectedPos = position;
        this.giftModel = giftModel;
    }

    /**
     * True only when all four indices match and both models are non-null with the same SALE_ID, so
     * two selections with null models never match; a null argument throws NullPointerException.
     */
    public boolean isSameSelectedGift(GiftSelectedInfo giftSelectedInfo) {
        return this.selectedTab == giftSelectedInfo.selectedTab
                && this.selectedCategoryTab == giftSelectedInfo.selectedCategoryTab
                && this.selectedPage == giftSelectedInfo.selectedPage
                && this.selectedPos == giftSelectedInfo.selectedPos
                && this.giftModel != null && giftSelectedInfo.giftModel != null
                && this.giftModel.SALE_ID == giftSelectedInfo.giftModel.SALE_ID;
    }

    @Override
    @androidx.annotation.NonNull
    public String toString() {
        // Prints an empty name when giftModel is null.
        return String.format("GiftSelectedInfo(tab:%s, category:%s, page:%s, pos:%s, %s)", selectedTab, selectedCategoryTab, selectedPage, selectedPos, giftModel != null ? giftModel.NAME : "");
    }
}
