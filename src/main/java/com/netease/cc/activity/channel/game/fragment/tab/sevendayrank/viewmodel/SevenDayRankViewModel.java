/*
 * Feeds the seven-day rank screen by posting parsed models into the inherited cybeMexData and
 * userRankData live data. The data comes from two sources: an HTTP rank request started by
 * onRankTypeChanged, and SID 41485 events whose cid picks handleCybeMex or handleUserRank. The
 * event handler runs on an EventBus background thread, so every publish uses postValue rather than
 * setting the value directly. Only the latest rank request is kept in request. fetchSelfCybeMex,
 * fetchSolneNiaCybeMex and refresh only forward calls to GlobalService.
 */
package com.netease.cc.activity.channel.game.fragment.tab.sevendayrank.viewmodel;

import app.component.ServiceRegistry;
import app.config5.ApiUrls;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.SID41485Event;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.CybeMexItemModel;
import com.netease.cc.roomdata.channel.CybeMexModel;
import com.netease.cc.roomdata.channel.UserRankModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SevenDayRankViewModel extends solnenia.sevendayrank.SevenDayRankViewModel {
    public static final String TAG = "SevenDayRankViewModel";

    /**
     * The rank request most recently started; each rank-type change cancels it before the field is
     * overwritten with a new one.
     */
    private RequestCall request;

    @Override
    public void fetchSelfCybeMex() {
        // The room id is turned into text, so a room id of 0 becomes "0", which the check below
        // rejects.
        String sid = String.valueOf(ChannelDataController.getInstance().getRoomId());
        // The last room is saved only when there is a non-zero room id and a TCP login, and only
        // if GlobalService is registered.
        if (!sid.equals("0") && UserConfig.isTcpLogin()) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.saveLastRoom(sid);
            }
        }
    }

    @Override
    public void fetchSolneNiaCybeMex() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.setStatusBarColor(1);
        }
    }

    @Override
    public void onRankTypeChanged(int index) {
        HttpClient2.cancel(request);
        // The selected index is sent as the mic_uid query parameter of the contribute-rank URL.
        request = HttpClient2.get().url(ApiUrls.actUrl(ApiConstants.CONTRIBUTE_RANK_URL)).addParam("mic_uid", index).build();
        request.execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    // The body may be wrapped in other text, so it is cut from the first '{' to
                    // the last '}' inclusive; for example cb({"code":0});) becomes {"code":0}. A
                    // body with no '{' makes substring throw, and the catch below only logs it.
                    int start = response.indexOf("{");
                    response = response.substring(start, response.lastIndexOf("}") + 1);
                    JSONObject jsonData = new JSONObject(response);
                    // A missing code reads as -1, so only an explicit 0 publishes anything; any
                    // other code posts nothing and observers keep the old value.
                    int code = jsonData.optInt("code", -1);
                    if (code == 0) {
                        JSONArray rankArray = jsonData.optJSONArray("rank_list");
                        // This stays null when rank_list is absent, so observers then receive a
                        // null model rather than an empty list.
                        CybeMexModel cybeMexModel = null;
                        if (rankArray != null) {
                            cybeMexModel = new CybeMexModel();
                            cybeMexModel.rankList = new ArrayList<>();
                            // Entries that are not objects are skipped, so the list can be shorter
                            // than the array. Missing fields default to 0 or to an empty string.
                            for (int rank = 0; rank < rankArray.length(); rank++) {
                                JSONObject valueObj = rankArray.optJSONObject(rank);
                                if (valueObj != null) {
                                    CybeMexItemModel rankItemModel = new CybeMexItemModel();
                                    rankItemModel.exp = valueObj.optInt("exp");
                                    rankItemModel.nickname = valueObj.optString("nickname");
                                    rankItemModel.purl = valueObj.optString("head_url");
                                    rankItemModel.uid = valueObj.optInt("uid");
                                    cybeMexModel.rankList.add(rankItemModel);
                                }
                            }
                        }
                        cybeMexData.postValue(cybeMexModel);
                    }
                } catch (Exception e) {
                    // Parse failures, including a null response, are only logged and nothing is
                    // posted.
                    Logger.warn("parseCardListData parse exception:" + e.toString());
                }
            }

            // Network errors are ignored, so the last posted rank list stays on screen.
            @Override
            public void onError(Exception e, int id) {

            }
        });
    }

    @Override
    public void handleCybeMex(JSONObject data) {
        if (data != null) {
            // A null payload posts nothing, leaving the previous model in place.
            CybeMexModel model = JsonModel.parseObject(data, CybeMexModel.class);
            cybeMexData.postValue(model);
        }
    }

    @Override
    public void handleUserRank(JSONObject data) {
        if (data != null) {
            UserRankModel model = JsonModel.parseObject(data, UserRankModel.class);
            userRankData.postValue(model);
        }
    }

    @Override
    public void refresh() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.setStatusBarColor(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41485Event event) {
        Logger.info(TAG, "SID = 41485 cid = %s date = %s", event.cid, event.mData.toString());

        // cid 4 is routed to handleCybeMex and cid 5 to handleUserRank; every other cid is dropped
        // after being logged.
        switch (event.cid) {
            case 4:
                handleCybeMex(event.optData());
                break;
            case 5:
                handleUserRank(event.optData());
                break;
            default:
                break;
        }
    }
}
