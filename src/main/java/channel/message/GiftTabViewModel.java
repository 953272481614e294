/*
 * ViewModel that exposes a MediatorLiveData holding a list of gift tabs, reached through
 * getGiftTabs.
 */
package channel.message;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.channel.common.model.GiftTabModel;

import java.util.List;

public class GiftTabViewModel extends ViewModel {
    private final MediatorLiveData<List<GiftTabModel>> giftTabs = new MediatorLiveData<>();

    public MediatorLiveData<List<GiftTabModel>> getGiftTabs() {
        return giftTabs;
    }

    @Override
    public void onCleared() {
        // The current list is emptied in place, so anyone holding that same list object sees it
        // empty. A null value is skipped.
        if (giftTabs.getValue() != null) {
            giftTabs.getValue().clear();
        }
        super.onCleared();
    }
}
