/*
 * Binds observed seat lists onto one SeatHelperManager per seat view. onViewsChanged releases the
 * old helpers and builds new ones numbered from 1, then re-registers observers on the view model's
 * seatUsers and micSeatUsers. In team mode, a seatUsers update fills every seat by seq; in
 * reception mode it fills only index 1, while micSeatUsers fills index 0. Each update binds from a
 * copy of the incoming list. Helpers are released when the mode's seat list is destroyed, and
 * onFinish requests the seat list again through SytaVexSeatListTcpHelper.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.sytavex.roomcontroller.BaseSytaVexRoomSeatListController;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import sytavex.seat.helper.SeatHelper;
import sytavex.seat.helper.SeatHelperManager;

import app.roomcontroller.ControllerRegistry;

@FragmentScope
public class SytaVexSeatListDispatchController extends BaseSytaVexRoomSeatListController {


    /**
     * Index i holds the helper for seat number i+1; every bind looks helpers up here by index.
     */
    private final List<SeatHelperManager> seatItems = new ArrayList<>();

    private final Observer<List<SytaVexUserSeatModel>> seatListObserver = this::onSeatListUpdated;

    private final Observer<List<SytaVexUserSeatModel>> receptionListObserver = this::onReceptionListUpdated;

    @Inject
    public SytaVexSeatListDispatchController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    private void clearSeatItems() {
        for (SeatHelperManager aItem : seatItems) {
            aItem.releaseHelpers();
        }
        seatItems.clear();
    }

    /**
     * Binds the first entry of the list to index 1, or null when the list is empty.
     */
    private void bindFirstSeatInReception(List<SytaVexUserSeatModel> list) {
        if (null == list) {
            return;
        }
        final SytaVexUserSeatModel sytaVexUserSeatModel = null == list || list.size() == 0 ? null : list.get(0);
        bindSeatModel(1, sytaVexUserSeatModel);
    }

    /**
     * Does nothing outside reception mode; otherwise index 0 gets the first entry, or null for an
     * empty list.
     */
    private void bindReceptionSeat(List<SytaVexUserSeatModel> list) {
        SytaVexDataManager dataManager = SytaVexDataManager.INSTANCE;
        if (!dataManager.isReceptionMode()) {
            return;
        }
        if (null == list) {
            return;
        }
        final SytaVexUserSeatModel sytaVexUserSeatModel = null == list || list.size() == 0 ? null : list.get(0);
        bindSeatModel(0, sytaVexUserSeatModel);
    }

    /**
     * Seat index i shows the entry whose seq is i+1. For example, with 5 helpers and entries of
     * seq 1 and 4, indices 0 and 3 get models and indices 1, 2 and 4 get null. Entries whose seq
     * is outside 1..seatCount are ignored.
     */
    private void bindTeamSeats(List<SytaVexUserSeatModel> list) {
        if (null == list) {
            return;
        }
        int seatCount = getSeatCount();
        if (seatCount <= 0) {
            return;
        }
        for (int i = 0; i < seatCount; i++) {
            int seq = i + 1;
            SytaVexUserSeatModel item = findSeatBySeq(seq, list);
            bindSeatModel(i, item);
        }
    }

    /**
     * Skips null entries, and the first match wins when a seq repeats.
     */
    private SytaVexUserSeatModel findSeatBySeq(int seq, List<SytaVexUserSeatModel> items) {
        for (SytaVexUserSeatModel item : items) {
            if (item != null && item.seq == seq) {
                return item;
            }
        }
        return null;
    }

    private int getSeatCount() {
        return seatItems.size();
    }

    /**
     * Old helpers are released before the empty check, so a null or empty view list leaves no
     * seats at all.
     */
    private void createSeatItems(ViewGroup rootView, List<View> views) {
        clearSeatItems();
        if (views == null || views.size() <= 0) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            SeatHelperManager seatItem = new SeatHelperManager(rootView, view, i + 1);
            seatItems.add(seatItem);
        }
    }

    /**
     * Team mode is checked first, so a seatUsers update never reaches the reception branch while
     * team mode is on.
     */
    private void onSeatListUpdated(List<SytaVexUserSeatModel> list) {
        SytaVexDataManager dataManager = SytaVexDataManager.INSTANCE;
        if (dataManager.isTeamMode()) {
            bindTeamSeats(new ArrayList<>(list));
        } else if (dataManager.isReceptionMode()) {
            bindFirstSeatInReception(new ArrayList<>(list));
        }
    }

    private void onReceptionListUpdated(List<SytaVexUserSeatModel> list) {
        bindReceptionSeat(new ArrayList<>(list));
    }

    /**
     * seatItems.get throws when index is out of range, so seats must already exist for indices 0
     * and 1 (reception) or 0..seatCount-1 (team).
     */
    private void bindSeatModel(int index, @Nullable SytaVexUserSeatModel sytaVexUserSeatModel) {
        SeatHelperManager seatHelperManager = seatItems.get(index);
        if (seatHelperManager != null) {
            seatHelperManager.setSeatModel(sytaVexUserSeatModel);
        }
    }

    /**
     * Collects the helper that each seat finds for the tag, in seat order, skipping seats without
     * one. The cast to T is unchecked, so the caller's T must match the type that findHelperOfType
     * returns for that tag.
     */
    public <T extends SeatHelper> List<T> getTaggedItems(String tag) {
        List<T> list = new ArrayList<>();
        for (SeatHelperManager aItem : seatItems) {
            SeatHelper findItem = aItem.findHelperOfType(tag);
            if (findItem != null) {
                list.add((T) findItem);
            }
        }
        return list;
    }

    /**
     * Returns the internal list itself, which is cleared and refilled whenever the views change.
     */
    public List<SeatHelperManager> getSeatItems() {
        return seatItems;
    }

    @Override
    public void onDestroySeatListInMode() {
        super.onDestroySeatListInMode();
        clearSeatItems();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // After the base finish, requests the seat list with argument 1.
        SytaVexSeatListTcpHelper.fetchSytaVexSeatList(1);
    }

    @Override
    public void onViewsChanged(View rootView, List<View> views) {
        super.onViewsChanged(rootView, views);
        // 生成 item
        createSeatItems((ViewGroup) rootView, views);
        // Observers are attached only when both the fragment and the lifecycle owner exist;
        // removing them first keeps exactly one registration of each observer across repeated view
        // changes.
        if (getFragment3() != null && getLifecycleOwner() != null) {
            SytaVexViewModel sytaVexViewModel = ViewModelProviders.of(getFragment3()).get(SytaVexViewModel.class);
            // 绑定数据
            sytaVexViewModel.seatUsers.removeObserver(seatListObserver);
            sytaVexViewModel.micSeatUsers.removeObserver(receptionListObserver);
            sytaVexViewModel.seatUsers.observe(getLifecycleOwner(), seatListObserver);
            sytaVexViewModel.micSeatUsers.observe(getLifecycleOwner(), receptionListObserver);
        }
    }


}
