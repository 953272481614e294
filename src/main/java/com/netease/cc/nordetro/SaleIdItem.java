/*
 * Copies a GiftModel's sale id and recommendation fields into an item that Gson writes with the
 * snake_case names below. Null or empty text fields, which TextUtils.isEmpty treats alike, fall
 * back to defaults.
 */
package com.netease.cc.nordetro;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.common.model.GiftModel;

import java.io.Serializable;

public class SaleIdItem implements Serializable {
    public int saleid;
    @SerializedName("recom_from")
    public String recomFrom;
    @SerializedName("recom_token")
    public String recomToken;
    @SerializedName("item_id")
    public String itemId;
    @SerializedName("yw_name")
    public String ywName;

    public SaleIdItem(GiftModel giftModel) {
        saleid = giftModel.SALE_ID;
        // recomFrom and ywName default to "other", and recomToken and itemId to "-2"; an empty
        // itemId is therefore written as "item_id":"-2".
        recomFrom = TextUtils.isEmpty(giftModel.recomFrom) ? "other" : giftModel.recomFrom;
        recomToken = TextUtils.isEmpty(giftModel.recomToken) ? "-2" : giftModel.recomToken;
        itemId = TextUtils.isEmpty(giftModel.itemId) ? "-2" : giftModel.itemId;
        ywName = TextUtils.isEmpty(giftModel.ywName) ? "other" : giftModel.ywName;
    }
}
