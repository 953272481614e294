/*
 * Fetches a user's gift-wall summary over the TCP channel and publishes it through LiveData, which
 * owners watch via observeSummary. requestSummary sends uid and act_type, parses the "data" object
 * of the reply and filters it by room context before posting. The tag field labels each request so
 * that onCleared can cancel any still pending when the view model is discarded.
 */
package com.netease.cc.activity.user.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftWallViewModel extends ViewModel {
    private String tag = "GiftWallViewModel";
    /**
     * Filled with postValue, which may be called from any thread; observers receive the value on
     * the main thread.
     */
    private MutableLiveData<GiftWallSummaryModel> summaryLiveData = new MutableLiveData<>();

    public void observeSummary(LifecycleOwner owner, Observer<GiftWallSummaryModel> observer) {
        summaryLiveData.observe(owner, observer);
    }

    public void requestSummary(int uid, int actType) {
        JsonData data = JsonData.obtain();
        // A JSONException only prints a trace; the request is still sent with whatever fields were
        // added.
        try {
            data.mJsonData.put("uid", uid);
            data.mJsonData.put("act_type", actType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TcpHelper.getInstance().send(tag, 42128,
                2,
                data,
                true,
                true,
                new TcpResponseHandler() {
                    @Override
                    public void onResponse(String tag, int cid, int sid, JsonData jsonData) {
                        Logger.info(GiftWallViewModel.this.tag, "requestGiftWallSummary:" + jsonData.mJsonData);
                        // A reply without a data object, or one that fails to parse, returns early
                        // and leaves the last published summary in place.
                        if (null != jsonData.mJsonData) {
                            JSONObject dataJson = jsonData.mJsonData.optJSONObject("data");
                            if (dataJson == null) {
                                return;
                            }
                            GiftWallSummaryModel model = JsonModel.parseObject(dataJson, GiftWallSummaryModel.class);
                            if (model == null) {
                                return;
                            }
                            // Inside a room only models listing the current game are published
                            if (ChannelDataController.getInstance().hasRoomAndChannel()) {
                                // A null gametypes list counts as no match, so inside a room such
                                // a model is never posted.
                                if (model.gametypes != null &&
                                        model.gametypes.contains(ChannelDataController.getGameId())) {
                                    summaryLiveData.postValue(model);
                                }
                            } else {
                                summaryLiveData.postValue(model);
                            }
                        }
                    }

                    @Override
                    public void onTimeout(String tag, int cid, int sid) {
                        super.onTimeout(tag, cid, sid);
                    }
                });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Uses the same tag that was given to send, so pending requests from this view model are
        // cancelled.
        TcpHelper.getInstance().cancel(tag);
    }


}
