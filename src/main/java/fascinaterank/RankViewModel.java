package fascinaterank;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.solnenia.fascinate.FascinateRankModel;
import com.netease.cc.activity.solnenia.fascinate.FascinateUserModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42234Event;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Charm rank (魅力榜) of the hall: the rank list and the user's own place, asked on the hall's
 * rank service (SID 42234, beside the seven-day rank's cids). Only special-mode rooms have a
 * hall rank, so elsewhere nothing is requested and both values stay empty.
 */
public class RankViewModel extends ViewModel {
    public static final String TAG = "FascinateRankViewModel";

    public static final int SID = 42234;
    public static final int CID_RANK_LIST = 2;
    public static final int CID_MY_RANK = 3;

    private final MutableLiveData<FascinateRankModel> rankData = new MutableLiveData<>();
    private final MutableLiveData<FascinateUserModel> myRankData = new MutableLiveData<>();

    private boolean special;

    /**
     * Scoped to the fragment: repeated calls for one fragment return the same instance.
     */
    public static RankViewModel of(Fragment fragment, boolean isSpecial) {
        RankViewModel viewModel = ViewModelProviders.of(fragment).get(RankViewModel.class);
        viewModel.special = isSpecial;
        return viewModel;
    }

    public RankViewModel() {
        EventBusRegisterUtil.register(this);
    }

    public MutableLiveData<FascinateRankModel> getRankData() {
        return rankData;
    }

    public MutableLiveData<FascinateUserModel> getMyRankData() {
        return myRankData;
    }

    public void requestRankList() {
        send(CID_RANK_LIST);
    }

    public void requestMyRank() {
        send(CID_MY_RANK);
    }

    private void send(int cid) {
        if (!special) {
            Logger.infoFormat(TAG, "not a hall room, cid %d not requested", cid);
            return;
        }
        TCPClient.getInstance(AppContext.getApplication()).send(SID, cid, SID, cid, JsonData.obtain(), true, false);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs on a background thread, so results are posted. Other cids of the rank service belong
     * to the seven-day rank and are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42234Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }
        if (event.cid == CID_RANK_LIST) {
            rankData.postValue(JsonModel.parseObject(data, FascinateRankModel.class));
        } else if (event.cid == CID_MY_RANK) {
            myRankData.postValue(JsonModel.parseObject(data, FascinateUserModel.class));
        }
    }
}
