/*
 * Filters the combo messages a GiftBatterViewModel handles, passing "quick_send_gift" to its base
 * class. Messages whose saleid is 1004 are logged and dropped, and all others go to the base
 * check.
 */
package com.netease.cc.gift.lanledex.entrance.batter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.view.GiftBatterViewModel;

import org.json.JSONObject;

public class LanleDexBatterViewModel extends GiftBatterViewModel {
    private static final String TAG = "LanleDexBatterViewModel";

    public LanleDexBatterViewModel(@NonNull Application application) {
        super(application, "quick_send_gift");
    }

    /**
     * 是否需要处理该连击信息
     *
     * @param object 连击信息
     * @return true:需要处理该连击信息；false:不处理该连击信息
     */
    @Override
    public boolean matchesFromWhere(@NonNull JSONObject object) {
        // optInt gives 0 when saleid is absent or not a number, so such messages go on to the base
        // check.
        int saleid = object.optInt("saleid");
        if (saleid == 1004) {
            Logger.info(TAG, "needProcessComboInfo ignore decree saleId:%s", saleid);
            return false;
        }
        return super.matchesFromWhere(object);
    }
}
