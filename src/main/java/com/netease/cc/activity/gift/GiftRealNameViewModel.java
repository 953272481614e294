/*
 * Process-wide holder of the user's real-name authentication info as a JSON string, also mirrored
 * into UserConfig's auth status. It is a lazily created singleton that registers itself on the
 * EventBus when first built. A login success resets the retry budget and fetches the info over
 * HTTP with a JWT. A logout clears the info and exhausts the budget, and a 0x3003 push event
 * overwrites the info directly. LiveData writes are routed to the UI thread because fetches and
 * push events arrive on background threads.
 */
package com.netease.cc.activity.gift;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;

import java.util.HashMap;
import java.util.Map;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GiftRealNameViewModel extends ViewModel {
    private static final String TAG = "GiftRealNameViModel";
    private MutableLiveData<String> realNameInfo;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    public volatile static GiftRealNameViewModel instance;

    private final static int MAX_FETCH_COUNT = 3;

    /**
     * Counts down once per fetch attempt, including retries triggered by a token refresh.
     */
    private int fetchCount = MAX_FETCH_COUNT;

    private GiftRealNameViewModel() {
        realNameInfo = new MutableLiveData<>();
        EventBusRegisterUtil.register(this);
    }

    public static GiftRealNameViewModel getInstance() {
        if (instance == null) {
            synchronized (GiftRealNameViewModel.class) {
                if (instance == null) {
                    instance = new GiftRealNameViewModel();
                }
            }
        }
        return instance;
    }

    private void setRealNameInfo(String realNameInfo) {
        this.realNameInfo.setValue(realNameInfo);
    }

    private void applyAuthResult(String jsonString, JSONObject outJson) {
        this.realNameInfo.setValue(jsonString);
        UserConfig.setAuthStatue(outJson.optInt("status"));
    }

    private void fetchUserRealNameInfo() {
        // The count is decremented before the check, so with a budget of 3 the attempts see 2, 1
        // and 0 and proceed, while a fourth sees -1 and stops.
        fetchCount -= 1;
        if (fetchCount < 0) {
            Logger.warn(TAG, "fetchUserRealNameInfo over fetchCount !!");
            return;
        }
        final JwtHelper.TokenCallback tokenCallback = new JwtHelper.TokenCallback() {
            @Override
            public void onError(String errCode) {
                Logger.warn(TAG, errCode);
            }

            @Override
            public void onSuccess(String token) {
                // A fresh token triggers a retry, which spends one unit of the budget.
                fetchUserRealNameInfo();
            }
        };

        JwtJsonObjectCallBack jsonObjectCallBack = new JwtJsonObjectCallBack(tokenCallback) {
            @Override
            public void onFailure(Exception e, int code, JSONObject msg) {
                Logger.exception(TAG, e);
            }

            @Override
            public void onJsonSuccess(JSONObject response, int code) {
                handleResponse(response);
            }
        };

        Map<String, String> map = new HashMap<>(1);
        map.put("source", "ccyy");
        HttpClient2.requestWithJwt(ApiConstants.REAL_NAME_INFO_URL, null, map, jsonObjectCallBack, tokenCallback);
    }

    private void handleResponse(JSONObject response) {
        try {
            Logger.debug(TAG, "response : " + response);
            // Anything other than code "OK" or a missing data object leaves the stored info and
            // auth status unchanged.
            String code = response.optString("code", "");
            if (!code.equals("OK")) {
                return;
            }

            final JSONObject outJson = response.optJSONObject("data");
            if (outJson == null) {
                return;
            }
            String jsonString = outJson.toString();
            // setValue must run on the main thread, so the result is posted there.
            ThreadUtil.runOnUiThread(() -> applyAuthResult(jsonString, outJson));
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * This reads the last value set; it is empty after logout and may be null before any fetch
     * completes.
     */
    public String getRealNameInfo() {
        return realNameInfo.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        setRealNameInfo("");
        // Setting the count to 0 makes any retry still pending after logout stop at -1.
        fetchCount = 0;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        fetchCount = MAX_FETCH_COUNT;
        fetchUserRealNameInfo();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41253Event event) {
        if (event.cid != 0x3003) {
            return;
        }
        Logger.warn(TAG, "onEvent ： " + event);
        if (event.optData() == null) {
            return;
        }
        String jsonString = event.optData().toString();
        // The auth status is written immediately on the background thread, while the JSON string
        // reaches the LiveData later on the UI thread.
        UserConfig.setAuthStatue(event.optData().optInt("status"));
        ThreadUtil.runOnUiThread(() -> setRealNameInfo(jsonString));
    }
}
