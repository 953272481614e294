/*
 * Gathers gift and package lists from room controllers, reshapes them and republishes them into
 * fragment-scoped GiftViewModel and PackageViewModel for the UI. observeGiftList and
 * observePackageList each start watching their source live data and then subscribe the caller's
 * observer. Tab updates are merged into one deduplicated gift list, package updates are filtered,
 * and cycleSort re-sorts the gift list. Every observer is bound to the fragment's view lifecycle
 * owner, and onDestroy, run on the fragment's ON_DESTROY, detaches them and clears state, so the
 * manager must be built after the fragment's view exists.
 */
package com.netease.cc.gift.lanledex.setting.data.mgr;

import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import giftsetting.GiftViewModel;
import giftsetting.PackageViewModel;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.GiftLogUtil;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.model.PackageOrPropCategoryViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import channel.message.GiftTabViewModel;

public class GiftDataMgr implements LifecycleObserver {

    private static final String TAG = "GiftDataMgr";
    @Nullable
    private GiftTabViewModel giftCategorySource;
    @Nullable
    private PackageOrPropCategoryViewModel packageSource;
    /**
     * Raised by each cycleSort call and passed to setSort; reset to 0 in onDestroy.
     */
    private int sortCount = 0;

    /**
     * Merged gifts of all shown tabs, rebuilt by each setGiftTabs call and used as the unsorted
     * base for sortGifts.
     */
    @NonNull
    private final CopyOnWriteArrayList<GiftModel> giftList = new CopyOnWriteArrayList<>();

    @NonNull
    private final CopyOnWriteArrayList<GiftModel> packageList = new CopyOnWriteArrayList<>();

    @NonNull
    private final GiftViewModel giftViewModel;

    @NonNull
    private final PackageViewModel packageViewModel;

    @NonNull
    private final LifecycleOwner viewLifecycleOwner;

    @Nullable
    private Observer<List<GiftModel>> giftObserver;

    @Nullable
    private Observer<List<GiftModel>> packageObserver;

    @Nullable
    private Observer<Pair<Integer, String>> sortObserver;

    @Nullable
    private Observer<List<GiftModel>> packageSrcObserver;

    @Nullable
    private Observer<List<GiftTabModel>> giftSrcObserver;

    @MainThread
    public GiftDataMgr(@NonNull Fragment fragment) {
        // Both view models are scoped to the fragment, so other users of the same fragment share
        // these instances.
        giftViewModel = ViewModelProviders.of(fragment).get(GiftViewModel.class);
        packageViewModel = ViewModelProviders.of(fragment).get(PackageViewModel.class);
        // getViewLifecycleOwner throws if the fragment's view has not been created, so
        // construction must happen after onCreateView.
        viewLifecycleOwner = fragment.getViewLifecycleOwner();

        fragment.getLifecycle().addObserver(this);
    }

    private void watchGiftCategory() {
        GiftLogUtil.i(TAG, "addGiftCategoryWatcher");
        GiftShelfController controller = RoomController.getController(GiftShelfController.class);
        // With no controller or view model, the method returns and nothing feeds the gift list.
        if (controller == null) {
            return;
        }

        giftCategorySource = controller.getGiftTabViewModel();
        if (giftCategorySource == null) {
            return;
        }
        giftSrcObserver = this::onGiftCategoriesChanged;
        GiftLogUtil.d(TAG, "addGiftCategoryWatcher observe:%s", giftSrcObserver.hashCode());
        // Tied to the view lifecycle, so updates stop when the view is destroyed, even before
        // onDestroy removes it.
        giftCategorySource.getGiftTabs().observe(viewLifecycleOwner, giftSrcObserver);
    }

    private void watchPackageCategory() {
        GiftLogUtil.i(TAG, "addPackageCategoryWatcher");
        GiftExpireController expireController = RoomController.getController(GiftExpireController.class);
        if (expireController == null) {
            return;
        }
        packageSource = expireController.getGiftViewModel();
        if (packageSource == null) {
            return;
        }
        packageSrcObserver = this::onPackageCategoriesChanged;
        GiftLogUtil.d(TAG, "addPackageCategoryWatcher observe:%s", packageSrcObserver.hashCode());
        packageSource.getPackageGifts().observe(viewLifecycleOwner, packageSrcObserver);
    }

    // 去掉 SALE_ID 为 2655 的积分礼物
    private List<GiftModel> filterPointGifts(@NonNull List<GiftModel> srcGifts) {
        // Builds a new list; matching entries are logged and dropped, and the input is left
        // unchanged.
        List<GiftModel> gifts = new ArrayList<>();
        for (GiftModel model : srcGifts) {
            if (model.SALE_ID == 2655) {
                GiftLogUtil.d(TAG, "filterPointGift:%s", model);
            } else {
                gifts.add(model);
            }
        }
        return gifts;
    }

    private void onGiftCategoriesChanged(List giftModels) {

        // A null update is ignored, so the last published list stays.
        if (giftModels != null) {
            setGiftTabs(giftModels);
        }
    }

    private void onPackageCategoriesChanged(List giftModels) {

        if (giftModels != null) {
            setPackages(filterPointGifts(giftModels));
        }
    }

    private static int compareByPrice(GiftModel g1, GiftModel g2) {
        // The arguments are swapped to sort from high to low; for prices 100 and 50, compare(50,
        // 100) is negative, so the 100 gift comes first.
        return Integer.compare(g2.PRICE, g1.PRICE);
    }

    private void sortGifts(int sort) {
        GiftLogUtil.d(TAG, "sort:%s", sort);

        // Sorts a copy, so giftList keeps merge order; any sort value other than 1 republishes
        // that order.
        List<GiftModel> gifts = new ArrayList<>(giftList);

        // 1 表示按价格从高到低排序
        if (sort == 1) {
            Collections.sort(gifts, GiftDataMgr::compareByPrice);
        }

        giftViewModel.setGifts(gifts);
    }

    public void observeGiftList(@NonNull Observer<List<GiftModel>> observer) {
        GiftLogUtil.d(TAG, "observeGiftList:%s", observer.hashCode());
        // The source is wired up before the caller subscribes to the published list.
        watchGiftCategory();
        giftObserver = observer;
        giftViewModel.getGiftList().observe(viewLifecycleOwner, giftObserver);
    }

    public void observePackageList(@NonNull Observer<List<GiftModel>> observer) {
        GiftLogUtil.d(TAG, "observePackageList:%s", observer.hashCode());
        watchPackageCategory();
        packageObserver = observer;
        // Packages are published through GiftViewModel's package list, not through
        // PackageViewModel.
        giftViewModel.getPackageList().observe(viewLifecycleOwner, packageObserver);
    }

    public void observeSort(@NonNull Observer<Pair<Integer, String>> observer) {
        GiftLogUtil.d(TAG, "observeSort:%s", observer.hashCode());
        sortObserver = observer;
        packageViewModel.getSortLiveData().observe(viewLifecycleOwner, sortObserver);
    }

    /**
     * Tabs with shieldDisplay 1 are skipped. The first kept tab's gifts are added whole, and later
     * tabs add only gifts not already contained, by equals. For example, tabs {g1, g2} and {g2,
     * g3} give g1, g2, g3 in tab order.
     */
    public void setGiftTabs(@NonNull List<GiftTabModel> tabs) {
        GiftLogUtil.d(TAG, "setGiftTabModels:%s", tabs.size());
        giftList.clear();
        for (GiftTabModel tabModel : tabs) {
            if (tabModel.shieldDisplay == 1) {
                GiftLogUtil.d(TAG, "setGiftTabModels shieldDisplay:%s", tabModel.category);
                continue;
            }
            if (giftList.isEmpty()) {
                giftList.addAll(tabModel.getGifts());
            } else {
                for (GiftModel gift : tabModel.getGifts()) {
                    if (!giftList.contains(gift)) {
                        giftList.add(gift);
                    }
                }
            }
        }
        // Publishes a copy in merge order; any earlier sort is not reapplied here.
        giftViewModel.setGifts(new ArrayList<>(giftList));
    }

    public void setPackages(@NonNull List<GiftModel> packages) {
        GiftLogUtil.d(TAG, "setPackageModels:%s", packages.size());
        packageList.clear();
        packageList.addAll(packages);
        // Unlike setGiftTabs, this hands over packageList itself rather than a copy.
        giftViewModel.setPackages(packageList);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        GiftLogUtil.i(TAG, "onDestroy");
        viewLifecycleOwner.getLifecycle().removeObserver(this);
        giftList.clear();
        packageList.clear();
        sortCount = 0;
        // Each removal runs only if that source and observer were set up, and the observer field
        // is then nulled.
        if (giftCategorySource != null && giftSrcObserver != null) {
            GiftLogUtil.d(TAG, "remove gift src observer:%s", giftSrcObserver.hashCode());
            giftCategorySource.getGiftTabs().removeObserver(giftSrcObserver);
            giftSrcObserver = null;
        }
        if (packageSource != null && packageSrcObserver != null) {
            GiftLogUtil.d(TAG, "remove package src observer:%s", packageSrcObserver.hashCode());
            packageSource.getPackageGifts().removeObserver(packageSrcObserver);
            packageSrcObserver = null;
        }
        if (giftObserver != null) {
            GiftLogUtil.d(TAG, "remove gift observer:%s", giftObserver.hashCode());
            giftViewModel.getGiftList().removeObserver(giftObserver);
            giftObserver = null;
        }
        if (packageObserver != null) {
            GiftLogUtil.d(TAG, "remove package observer:%s", packageObserver.hashCode());
            giftViewModel.getPackageList().removeObserver(packageObserver);
            packageObserver = null;
        }
        if (sortObserver != null) {
            GiftLogUtil.d(TAG, "remove sort observer:%s", sortObserver.hashCode());
            packageViewModel.getSortLiveData().removeObserver(sortObserver);
            sortObserver = null;
        }
    }

    public void cycleSort() {
        // Pre-increment, so the first call sends 1. The sort actually applied is read back from
        // getSortState().first, and only the value 1 orders by price.
        GiftLogUtil.d(TAG, "sortCount:%s", ++sortCount);
        packageViewModel.setSort(sortCount);
        sortGifts(packageViewModel.getSortState().first);
    }
}
