/*
 * Shows a not-unlocked overlay for the selected luxury car gift and hides linked views while it is
 * shown. A GiftShelfEvent of type 5 either resets the state or binds a new saleId. Binding checks
 * the room controller's model at once and then subscribes to the car config LiveData, whose
 * changes recheck the bound saleId. The check treats unlock 0, or an unlockExpire in seconds that
 * has already passed, as locked. Clicking the overlay shows a toast chosen by whether expiry was
 * the cause. release unregisters from the bus, clears the state and removes the observer.
 */
package gift.luxurycar;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.gift.di.GiftShelfEvent;
import app.luxurycar.LuxuryCarController;
import app.ui.common.AppContext2;
import cc.netease.com.componentgift.R;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.view.GiftPanelContext;
import com.netease.cc.util.ToastUtil;
import luxurycar2.LuxuryCarViewModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 超级座驾：未解锁
 * <p>
 * desc: 封装超级座驾未解锁状态的具体实现
 **/

public class LuxuryCarNotLockController {
    private static final String TAG = "LuxuryCarNotLockMgr";

    /**
     * 当前超级座驾的 saleId，0 表示非超级座驾道具
     */
    private int saleId = 0;


    /**
     * Set to true only by a check that finds an expired unlock; only release and a deselecting
     * shelf event reset it.
     */
    private boolean unlockExpired;

    /**
     * 提供给外部UI控制器的 View
     */
    @NonNull
    private final View mNotUnlockView;

    /**
     * Views shown opposite the overlay: invisible while it is shown and visible otherwise, so they
     * keep their layout space.
     */
    private final View[] linkedVisibilityViews;
    @NonNull
    private final GiftPanelContext host;
    @Nullable
    private LuxuryCarViewModel viewModel;

    /**
     * A single observer instance, so removeObserver in release matches the one that was added.
     */
    private final Observer<ArrayMap<Integer, LuxuryCarModel>> observer = carMap -> onLuxuryCarChanged(carMap);

    public LuxuryCarNotLockController(@NonNull View controlView, @NonNull GiftPanelContext host,View... linkedVisibilityViews) {
        this.mNotUnlockView = controlView;
        this.linkedVisibilityViews = linkedVisibilityViews;
        this.host = host;
        controlView.setOnClickListener(v -> onNotUnlockClick(v));
        EventBusRegisterUtil.register(this);
    }

    /**
     * 是否未解锁超级座驾
     * <p>
     * 已解锁: return false
     * 未解锁：return true
     * 未获取到数据，return defValue <- 使用上次数据
     */
    private boolean isNotUnlocked(int saleId, boolean defValue) {
        LuxuryCarController roomController = RoomController.getController(LuxuryCarController.class);
        //未获取到数据，无法正确判断，使用上次数据
        if (roomController == null) {
            Logger.warnFormat(TAG, "isNotUnlock:%s use def:%s!", saleId, defValue);
            return defValue;
        }

        // A null model also falls back to defValue inside checkNotUnlock.
        LuxuryCarModel luxuryCarModel = roomController.getLuxuryCarModel(saleId);

        boolean isNotUnlockValue = checkNotUnlock(luxuryCarModel, defValue);
        Logger.infoFormat(TAG, "isNotUnlock saleId:%s, luxuryCarModel:%s, isNotUnlock:%s", saleId, luxuryCarModel, isNotUnlockValue);
        return isNotUnlockValue;
    }

    private boolean checkNotUnlock(LuxuryCarModel luxuryCarModel, boolean defValue) {
        if (luxuryCarModel == null) {
            Logger.warnFormat(TAG, "isNotUnlock:%s luxuryCarModel is null", defValue);
            return defValue;
        }
        //未解锁
        if (luxuryCarModel.unlock == 0) {
            Logger.info(TAG, "isNotUnlock:true");
            return true;
        }

        //解锁过期
        if (luxuryCarModel.unlockExpire > 0) {
            // unlockExpire is compared in seconds, so the millisecond clock is divided by 1000;
            // for example, an expiry of 1000 with a current value of 1001 counts as locked, while
            // 0 or less means no expiry.
            long current = System.currentTimeMillis() / 1000;
            if (current > luxuryCarModel.unlockExpire) {
                Logger.infoFormat(TAG, "isNotUnlock:true because %s > unlockExpire:%s", current, luxuryCarModel.unlockExpire);
                unlockExpired = true;
                return true;
            }
        }
        //以上都不满足，表示已解锁
        return false;
    }

    private void onNotUnlockClick(View v) {
        //如果过期未解锁，文案已次提示为准
        int errorResId = unlockExpired ? R.string.ccgroomsdk_expire_not_unlocked_luxury_car_tips :
                R.string.ccgroomsdk_not_unlocked_luxury_car_tips;
        ToastUtil.show(AppContext2.getApplication(), errorResId, Toast.LENGTH_SHORT);
    }

    private void onLuxuryCarChanged(ArrayMap<Integer, LuxuryCarModel> carMap) {
        //外部没有选择超级座驾场景，不关心超级座驾数据变化
        if (saleId == 0) {
            return;
        }

        // Changes that do not include the bound saleId leave the UI as it is; a null model in the
        // map counts as unlocked through defValue false.
        if (carMap != null && carMap.containsKey(saleId)) {
            LuxuryCarModel luxuryCarModel = carMap.get(saleId);
            boolean isNotUnlockValue = checkNotUnlock(luxuryCarModel, false);
            Logger.infoFormat(TAG, "observe isNotUnlock saleId:%s, luxuryCarModel:%s, isNotUnlock:%s", saleId, luxuryCarModel, isNotUnlockValue);
            updateNotUnlockUi(isNotUnlockValue);
        }
    }

    private void observeNotUnlockState() {
        // Subscribes only once; later binds reuse the observer, which reads whichever saleId is
        // bound when a change arrives.
        if (viewModel == null) {
            Logger.info(TAG, "observeNotUnlockState");
            Fragment fragment = host.getFragment();
            viewModel = ViewModelProviders.of(fragment).get(LuxuryCarViewModel.class);
            viewModel.getConfigLiveData().observe(fragment, observer);
        }
    }

    /**
     * 记录新选择的超级座驾，并尝试更新
     */
    private void bindSaleId(int saleId, boolean firstUse) {
        this.saleId = saleId;
        //同步刷新一次
        boolean isNotUnlockValue = isNotUnlocked(this.saleId, firstUse);
        updateNotUnlockUi(isNotUnlockValue);
        Logger.infoFormat(TAG, "saleId:%s, isNotUnlock:%s", this.saleId, isNotUnlockValue);
        // The immediate check runs first, so the UI is correct even before any LiveData change.
        observeNotUnlockState();
    }

    private void updateNotUnlockUi(boolean isNotUnlock){
        UiTools.setViewsVisible(isNotUnlock, mNotUnlockView);
        UiTools.setViewsVisibility(isNotUnlock ? View.INVISIBLE : View.VISIBLE, linkedVisibilityViews);
        // Tabs are refreshed only when the overlay is shown, not when it is hidden.
        if (isNotUnlock) {
            host.refreshTabs();
        }
    }

    /**
     * 开始判断过期否
     */
    public void startCheck(int saleId) {
        Logger.infoFormat(TAG, "checkNotUnlock saleId:%s", saleId);
        bindSaleId(saleId, false);
    }

    public void release() {
        EventBusRegisterUtil.unregister(this);
        this.saleId = 0;
        unlockExpired = false;
        // Clearing viewModel lets a later bind subscribe again.
        if (this.viewModel != null) {
            this.viewModel.getConfigLiveData().removeObserver(observer);
            this.viewModel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftShelfEvent event) {
        // Only type 5 events are handled; needsRefresh false resets saleId and expiry and hides
        // the overlay.
        if (event.type == 5) {
            if (!event.needsRefresh) {
                //不是选中超级座驾道具
                Logger.info(TAG, "isFromLuxuryCar:false and reset 'notUnlockBtn'");
                this.saleId = 0;
                unlockExpired = false;
                updateNotUnlockUi(false);
                return;
            }

            Object obj = event.data;
            // Data of any other type is ignored, leaving the previous binding in place.
            if (obj instanceof GiftSelectedInfo) {
                GiftSelectedInfo info = (GiftSelectedInfo) obj;
                Logger.infoFormat(TAG, "selected saleId:%s", info.giftModel.SALE_ID);
                bindSaleId(info.giftModel.SALE_ID, true);
            }
        }
    }
}
