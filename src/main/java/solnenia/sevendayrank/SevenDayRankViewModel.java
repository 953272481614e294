/*
 * Base rank ViewModel with two LiveData streams, one for the CybeMexModel and one for the user's
 * own UserRankModel, which subclasses fill through their fetch and handle methods. getViewModel
 * picks the subclass from the channel mode through ViewModelProviders, so the instance is scoped
 * to the fragment. The constructor registers with the event bus and onCleared unregisters, tying
 * the subscription to the ViewModel's lifetime.
 */
package solnenia.sevendayrank;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.CybeMexModel;
import com.netease.cc.roomdata.channel.UserRankModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.json.JSONObject;

/**
 * 七日榜的ViewModel
 */
public abstract class SevenDayRankViewModel extends ViewModel {

    //礼物榜数据
    public MutableLiveData<CybeMexModel> cybeMexData = new MutableLiveData<>();
    //自己信息
    public MutableLiveData<UserRankModel> userRankData = new MutableLiveData<>();

    public static SevenDayRankViewModel getViewModel(Fragment fragment) {
        SevenDayRankViewModel rankViewModel;
        // Special mode selects SolneNiaSevenDayRankViewModel; otherwise the same-named class in
        // the channel game package is used. Later calls for the same fragment and class return the
        // same instance.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            rankViewModel = ViewModelProviders.of(fragment).get(SolneNiaSevenDayRankViewModel.class);
        } else {
            rankViewModel = ViewModelProviders.of(fragment).get(com.netease.cc.activity.channel.game.fragment.tab.sevendayrank.viewmodel.SevenDayRankViewModel.class);
        }
        return rankViewModel;
    }

    public MutableLiveData<CybeMexModel> getCybeMexData() {
        return cybeMexData;
    }

    public MutableLiveData<UserRankModel> getUserRankData() {
        return userRankData;
    }

    public SevenDayRankViewModel() {
        EventBusRegisterUtil.register(this);
    }

    public abstract void onRankTypeChanged(int rankType);

    public abstract void fetchSolneNiaCybeMex();

    public abstract void fetchSelfCybeMex();

    public abstract void handleCybeMex(JSONObject object);

    public abstract void handleUserRank(JSONObject object);

    public abstract void refresh();

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }
}
