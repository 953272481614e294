/*
 * Attaches luxury car parameters to the selected gifts whenever the room's car config LiveData
 * changes. The constructor subscribes at once: it builds one observer, finds the ViewModel scoped
 * to LuxuryCarController's fragment, and observes it with the callback fragment's lifecycle. Each
 * non-empty change looks up every selected gift's SALE_ID in the map and hands the list back
 * through setGifts. release removes the observer and drops the callback, so later changes are
 * ignored.
 */
package gift.luxurycar;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.luxurycar.LuxuryCarController;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;
import luxurycar2.LuxuryCarViewModel;

import java.util.ArrayList;

/**
 * desc: 超级座驾更新管理类，提供对超级座驾数据更新时预处理的管理类
 **/

public class LuxuryCarInfoUpdater {
    private static final String TAG = "LuxuryCarInfoUpdateMgr";

    private Observer<ArrayMap<Integer, LuxuryCarModel>> observer;

    private LuxuryCarCallback callback;

    private LuxuryCarViewModel viewModel;

    public LuxuryCarInfoUpdater(LuxuryCarCallback callback) {
        this.callback = callback;
        observeConfig();
    }

    private void onConfigChanged(ArrayMap<Integer, LuxuryCarModel> carMap) {
        // A null or empty map leaves the gifts untouched, so any earlier carParamInfo is kept.
        if (carMap == null || carMap.isEmpty()) {
            Logger.warn(TAG, "observeConfig 'carMap' is null or empty!");
            return;
        }

        if (callback == null) {
            Logger.warn(TAG, "observeConfig reps but 'callback' is null!");
            return;
        }

        ArrayList<GiftModel> models = callback.getSelectedGifts();
        applyCarParams(models, carMap);
        // The same list is changed in place and then passed back.
        callback.setGifts(models);
    }

    /**
     * 超级座驾，订阅对应的 viewModel
     */
    private void observeConfig() {
        // Without a callback there is no fragment to observe with, so nothing is subscribed.
        if (callback == null) {
            Logger.warn(TAG, "observeConfig 'callback' is null!");
            return;
        }

        Fragment fragment = callback.getFragment();
        if (observer == null) {
            observer = carMap -> onConfigChanged(carMap);
        }
        // The ViewModel is the room's, which LuxuryCarController fills, observed with the
        // callback fragment's lifecycle.
        LuxuryCarController controller = RoomController.getController(LuxuryCarController.class);
        // If the controller or its fragment is missing, no subscription is made and this instance
        // does not update.
        if (controller == null || controller.getFragment3() == null) {
            Logger.warn(TAG, "observeConfig 'controller' is null!");
            return;
        }
        viewModel = ViewModelProviders.of(controller.getFragment3()).get(LuxuryCarViewModel.class);
        viewModel.getConfigLiveData().observe(fragment, observer);
    }

    private void applyCarParams(@NonNull ArrayList<GiftModel> models,
                                @NonNull ArrayMap<Integer, LuxuryCarModel> carMap) {
        for (GiftModel giftModel : models) {
            // Gifts with no entry in the map get null, which clears any earlier params.
            giftModel.carParamInfo = carMap.get(giftModel.SALE_ID);
            Logger.infoFormat(TAG, "update saleId:%s iconUrl:%s, carParamJson:%s",
                    giftModel.SALE_ID, giftModel.PIC_URL, giftModel.carParamInfo);
        }
    }

    public void release() {
        if (viewModel != null && observer != null) {
            viewModel.getConfigLiveData().removeObserver(observer);
        }
        callback = null;
    }

}
