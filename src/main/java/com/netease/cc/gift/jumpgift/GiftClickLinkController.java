/*
 * Shows a popup tip over the gift area that can open the gift tab or send the user to another
 * room, driven by server events and by calls from other room code. Events with cid 2 carry a gift
 * model that is shown with click tracking; events with cid 1 carry a link that is either turned
 * into a toast or opened as a scheme. The popup is anchored to currentView, which switches between
 * a portrait anchor found in onViewAttached and a landscape anchor found in the host container,
 * and showPopup dismisses any earlier popup before creating a new one. Events arrive between
 * onRegister and onDestroy.
 */
package com.netease.cc.gift.jumpgift;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;
import app.room.di.RxRoomController;
import app.room.ui.GiftClickHandler;
import app.roomcontroller.ControllerRegistry;
import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import room.controller.RoomPanelController;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41731Event;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.GiftClickModel;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@FragmentScope
public class GiftClickLinkController extends RxRoomController {

    private static final String TAG = "GiftClickLinkController";

    /**
     * The view the popup is shown over; null until onViewAttached, and null in landscape if the
     * host anchor was not found.
     */
    private View currentView;
    private View anchorView;
    private View hostView;

    /**
     * The single popup instance; showPopup replaces it and rotation dismisses it.
     */
    private GiftClickTipWindow giftPopup;

    @Inject
    public GiftClickLinkController(ControllerRegistry registry) {
        super(registry);
    }

    private void showLinkGift(JSONObject jsonObject) {
        Logger.info(TAG, "jsonObject-->" + jsonObject);
        // The payload sits under the data key; the handler below only posts click tracking for
        // each popup action.
        GiftClickModel model = JsonModel.parseObject(jsonObject.optJSONObject("data"), GiftClickModel.class);
        showPopup(model, 1, "all-xianbingqipao", new GiftClickHandler() {
            @Override
            public void onOpen() {
                new ClickEventBuilder().setIdAndBuild("clk_mob_52_11")
                        .putLogFrom(TrackingIds.join("G10321", "146427"))
                        .buildAndPost();
            }


            @Override
            public void onJump(@NotNull GiftClickModel.Jumps jump) {
                new ClickEventBuilder()
                        .setId("clk_mob_52_9")
                        .buildBasicWithVersion()
                        .setRoom1FromRoomData()
                        .setRoom2Ids(StringUtils.toInt("1"), jump.roomid, jump.subcid)
                        .putEmptyInfo()
                        .putLogFrom(TrackingIds.join("G10321", "146427"))
                        .buildAndPost();
            }

            @Override
            public void onClose() {
                new ClickEventBuilder().setIdAndBuild("clk_mob_52_10")
                        .putLogFrom(TrackingIds.join("G10321", "146427"))
                        .buildAndPost();
            }

            @Override
            public void onBind() {
                new ClickEventBuilder().setIdAndBuild("clk_mob_52_8")
                        .putLogFrom(TrackingIds.join("G10321", "146427"))
                        .buildAndPost();
            }
        });
    }

    @Override
    public void onViewAttached(View view) {
        // Both fields start at the portrait anchor; onVisibilityChanged later swaps currentView.
        currentView = anchorView = view.findViewById(R.id.gift_click_anchor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onRegister, so onEvent stops after destroy.
        EventBusRegisterUtil.unregister(this);
    }

    public void sendLinkRequest(int roomId) {
        GiftTcpManager.requestGiftClickLink(roomId);
    }

    /**
     * Reports whether a popup was showing (type 1 or 0) and the orientation (status 2 for
     * landscape, 1 for portrait) before dismissing it.
     */
    public void trackAndDismiss() {
        ClickEventJsonBuilder.newBuilder()
                .setEventId("clk_new_1_12_6")
                .addEventClassify("移动端直播间", "礼物区", "点击")
                .putPairs("type", giftPopup != null && giftPopup.isShowing() ? "1" : "0")
                .put("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1")
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
    }

    /**
     * Replaces any jumps in the model with one entry for the current room and sub-channel, so the
     * model carries only that jump.
     */
    public void showWithJumps(GiftClickModel model, int giftPosition, String linkerFrom, GiftClickHandler clickHandler) {
        int roomId = ChannelDataController.getInstance().getRoomId();
        int subCid = ChannelDataController.getInstance().getSubChannelId();
        if (model != null) {
            List<GiftClickModel.Jumps> jumps = new ArrayList<>();
            jumps.add(new GiftClickModel.Jumps(roomId, subCid));
            model.jumps = jumps;
        }
        showPopup(model, giftPosition, linkerFrom, clickHandler);
    }

    public void showPopup(GiftClickModel model, int giftPosition, String linkerFrom, GiftClickHandler giftClickHandler) {
        // Nothing is shown without an anchor or a model, or when the model's ready value is not 1.
        if (currentView == null || model == null) return;
        if (model.ready != 1) return;
        // When anchored to the landscape host view, the global service enables the microphone
        // first.
        if (currentView == hostView) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.setMicEnabled(true);
            }
        }
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        // A new window each time, tied to the current activity; the listener below closes over
        // giftPosition, linkerFrom and the handler.
        giftPopup = new GiftClickTipWindow(getActivity3());
        giftPopup.show(currentView, model, new GiftClickTipWindow.GiftClickListener() {

            @Override
            public void onOpenGiftTab() {
                RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
                if (roomPanelController != null) {
                    // Passes the gift position with -1 to the panel controller, then dismisses the
                    // popup.
                    roomPanelController.onSeatChanged(giftPosition, -1);
                }
                GiftClickLinkController.this.giftPopup.dismiss();
                if (giftClickHandler != null) {
                    giftClickHandler.onOpen();
                }
            }

            @Override
            public void onJumpSelected(GiftClickModel.Jumps jumps) {
                FragmentActivity activity = GiftClickLinkController.this.getActivity3();
                if (activity == null) {
                    return;
                }
                ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(activity)
                        .setTitleText(null)
                        .setMessageText(ResHelper.getString4(R.string.jump_room_confirm_message))
                        .setPositiveFocus()
                        .setPositiveText(ResHelper.getString4(R.string.dialog_confirm))
                        .setPositiveDismissListener((dialog, which) -> dismissAndEnterRoom(jumps, linkerFrom, dialog, which))
                        .setNegativeText(ResHelper.getString4(R.string.dialog_cancel))
                        .setNegativeDismissListener((dialog, which) -> dismissDialog(dialog, which))
                        .setCancelable3(false))
                        .setCanceledOnTouchOutside2(false)
                        .build()
                        .show();
                // 点击弹框,对于打开直播间上报
                if (giftClickHandler != null) {
                    giftClickHandler.onJump(jumps);
                }
            }

            private void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction which) {
                dialog.dismiss();
            }

            private void dismissAndEnterRoom(GiftClickModel.Jumps jumps, String linkerFrom, ActionDialog dialog, ActionDialog.ButtonAction which) {
                dialog.dismiss();
                if (GiftClickLinkController.this.giftPopup != null) {
                    GiftClickLinkController.this.giftPopup.dismiss();
                }
                // Uses currentView for a context, so it must still be set when confirm is pressed.
                new EnterRoomBuilder(GiftClickLinkController.this.currentView.getContext())
                        .setRoomIds(jumps.roomid, jumps.subcid)
                        .setJoinType(linkerFrom)
                        .enter();
            }
        });

        // After show, a visible popup reports onClose if its model matches the current room and
        // onBind otherwise.
        if (giftPopup.isShowing()) {
            if (giftPopup.isMatchedCurrentRoom()) {
                if (giftClickHandler != null) {
                    giftClickHandler.onClose();
                }
            } else {
                if (giftClickHandler != null) {
                    giftClickHandler.onBind();
                }
            }
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onVisibilityChanged(boolean isLandscape) {
        super.onVisibilityChanged(isLandscape);
        // Any open popup is dismissed because its anchor is about to change.
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        if (isLandscape) {
            // The landscape anchor is looked up once and cached in hostView; if the host or its
            // container is missing, currentView becomes null and showPopup does nothing.
            if (hostView == null) {
                IControllerMgrHost host = getHost();
                if (host != null && host.getContainerView() != null) {
                    hostView = host.getContainerView().findViewById(R.id.gift_click_host_anchor);
                }
            }
            currentView = hostView;
        } else {
            currentView = anchorView;
        }
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Asks the server to refresh the gift shop on leaving the room.
        GiftTcpManager.requestGiftShopRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41731Event event) {
        switch (event.cid) {
            case 2:
                if (event.mData != null && event.mData.mJsonData != null) {
                    showLinkGift(event.mData.mJsonData);
                }
                break;
            case 1:
                if (event.mData != null && event.mData.mJsonData != null) {
                    JSONObject jsonData = event.mData.mJsonData.optJSONObject("data");

                    // Missing keys give an empty string or 0 from the opt getters.
                    String mLink = jsonData.optString("m_link");
                    int linkType = jsonData.optInt("link_type");
                    int roomId = jsonData.optInt("roomid");
                    int subCid = jsonData.optInt("subcid");
                    // Link type 0 only shows the tips text; other types need a non-empty link.
                    if (linkType == 0) {
                        String message = jsonData.optString("tips");
                        if (StringUtils.isNotEmpty(message)) {
                            ToastUtil.show(getActivity3(), message, 1);
                        }
                    } else if (StringUtils.isNotEmpty(mLink)) {
                        // For link type 1 pointing at the room and sub-channel already open, a
                        // toast replaces the jump.
                        if (linkType == 1 && roomId == ChannelDataController.getInstance().getRoomId() && subCid == ChannelDataController.getInstance().getSubChannelId()) {
                            ToastUtil.show(getActivity3(), getActivity3().getString(R.string.already_in_room_tip), 1);
                            return;
                        }

                        // Reports the click with fixed -2 values alongside the room and
                        // sub-channel, then opens the link as a scheme in the current activity.
                        BusinessUtil.reportClick(AppContext2.getApplication(), "clk_mob_10_23", -2, roomId, subCid,
                                String.valueOf(-2));
                        CcSchemeParseHelper.openScheme(getActivity3(), mLink);
                    }
                }
                break;
        }
    }
}
