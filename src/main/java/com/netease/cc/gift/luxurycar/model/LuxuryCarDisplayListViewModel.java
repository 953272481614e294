/*
 * Fetches the showroom car list over TCP and publishes it through LiveData. requestDisplayList
 * sends the request and passes the mapped response to handleResponse. parseDisplayInfo then posts
 * the description page URL first and the parsed car list second. selectedCarLiveData is only
 * exposed here for the UI to track the chosen car; nothing in this class sets it.
 */
package com.netease.cc.gift.luxurycar.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util6.CollectionUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.utils.JsonModel;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 展示页 车列表tcp接口结果 解析viewModel
 */
public class LuxuryCarDisplayListViewModel extends ViewModel {
    private static final String TAG = "LuxuryCarDisplayListViewModel";
    @NonNull
    private final MutableLiveData<List<LuxuryCarDisplayModel>> displayListLiveData;   //使用 liveData 实现数据监听
    //监听当前选中车
    private final MediatorLiveData<LuxuryCarDisplayModel> selectedCarLiveData;
    /**
     * Receives the desc_page_url value from every parsed response, even one whose car list turns
     * out to be empty.
     */
    private final MutableLiveData<String> descPageUrlLiveData;

    public LuxuryCarDisplayListViewModel() {
        displayListLiveData = new MutableLiveData<>();
        selectedCarLiveData = new MediatorLiveData<>();
        descPageUrlLiveData = new MutableLiveData<>();
    }

    public LiveData<String> getDescPageUrl() {
        return descPageUrlLiveData;
    }

    @NonNull
    public MutableLiveData<List<LuxuryCarDisplayModel>> getDisplayList() {
        return displayListLiveData;
    }

    public MediatorLiveData<LuxuryCarDisplayModel> getSelectedCar() {
        return selectedCarLiveData;
    }

    /**
     * A static entry point, so the anonymous subscriber in requestDisplayList can pass the outer
     * instance explicitly.
     */
    public static void handleResponse(LuxuryCarDisplayListViewModel viewModel, JSONObject response) {

        viewModel.parseDisplayInfo(response);
    }

    private void parseDisplayInfo(@NonNull JSONObject response) {
        String descPageUrl = response.optString("desc_page_url");
        // postValue rather than setValue, so this can be called from whatever thread the
        // subscriber runs on.
        descPageUrlLiveData.postValue(descPageUrl);

        JSONArray listInfo = response.optJSONArray("");
        // An absent or empty array returns early, so observers keep the previous list and get no
        // update.
        if (listInfo == null || listInfo.length() == 0) {
            Logger.info(TAG, "parseDisplayInfoList car_list is empty! %s", listInfo);
            return;
        }

        List<LuxuryCarDisplayModel> carDataList = JsonModel.parseArray(listInfo, LuxuryCarDisplayModel.class);
        // An empty parse result also leaves the previous list in place.
        if (CollectionUtils.isNotEmpty(carDataList)) {
            displayListLiveData.postValue(carDataList);
        }
    }

    public void requestDisplayList() {
        // Sends the request with no parameters. Each reply goes through
        // RxJsonUtils.codeResponseMapper before it reaches onNext.
        TcpRxHelper.requestWithParams(42550, 2, Collections.emptyMap())
                .flatMap(RxJsonUtils.codeResponseMapper())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        Logger.info(TAG, "reqDisplayInfoList onNext:%s", response.toString());
                        handleResponse(LuxuryCarDisplayListViewModel.this, response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only logged, and the LiveData values stay as they were.
                        Logger.warn(TAG, "reqDisplayInfoList onError", throwable);
                    }
                });
    }
}
