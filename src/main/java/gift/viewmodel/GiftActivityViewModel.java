/*
 * Holds three MediatorLiveData slots for gift activity data and returns them through getters: two
 * of GiftActivityModel and one of GiftActivityDoubleModel. No sources are added here, so values
 * arrive only from callers that set them or add sources to the returned objects.
 */
package gift.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.gift.model.GiftActivityDoubleModel;
import com.netease.cc.gift.model.GiftActivityModel;

public class GiftActivityViewModel extends ViewModel {
    private MediatorLiveData<GiftActivityModel> activityData = new MediatorLiveData<>();
    private MediatorLiveData<GiftActivityDoubleModel> doubleActivityData = new MediatorLiveData<>();
    private MediatorLiveData<GiftActivityModel> secondActivityData = new MediatorLiveData<>();


    public MediatorLiveData<GiftActivityModel> getSecondActivityData() {
        return secondActivityData;
    }

    public MediatorLiveData<GiftActivityModel> getActivityData() {
        return activityData;
    }

    public MediatorLiveData<GiftActivityDoubleModel> getDoubleActivityData() {
        return doubleActivityData;
    }
}
