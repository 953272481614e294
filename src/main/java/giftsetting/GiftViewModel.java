package giftsetting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.channel.common.model.GiftModel;

import java.util.List;

/**
 * The gifts and the package items that the quick-send setting page lists, in the order to show.
 */
public class GiftViewModel extends ViewModel {

    private final MutableLiveData<List<GiftModel>> giftList = new MutableLiveData<>();

    private final MutableLiveData<List<GiftModel>> packageList = new MutableLiveData<>();

    public LiveData<List<GiftModel>> getGiftList() {
        return giftList;
    }

    public LiveData<List<GiftModel>> getPackageList() {
        return packageList;
    }

    public void setGifts(List<GiftModel> gifts) {
        giftList.setValue(gifts);
    }

    public void setPackages(List<GiftModel> packages) {
        packageList.setValue(packages);
    }
}
