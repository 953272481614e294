/*
 * Holds one purchasable bag parsed from a JSON object, with its prices, purchase limit and the
 * gifts it contains. The constructor reads the scalar fields and fills the gift list through
 * addBagGift, which getBagGift, getBagGiftNum and getBagGiftColumn then read. getRemainNum and
 * getRemainDesc derive how many more bags may be bought from numLimit and num.
 */
package com.netease.cc.selradex.mall.model;

import com.netease.cc.selradex.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class BagModel implements Serializable {
    public static final int LIMIT_BY_DAY = 1;
    public static final int LIMIT_BY_WEEK = 2;

    public static final int BUY_TYPE_TO_PACKAGE = 1;
    public static final int BUY_TYPE_TO_ANCHOR = 2;

    public int bagId;
    public int bagType;
    public int limitCycle = LIMIT_BY_DAY;
    public int numLimit;
    public int num;
    public int consumeType = 3;
    public int consumeSaleId = -1;
    public int price;
    public int discountPrice;
    public String discount;
    public String bagName;
    public String bagDesc;
    public String consumeIcon;
    public String consumeName;
    public List<BagGiftModel> mGiftList;

    /**
     * A null object leaves the field defaults (limitCycle LIMIT_BY_DAY, consumeType 3,
     * consumeSaleId -1); otherwise optInt and optString overwrite every field, with 0 or an empty
     * string for missing keys, so those defaults do not survive parsing.
     */
    public BagModel(JSONObject object) {
        if (object == null) {
            return;
        }

        bagId = object.optInt("bagId");
        bagType = object.optInt("bagType");
        limitCycle = object.optInt("limit_cycle");
        numLimit = object.optInt("numLimit");
        num = object.optInt("num");
        consumeType = object.optInt("consumeType");
        price = object.optInt("price");
        discountPrice = object.optInt("discountPrice");
        discount = object.optString("discount");
        bagName = object.optString("bagName");
        bagDesc = object.optString("bagDesc");
        consumeIcon = object.optString("consume_saleid_icon");
        consumeName = object.optString("consume_name", "");
        consumeSaleId = object.optInt("consume_saleid");

        // Each array entry becomes a BagGiftModel; mGiftList stays null when the array is missing
        // or empty.
        JSONArray array = object.optJSONArray("giftList");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                BagGiftModel bagGiftModel = new BagGiftModel(obj);
                addBagGift(bagGiftModel);
            }
        }
    }

    /**
     * Creates the list on the first call even when the gift is null, but skips null gifts, so
     * every stored entry is non-null.
     */
    public void addBagGift(BagGiftModel bagGiftModel) {
        if (mGiftList == null) {
            mGiftList = new ArrayList<>();
        }

        if (bagGiftModel != null) {
            mGiftList.add(bagGiftModel);
        }
    }

    public BagGiftModel getBagGift(int position) {
        if (position >= 0 && position < getBagGiftNum()) {
            return mGiftList.get(position);
        }
        return null;
    }

    public int getBagGiftNum() {
        return mGiftList == null ? 0 : mGiftList.size();
    }

    /**
     * Up to two gifts use one column each; three or more use 3 columns, or 2 when any gift name is
     * too long, e.g. 4 short-named gifts give 3.
     */
    public int getBagGiftColumn() {
        int giftNum = getBagGiftNum();
        if (giftNum <= 2) {
            return giftNum;
        }

        if (isGiftNameTooLong()) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * A daily limit, or a weekly one with hasMore, shows the remaining count; a weekly one without
     * hasMore shows the full numLimit. Any limitCycle other than LIMIT_BY_DAY, including a missing
     * 0, takes the weekly branches.
     */
    public String getRemainDesc(boolean hasMore) {
        String desc;
        if (limitCycle == LIMIT_BY_DAY) {
            desc = ResHelper.getString4(R.string.txt_remain_bag_num, getRemainNum());
        } else {
            if (hasMore) {
                desc = ResHelper.getString4(R.string.txt_remain_bag_num_week_detail, getRemainNum());
            } else {
                desc = ResHelper.getString4(R.string.txt_remain_bag_num_week, numLimit);
            }
        }
        return desc;
    }

    public int getBagPrice() {
        if (consumeType == 1) {
            // For consumeType 1 the discounted price is multiplied by ten, e.g. 12 becomes 120;
            // other types return it unchanged.
            return discountPrice * 10;
        }
        return discountPrice;
    }

    public int getRemainNum() {
        // Clamped at zero, e.g. numLimit 3 with num 5 gives 0, while numLimit 5 with num 2 gives
        // 3.
        int remainNum = numLimit - num;
        return remainNum < 0 ? 0 : remainNum;
    }

    private boolean isGiftNameTooLong() {
        // 任一礼物名称过长即返回 true
        int num = getBagGiftNum();
        for (int i = 0; i < num; i++) {
            BagGiftModel bagGiftModel = getBagGift(i);
            if (bagGiftModel.isNameTooLong()) {
                return true;
            }
        }
        return false;
    }
}
