package com.netease.cc.selradex.mall.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One gift of a bag, parsed from the bag's giftList. A null object leaves the defaults.
 */
public class BagGiftModel implements Serializable {

    /**
     * Names longer than this do not fit three gift columns.
     */
    private static final int MAX_NAME_LENGTH_IN_THREE_COLUMNS = 4;

    public int saleId;
    public String giftName = "";
    public int num;
    public String iconUrl = "";

    public BagGiftModel(JSONObject object) {
        if (object == null) {
            return;
        }
        saleId = object.optInt("saleId");
        giftName = object.optString("giftName");
        num = object.optInt("num");
        iconUrl = object.optString("iconUrl");
    }

    /**
     * The gift's name and count, e.g. "玫瑰x10".
     */
    public String getDesc() {
        return giftName + "x" + num;
    }

    public boolean isNameTooLong() {
        return giftName != null && giftName.length() > MAX_NAME_LENGTH_IN_THREE_COLUMNS;
    }
}
