/*
 * Holds three LiveData streams of entrance models (normal, feature and force) plus a map of
 * per-key visibility counts. Views can subscribe to the streams only after a GalteDexController
 * has been set. Normal and feature observers are tied to the fragment the caller passes, while
 * force observers are tied to the controller's own fragment. When the needed controller, fragment
 * or activity is missing, a subscribe call logs a warning and registers nothing, so setController
 * must come before any observe call. Getters hand out the mutable objects themselves, so callers
 * can post to the streams or edit the map directly.
 */
package viewmodel.selradex;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GalteDexViewModel extends ViewModel {

    private HashMap<String, Integer> visibleCounts=new HashMap<>();
    private MutableLiveData<ArrayList<BaseEntranceModel>> normalEntries=new MutableLiveData<>();
    private MutableLiveData<ArrayList<BaseEntranceModel>> featureEntries=new MutableLiveData<>();
    private MutableLiveData<ArrayList<BaseEntranceModel>> forceEntries=new MutableLiveData<>();

    private GalteDexController controller;


    public HashMap<String, Integer> getVisibleCounts() {
        return visibleCounts;
    }

    public MutableLiveData<ArrayList<BaseEntranceModel>> getFeatureEntries() {
        return featureEntries;
    }

    public MutableLiveData<ArrayList<BaseEntranceModel>> getForceEntries() {
        return forceEntries;
    }

    public MutableLiveData<ArrayList<BaseEntranceModel>> getNormalEntries() {
        return normalEntries;
    }

    /**
     * True only when the key passes the isNotEmpty check and its stored count is exactly 1. After
     * putVisibleCount("a", 1) it is true for "a"; after putVisibleCount("a", 2), or for an unknown
     * key, it is false.
     */
    public boolean isEntryVisible(String gameChange) {
        if(StringUtils.isNotEmpty(gameChange)&&visibleCounts.containsKey(gameChange)&&visibleCounts.get(gameChange)!=null&&visibleCounts.get(gameChange)==1){
            return true;
        }
        return false;
    }

    public void observeFeatureEntries(Fragment gamePlayTabFragment, @NonNull  Observer<ArrayList<BaseEntranceModel>> observer) {
        if (controller != null && gamePlayTabFragment!=null) {
            featureEntries.observe(gamePlayTabFragment,observer);
        } else {
            Logger.warn("observeVisibleFeatureEntranceData error mGalteDexCoreController\uff1a%s", controller);
        }
    }

    public void observeForceEntries(@NonNull Observer<ArrayList<BaseEntranceModel>> observer) {
        // Besides the controller, its fragment must exist and its activity must not be destroyed,
        // since that fragment becomes the lifecycle owner.
        if (controller != null && controller.getFragment3()!=null && !DeviceInfo.isActivityDestroyed(controller.getActivity3())) {
            forceEntries.observe(controller.getFragment3(),observer);
        } else {
            Logger.warn("visibleForceEntranceData error mGalteDexCoreController\uff1a%s", controller);
        }
    }

    public void observeNormalEntries(Fragment gamePlayTabFragment, @NonNull Observer<ArrayList<BaseEntranceModel>> observer) {
        if (controller != null && gamePlayTabFragment!=null) {
            normalEntries.observe(gamePlayTabFragment,observer);
        } else {
            Logger.warn("observeVisibleNormalEntranceData error mGalteDexCoreController\uff1a%s", controller);
        }
    }

    public void setController(GalteDexController controller) {
        this.controller = controller;
    }

    public void putVisibleCount(String gameChange, Integer one) {
        visibleCounts.put(gameChange,one);
    }

}
