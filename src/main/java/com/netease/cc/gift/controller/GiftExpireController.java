/*
 * Tracks expired package and prop items and keeps gift data current for one room fragment.
 * onRegister gets a PackageOrPropCategoryViewModel scoped to the fragment, and every other method
 * reads or refreshes through it, so onRegister has to run first. removeExpiredItem and
 * containsSaleId search the package overdue ids first and the prop overdue ids second. On room
 * leave, when TCP is logged in, the controller resets the TCP gift manager, asks for the gift
 * config and refreshes both lists. requestPropConfigList keeps at most one HTTP request in
 * propConfigRequest, and onDestroy cancels it.
 */
package com.netease.cc.gift.controller;

import androidx.lifecycle.ViewModelProviders;

import app.gift.di.GiftRequestHelper;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;

import com.google.gson.reflect.TypeToken;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.model.PackageOrPropCategoryViewModel;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.JsonModel;

import giftevent.GiftTipChangeEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@FragmentScope
public class GiftExpireController extends RxRoomController {

    @Inject
    public GiftExpireController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }


    /**
     * The pending prop-config call. It is replaced on each request and cancelled before each new
     * one and in onDestroy.
     */
    private RequestCall propConfigRequest;

    private PackageOrPropCategoryViewModel giftViewModel;

    @Override
    public void onRegister() {
        super.onRegister();
        giftViewModel = ViewModelProviders.of(getFragment3())
                .get(PackageOrPropCategoryViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpClient2.cancel(propConfigRequest);
    }

    @Override
    public void onRoomLeave() {
        if (UserConfig.isTcpLogin()) {
            GiftTcpManager.getInstance().reset();
            GiftTcpManager.requestGiftConfig();

            refreshPackageList();
            refreshPropList();


        }
    }

    /**
     * 删除已过期的保有物
     *
     * @param saleId 礼物标识
     */
    public void removeExpiredItem(int saleId) {
        // The first match wins, and package ids are searched before prop ids. id is an Integer, so
        // remove(Object) deletes by value, not by index. The return straight after the removal
        // keeps the for-each from touching the changed list, which would otherwise throw
        // ConcurrentModificationException.
        List<Integer> packageIds = giftViewModel.getPackageOverdueIds();
        for (Integer id : packageIds) {
            if (id != null && id == saleId) {
                packageIds.remove(id);
                GiftTcpManager.requestGiftSaleStatus(saleId);
                // The overdue flag stays true only while ids remain. For example, removing 5 from
                // [5, 7] leaves a size of 1, so the flag is true; removing the last id stores
                // false.
                GiftConfig.setPackageHasOverdue(UserConfig.getUserUID(), packageIds.size() > 0);
                EventBus.getDefault().post(new GiftTipChangeEvent(2));
                return;
            }
        }
        // The prop list is reached only when saleId was not in the package list. It follows the
        // same steps but sets the prop flag and posts event 3 instead of 2.
        List<Integer> propIds = giftViewModel.getPropOverdueIds();
        for (Integer id : propIds) {
            if (id != null && id == saleId) {
                propIds.remove(id);
                GiftTcpManager.requestGiftSaleStatus(saleId);
                GiftConfig.setPropHasOverdue(UserConfig.getUserUID(), propIds.size() > 0);
                EventBus.getDefault().post(new GiftTipChangeEvent(3));
                return;
            }
        }
    }


    public void requestPropConfigList() {
        // Cancelling first means only the newest request's callback can overwrite the stored prop
        // config.
        HttpClient2.cancel(propConfigRequest);
        propConfigRequest = GiftRequestHelper.enqueueVersionRequest(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonData, int errorCode) {
                // Only code 200 is parsed. Other codes and onError leave the list already held in
                // GameRamData unchanged.
                if (errorCode == 200) {
                    try {
                        // If "data" is missing, optJSONArray returns null and toString throws. The
                        // catch below logs that failure, so nothing is stored.
                        List<GamePropConfigModel> gamePropConfigModels = JsonModel.parseType(jsonData.optJSONArray("data").toString(), new TypeToken<List<GamePropConfigModel>>() {
                        }.getType());
                        GameRamData.setGamePropConfigList(gamePropConfigModels);
                    } catch (Exception e) {
                        Logger.error("getGamePropConfigList", "prop config list gson parse exception:" + e.toString(), false);
                    }
                }
            }

            @Override
            public void onError(Exception error, int errorCode) {
            }
        });
    }


    /**
     * Returns null until onRegister has run.
     */
    public PackageOrPropCategoryViewModel getGiftViewModel() {
        return giftViewModel;
    }


    /**
     * 刷新背包分类中的礼物列表
     */
    public void refreshPackageList() {
        giftViewModel.refreshPackages();
    }

    /**
     * 刷新道具分类中的礼物列表
     */
    public void refreshPropList() {
        giftViewModel.refreshProps();
    }


    /**
     * 背包与道具的过期列表中是否存在该 saleId
     */
    public boolean containsSaleId(int saleId) {
        // Uses the same search order as removeExpiredItem but never changes either list.
        List<Integer> packageIds = giftViewModel.getPackageOverdueIds();
        for (Integer id : packageIds) {
            if (id != null && id == saleId) {
                return true;
            }
        }
        List<Integer> propIds = giftViewModel.getPropOverdueIds();
        for (Integer id : propIds) {
            if (id != null && id == saleId) {
                return true;
            }
        }
        return false;
    }
}
