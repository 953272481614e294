/*
 * Requests the gift online-time endpoint through HttpClient2 and maps the JSON reply into a list
 * of NewGiftModel. A non-zero result or a missing data array yields an empty list, and array
 * entries that are not JSON objects are skipped. NewGiftManager subscribes to the returned
 * Observable.
 */
package com.netease.cc.gift.newgift;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.JsonModel;

import app.config5.ApiUrls;
import functional.ThrowingFunction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewGiftFetcher {

    public static Observable<List<NewGiftModel>> fetchNewGiftTips() {
        return HttpClient2.getInstance().url(ApiUrls.mshareUrl(ApiConstants.giftOnlineTimePath))
                .build()
                .toObservable()
                .map(new ThrowingFunction<JSONObject, List<NewGiftModel>>() {

                    @Override
                    public List<NewGiftModel> apply(JSONObject json) throws Exception {
                        Logger.infoFormat(NewGiftManager.TAG, "fetchNewGiftTips, %s", json.toString());
                        List<NewGiftModel> gifts = new ArrayList<>();
                        // optInt returns 0 when the key is missing, so a reply without a result
                        // field is treated as success.
                        int result = json.optInt("result");
                        if (result != 0) {
                            return gifts;
                        }
                        JSONArray array = json.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {
                                    // Each object is mapped by JsonModel using the field
                                    // annotations on NewGiftModel.
                                    NewGiftModel giftModel = JsonModel.parseObject(object,
                                            NewGiftModel.class);
                                    gifts.add(giftModel);
                                }

                            }
                        }
                        return gifts;
                    }
                });
    }

}
