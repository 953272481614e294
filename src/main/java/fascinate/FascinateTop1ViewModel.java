package fascinate;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.solnenia.FascinateTop1Model;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42234Event;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The hall's top charm user, pushed on the hall's rank service (SID 42234, message 6, the one
 * the rank pages leave unused). Only special-mode rooms have a hall rank, so elsewhere pushes are
 * ignored and the value stays empty.
 */
public class FascinateTop1ViewModel extends ViewModel {
    public static final String TAG = "FascinateTop1ViewModel";

    public static final int SID = 42234;
    public static final int CID_TOP1 = 6;

    private final MutableLiveData<FascinateTop1Model> top1Data = new MutableLiveData<>();

    private boolean special;

    /**
     * Scoped to the fragment: repeated calls for one fragment return the same instance.
     */
    public static FascinateTop1ViewModel create(Fragment fragment, boolean isSpecial) {
        FascinateTop1ViewModel viewModel = ViewModelProviders.of(fragment).get(FascinateTop1ViewModel.class);
        viewModel.special = isSpecial;
        return viewModel;
    }

    public FascinateTop1ViewModel() {
        EventBusRegisterUtil.register(this);
    }

    public MutableLiveData<FascinateTop1Model> getTop1Data() {
        return top1Data;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs on a background thread, so the model is posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42234Event event) {
        if (event.cid != CID_TOP1 || !special) {
            return;
        }
        JSONObject data = event.optSuccData();
        if (data == null) {
            Logger.info(TAG, "top1 push without data");
            return;
        }
        top1Data.postValue(JsonModel.parseObject(data, FascinateTop1Model.class));
    }
}
