/*
 * Voice-room rank ViewModel that sends requests on TCP service 42234 and receives the replies as
 * SID42234Event on a background thread. A reply to command 4 becomes a CybeMexModel and a reply to
 * command 5 becomes a UserRankModel, and each is posted to the base class LiveData. refresh sends
 * command 1, whose reply this class does not route.
 */
package solnenia.sevendayrank;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42234Event;
import com.netease.cc.roomdata.channel.CybeMexModel;
import com.netease.cc.roomdata.channel.UserRankModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 语音房七日榜
 */
public class SolneNiaSevenDayRankViewModel extends SevenDayRankViewModel {

    public static final String TAG = "SolneNiaSevenDayRankViewModel";

    @Override
    public void onRankTypeChanged(int rankType) {
        //do nothing
    }

    @Override
    public void fetchSolneNiaCybeMex() {
        Logger.info(TAG, "fetchSolneNiaCybeMex");
        requestCybeMex();
    }

    @Override
    public void fetchSelfCybeMex() {
        Logger.info(TAG, "fetchSelfCybeMex");
        requestUserRank();
    }

    @Override
    public void handleCybeMex(JSONObject mData) {
        // Null data is skipped, so the LiveData keeps its last value.
        if (mData != null) {
            CybeMexModel model = JsonModel.parseObject(mData, CybeMexModel.class);
            // postValue is used because onEvent runs on a background thread, where setValue is not
            // allowed.
            cybeMexData.postValue(model);
        }
    }

    @Override
    public void handleUserRank(JSONObject mData) {
        if (mData != null) {
            UserRankModel model = JsonModel.parseObject(mData, UserRankModel.class);
            userRankData.postValue(model);
        }
    }

    @Override
    public void refresh() {
        requestRankOverview();
    }

    // SID 42234, cid 1
    public void requestRankOverview() {
        JsonData obj = JsonData.obtain();
        TCPClient.getInstance(AppContext.getApplication()).send(42234, 1, 42234, 1, obj, true, false);
    }

    /**
     * 请求礼物榜
     */
    public void requestCybeMex() {
        JsonData obj = JsonData.obtain();
        // Same empty-payload call as the other requests, differing only in command id 4.
        TCPClient.getInstance(AppContext.getApplication()).send(42234, 4, 42234, 4, obj, true, false);
    }

    /**
     * 请求用户信息
     */
    public void requestUserRank() {
        JsonData obj = JsonData.obtain();
        TCPClient.getInstance(AppContext.getApplication()).send(42234, 5, 42234, 5, obj, true, false);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42234Event event) {
        Logger.infoFormat(TAG, "SID = 42234 cid = %s date = %s", event.cid, event.mData.toString());
        // Any cid other than 4 or 5, including the reply to the overview request, is logged and
        // dropped.
        switch (event.cid) {
            case 4:
                handleCybeMex(event.optData());
                break;
            case 5:
                handleUserRank(event.optData());
        }
    }
}
