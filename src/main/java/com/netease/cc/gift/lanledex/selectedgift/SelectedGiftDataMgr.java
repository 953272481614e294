/*
 * Holds the current selected gift for one fragment's view lifecycle and pushes each change to
 * LanleDexEntranceViewModel through updateSelectedGiftData. At construction it loads the validated
 * selection from SelectedGiftConfig. A stored tab 1 gift is checked against the package list in
 * PackageOrPropCategoryViewModel, and any other gift is checked asynchronously by
 * GiftShelfController. The package list LiveData is observed with the view lifecycle owner, and
 * each change re-checks a package gift; a gift no longer in the list clears both the field and the
 * stored config. GiftSelectionEvent posts from the package replace the selection, and onDestroy
 * undoes the EventBus, lifecycle and LiveData registrations.
 */
package com.netease.cc.gift.lanledex.selectedgift;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import app.gift.selection.GiftSelectionEvent;
import app.gift.selection.SelectedGiftData;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.model.PackageOrPropCategoryViewModel;

import java.util.List;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lanledex.LanleDexEntranceViewModel;
import lanledex.LanleDexSwitch;

/**
 * @Description: 负责选中礼物数据的下发以及数据有效性验证
 */
public class SelectedGiftDataMgr implements LifecycleObserver {

    private static final String TAG = "SelectedGiftDataMgr";

    @Nullable
    private LanleDexEntranceViewModel giftViewModel;
    @Nullable private LifecycleOwner lifecycleOwner;
    @Nullable private PackageOrPropCategoryViewModel packageViewModel;

    /**
     * 当前选中的礼物，为null时表示没有选中礼物
     **/
    @Nullable private SelectedGiftData selectedGift;
    @Nullable private Observer<List<GiftModel>> packageObserver;

    /**
     * Must be built after the fragment's view exists, because getViewLifecycleOwner requires it.
     * When fragment is null, EventBus is still registered, but nothing is dispatched because
     * giftViewModel stays null.
     */
    public SelectedGiftDataMgr(Fragment fragment) {
        if (fragment != null) {
            this.lifecycleOwner = fragment.getViewLifecycleOwner();
            lifecycleOwner.getLifecycle().addObserver(this);
            giftViewModel = ViewModelProviders.of(fragment).get(LanleDexEntranceViewModel.class);
            // Runs after giftViewModel is assigned, so the results loaded here can reach the view
            // model.
            loadSelectedGiftData();
        } else {
            Logger.error(TAG, "init SelectedGiftDataMgr 'fragment' can't be null!");
        }
        EventBusRegisterUtil.register(this);
    }

    /**
     * 验证商城礼物是否仍可显示在礼物货架上
     *
     * @param   mode      礼物模型
     **/
    private void checkCanGiftDisplayOnGiftShelf(@NonNull GiftModel mode) {
        GiftShelfController shelfController = RoomController.getController(GiftShelfController.class);
        if (shelfController == null) {
            Logger.warnFormat(TAG, "checkCanGiftDisplayOnGiftShelf:%s controller is null!", mode.SALE_ID);
        } else {
            // The result arrives later in onGiftDisplayChecked. If the controller is missing,
            // nothing is dispatched and the stored config stays unchanged.
            shelfController.checkSaleIdAsync(mode.SALE_ID, b -> onGiftDisplayChecked(mode, b));
        }
    }

    /**
     * 初始化背包PackageOrPropCategoryViewModel
     *
     * @return void
     **/
    private void initPackageViewModel() {
        // The view model is fetched once and cached; while the controller or its model is missing,
        // each call retries.
        if (packageViewModel != null ) {
            return;
        }
        GiftExpireController expireController = RoomController.getController(GiftExpireController.class);
        if (expireController == null) {
                Logger.warn(TAG, "initPackageViewModel but controller is null");
        } else {
            packageViewModel = expireController.getGiftViewModel();
            if (packageViewModel == null) {
                Logger.warn(TAG, "initPackageViewModel viewModel is null");
            }
        }
    }

    /**
     * 判断给定礼物背包中是否足够
     *
     * @param   gift      礼物模型
     * @return  boolean   true:足够 false:不足
     **/
    private boolean isPackageEnough(@NonNull GiftModel gift) {
        initPackageViewModel();
        if (packageViewModel == null) {
            Logger.warnFormat(TAG, "isPackageEnough:%s viewModel is null", gift);
            return false;
        }
        // The list is trusted only when the red-dot value is true. Otherwise the list is refreshed
        // and observed, and the gift is treated as enough for now; for example, a null red dot
        // returns true, and onPackageGiftsChanged decides once the new list arrives.
        LiveData<Boolean> packageRedDot = packageViewModel.getPackageRedDot();
        boolean enough = false;
        if (packageRedDot.getValue() != null && packageRedDot.getValue()) {
            List<GiftModel> giftModels = packageViewModel.getPackageGifts().getValue();
            // Membership uses GiftModel equality through List.contains, so an empty or null list
            // gives false.
            enough = CollectionUtils.isNotEmpty(giftModels) && giftModels.contains(gift);
        } else {
            // 数据太老需要刷新,假设其有效
            refreshPackageGifts();
            observePackageGift(packageViewModel);
            enough = true;
        }
        return enough;
    }

    /**
     * 商城礼物是否同意晾晒在礼物货架
     *
     * @param  giftModel    礼物模型
     * @param  display      true:能显示 false:不能晾晒
     **/
    private void onGiftDisplayChecked(GiftModel giftModel, boolean display) {
        Logger.infoFormat(TAG, "checkCanGiftDisplayOnGiftShelf:%s, b:%s", giftModel.SALE_ID, display);
        if (display) {
            SelectedGiftConfigImpl.setGiftValidated(UserConfig.getUserUID(), true);
            // Shelf-checked gifts are rewrapped with type 0, which isSelectedGiftValid later
            // accepts without further checks.
            selectedGift = new SelectedGiftData(0, giftModel);
            dispatchSelectedGift(selectedGift);
        } else {
            clearSelectedGift();
        }
    }

    private void onPackageGiftsChanged(List<GiftModel> giftModels) {
        // Only gifts with type other than 0 (package gifts) are re-checked; with no selection,
        // list changes are ignored.
        if (selectedGift == null || selectedGift.giftType == 0) {
            // 只处理背包礼物
            return;
        }
        // If the gift is still in the new list, it is rewrapped as type 1 and marked validated. An
        // empty list or a missing gift clears the selection and the stored config.
        if (CollectionUtils.isNotEmpty(giftModels) && giftModels.contains(selectedGift.gift)) {
            SelectedGiftConfigImpl.setGiftValidated(UserConfig.getUserUID(), true);
            selectedGift = new SelectedGiftData(1, selectedGift.gift);
            dispatchSelectedGift(selectedGift);
            Logger.infoFormat(TAG, "loadSelectedGiftData:%s from packageObserver", selectedGift);
        } else {
            clearSelectedGift();
        }
    }


    /**
     * 刷新背包礼物列表
     *
     * @return void
     **/
    private void refreshPackageGifts() {
        GiftExpireController controller = RoomController.getController(GiftExpireController.class);
        if (controller != null) {
            controller.refreshPackageList();
        }
    }

    /**
     * 获取配置的选中礼物数据并验证是否要显示
     *
     * @return void
     **/
    private void loadSelectedGiftData() {
        if (!LanleDexSwitch.getEnabled()) {
            return;
        }

        // Returns null unless the stored validated flag is true, so an unvalidated selection leads
        // to a null dispatch below.
        SelectedGiftData selectedGiftData = SelectedGiftConfig.getSelectedGiftData();
        if (selectedGiftData == null) {
            Logger.warn(TAG, "getGiftData:%s is null");
            dispatchSelectedGift(null);
        } else {
            //1. 如果选中背包礼物则需要验证其有效性
            String uid = UserConfig.getUserUID();
            // Tab 1 marks a package gift; any other stored tab goes to the asynchronous shelf
            // check.
            if (SelectedGiftConfigImpl.getGiftTab(uid, -1) == 1) {
                if (!isPackageEnough(selectedGiftData.gift)) {
                    // Only the flag is lowered here; nothing is dispatched and selectedGift stays
                    // null.
                    SelectedGiftConfigImpl.setGiftValidated(uid, false);
                } else {
                    observePackageGifts();
                    SelectedGiftConfigImpl.setGiftValidated(uid, true);
                    selectedGift = selectedGiftData;
                    dispatchSelectedGift(selectedGift);
                    Logger.infoFormat(TAG, "loadSelectedGiftData:%s", selectedGift);
                }
            } else {
                checkCanGiftDisplayOnGiftShelf(selectedGiftData.gift);
            }
        }
    }

    private void clearSelectedGift() {
        selectedGift = null;
        // Clears the persisted selection as well, and then notifies with clear set to true so the
        // view model can tell a removal apart from a plain null update.
        SelectedGiftConfig.reset();
        notifySelectedGiftData(selectedGift, true);
    }

    private void dispatchSelectedGift(SelectedGiftData giftData) {
        notifySelectedGiftData(giftData, false);
    }

    /**
     * 分发选中礼物数据
     **/
    private void notifySelectedGiftData(SelectedGiftData giftData, boolean clear) {
        // Calls are dropped when no view model was obtained, for example after construction with a
        // null fragment.
        if (giftViewModel != null) {
            Logger.infoFormat(TAG, "notifySelectedGiftData:%s", giftData);
            giftViewModel.updateSelectedGiftData(giftData, clear);
        }
    }

    /**
     * 观察背包礼物变化
     *
     * @return void
     **/
    private void observePackageGifts() {
        initPackageViewModel();
        if (packageViewModel != null) {
            observePackageGift(packageViewModel);
        }
    }

    private void observePackageGift(@NonNull PackageOrPropCategoryViewModel viewModel) {
        // lifecycleOwner is null only when construction got a null fragment, and then no package
        // observation is set up.
        if (lifecycleOwner == null) {
            Logger.warn(TAG, "observePackageGift 'lifecycleOwner' is null! ");
        } else {
            // One observer instance is reused, so repeated observe calls with the same owner add
            // nothing new, and onDestroy can remove exactly this observer.
            if (packageObserver == null) {
                packageObserver = giftModels -> onPackageGiftsChanged(giftModels);
            }
            viewModel.getPackageGifts().observe(lifecycleOwner, packageObserver);
        }
    }

    /**
     * Shop gifts (type 0) always count as valid. For package gifts, isPackageEnough may also
     * trigger a refresh and start observing as side effects.
     */
    public boolean isSelectedGiftValid() {
        boolean valid = true;
        if (selectedGift == null) {
            valid = false;
        } else if (selectedGift.giftType == 0) {
           // 商城礼物不再验证
            valid = true;
        } else {
            valid = isPackageEnough(selectedGift.gift);
        }
        return valid;
    }

    @Nullable
    public SelectedGiftData getSelectedGift() {
        return selectedGift;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        EventBusRegisterUtil.unregister(this);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        // The observer is also bound to the view lifecycle; removing it here keeps the view model
        // from holding it after destroy.
        if (packageViewModel != null && packageObserver != null) {
            packageViewModel.getPackageGifts().removeObserver(packageObserver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSelectionEvent event) {
        // Only selections made from the package with a gift model are handled; all other events
        // are ignored.
        if (event.fromPackage && event.giftInfo != null && event.giftInfo.giftModel != null) {
            String uid = UserConfig.getUserUID();

            // The flag is read before it is set to false, so only the first package selection for
            // this UID passes true; every later one passes false.
            boolean firstTimeSettingGift = SelectedGiftConfigImpl.getIsFirstTimeSettingGift(uid);
            SelectedGiftConfigImpl.setIsFirstTimeSettingGift(uid, false);
            // This selection is only dispatched, not saved to SelectedGiftConfig.
            selectedGift = new SelectedGiftData(event.giftInfo.selectedTab, event.giftInfo.giftModel, false,  firstTimeSettingGift);
            dispatchSelectedGift(selectedGift);

            // Only package gifts need the list watched, so that removal from the package can clear
            // them later.
            if (selectedGift.giftType == 1)  {
                observePackageGifts();
            }
        }
    }

}
