/*
 * Gson-mapped income response with the overall total and the list of income records.
 * createTitleModel builds the month bar items that can be mixed into such a list.
 */
package com.netease.cc.componentgift.ccwallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SanrenIncomeModel implements Serializable {
    /**
     * 总收益
     */
    @SerializedName("totalgoldings")
    public long totalGold;
    @SerializedName("info")
    public List<GiftIncomeBillItem> incomeItems;

    /**
     * Example: createTitleModel(3, 1200) returns an item with viewType 2, currentMonth 3 and
     * currentMonthTotal 1200, with every record field left at its default.
     */
    public static GiftIncomeBillItem createTitleModel(int month, long monthTotal) {
        GiftIncomeBillItem model = new GiftIncomeBillItem();
        model.viewType = GiftIncomeBillItem.VIEW_TYPE_BAR;
        model.currentMonth = month;
        model.currentMonthTotal = monthTotal;
        return model;
    }


}
