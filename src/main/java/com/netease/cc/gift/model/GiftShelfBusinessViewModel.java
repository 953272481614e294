/*
 * Fetches business entrance entries for the gift shelf over HTTP and exposes at most two of them
 * through LiveData. loadBusinessInfo cancels any running request, builds the URL from the game
 * type and the user's uid, and on a response parses data.busi_entrance_list into BusinessInfo
 * objects. A value is posted only when that list is non-empty; errors are only logged, so
 * observers keep the previous value. onCleared cancels the pending request.
 */
package com.netease.cc.gift.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.utils.JsonModel;

import app.config5.ApiUrls;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import user.session.UserDataManager;

import java.util.List;

import org.json.JSONObject;

public class GiftShelfBusinessViewModel extends ViewModel {
    private static final String TAG = "GiftShelfBusinessViewMo";
    private static final String BUSINESS_LIST_PATH = "/v1/mlivelist/gift_pannel_busi_entrance_list";
    private RequestCall request;
    private MutableLiveData<List<BusinessInfo>> businessInfos = new MutableLiveData<>();

    /**
     * Only a running request is cancelled and cleared; a finished one stays referenced until the
     * next load replaces it.
     */
    private void cancelRequest() {
        if (request != null && request.isRunning()) {
            request.cancel();
            request = null;
        }
    }

    public void loadBusinessInfo(int gameType) {
        cancelRequest();
        // The uid comes from UserDataManager.getUidStr with "0" passed as its fallback argument.
        String url = StringUtils.format("%s?gametype=%d&user_uid=%s", ApiUrls.apiHttpsUrl(BUSINESS_LIST_PATH), gameType, UserDataManager.getUidStr("0"));
        request = HttpClient2.get()
                .url(url)
                .build();
        request.execute(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int i) {
                Logger.error(TAG, e);
            }

            @Override
            public void onResponse(JSONObject jsonObject, int i) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return;
                }
                List<BusinessInfo> list = JsonModel.parseArray(data.optJSONArray("busi_entrance_list"), BusinessInfo.class);
                // A missing data object or an empty or absent list returns without posting
                // anything.
                if (CollectionUtils.isNullOrEmpty(list)) return;

                //最多就支持两个入口
                businessInfos.postValue(list.size() > 2 ? list.subList(0, 2) : list);
            }
        });
    }

    public MutableLiveData<List<BusinessInfo>> getBusinessInfos() {
        return businessInfos;
    }

    @Override
    public void onCleared() {
        cancelRequest();
        super.onCleared();
    }

    /**
     * One entrance with its id, plugin URL, picture URL and browser style, read by Gson from the
     * keys shown.
     */
    public static class BusinessInfo extends JsonModel {
        public String id;
        @SerializedName("plugin_url")
        public String pluginUrl;
        @SerializedName("pic_url")
        public String entranceUrl;
        @SerializedName("browser_style")
        public int browserStyle;
    }
}
