/*
 * Runs a gift panel inside a room container: attachTo adds a SytaVexLinkingSendGiftLayout,
 * setContainerVisible shows or hides it, and the report methods read the layout's selected seats
 * and send gift requests through GiftTcpBuilder. Follow results arrive over EventBus on the main
 * thread. A successful follow shows tips on the layout, and a delayed main-looper message hides
 * them again. The constructor registers with EventBus, so destroy must run to unregister; release
 * only drops the views.
 */
package com.netease.cc.sytavex.roomcontroller.gift;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.gift.view.SytaVexLinkingSendGiftLayout;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;

import app.ui.common.StringUtils;

import java.util.Collections;
import java.util.List;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.component.ServiceRegistry;
import room.controller.RoomPanelController;
import app.follow.FollowResult;

public class SytaVexGiftLinkController {
    /**
     * The only message code the handler acts on; arg1 carries the followed user's uid.
     */
    private static final int MSG_REFRESH = 0;
    private ViewGroup container;

    private SytaVexLinkingSendGiftLayout sendGiftLayout;

    /**
     * Keeps the last argument to setContainerVisible, even when no container is attached yet.
     */
    private boolean visible = false;

    /**
     * Bound to the main looper, so the hide step runs on the UI thread like the MAIN-thread
     * subscriber that posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == MSG_REFRESH) {
                // release may clear the layout during the 3000 ms delay, so the message can arrive
                // with no layout to update.
                if (sendGiftLayout != null) {
                    sendGiftLayout.hideFollowTips(msg.arg1);
                }
            }
        }
    };

    public SytaVexGiftLinkController() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * Looks up the panel item stored under the sale id. A missing RoomPanelController or an item
     * that is not a CarParamInfo gives null, which is passed straight to carParam.
     */
    @Nullable
    private CarParamInfo getCarParamInfo(int saleId) {
        RoomPanelController panelController = ServiceRegistry.getService(RoomPanelController.class);
        if (panelController != null) {
            Object item = panelController.getItemAt(saleId);
            if (item instanceof CarParamInfo) {
                return (CarParamInfo) item;
            }
        }
        return null;
    }

    /**
     * Sends one gift request to every seat the layout lists for selection 1, passing the
     * getUnreadCount value as role. Returns false without sending when the container is missing or
     * not VISIBLE, when GlobalService is absent, or when no seat is selected; it returns true only
     * after send2.
     */
    public boolean reportExposure(int saleId, int num) {
        GlobalService gs = ServiceRegistry.getService(GlobalService.class);
        if (container == null || container.getVisibility() != View.VISIBLE || gs == null) {
            return false;
        }
        int role = gs.getUnreadCount();
        List<SytaVexUserSeatModel> selectedList = sendGiftLayout.getSeatList(1);
        if (CollectionUtils.isNotEmpty(selectedList)) {
            JSONArray toIds = new JSONArray();
            JSONArray toNicks = new JSONArray();
            for (SytaVexUserSeatModel model : selectedList) {
                toIds.put(model.uid);
                toNicks.put(model.nick);
            }
            new GiftTcpBuilder().saleId(saleId)
                    .putParam("roomtype", ChannelDataController.getInstance().getRoomMode())
                    .solneNia()
                    .num(num)
                    .toIds(toIds)
                    .toNicks(toNicks)
                    .anchorUid(SytaVexDataManager.INSTANCE.getMasterUid())
                    .actName("面板")
                    .actGiftLimitNotify(true)
                    .role(role)
                    .addCommonParams()
                    .guardLevel()
                    .putSytaVexRoomStatus()
                    .bcFlag(1)
                    .setUserList(true)
                    .carParam(getCarParamInfo(saleId))
                    .send2();
            return true;
        }
        return false;
    }

    /**
     * Builds a request like reportExposure's, but marks it as a packet gift, sends countSaleIds as
     * the room id and leaves out the action name, guard level and bcFlag. remainCount is only
     * logged. It returns false in the same cases.
     */
    public boolean reportRemainCount(int saleId, int num, int countSaleIds, int remainCount) {
        GlobalService gs = ServiceRegistry.getService(GlobalService.class);
        if (container == null || container.getVisibility() != View.VISIBLE || gs == null) {
            return false;
        }
        int role = gs.getUnreadCount();
        List<SytaVexUserSeatModel> selectedList = sendGiftLayout.getSeatList(1);
        if (CollectionUtils.isNotEmpty(selectedList)) {
            JSONArray toIds = new JSONArray();
            JSONArray toNicks = new JSONArray();
            for (SytaVexUserSeatModel model : selectedList) {
                toIds.put(model.uid);
                toNicks.put(model.nick);
            }
            new GiftTcpBuilder()
                    .putParam("roomtype", ChannelDataController.getInstance().getRoomMode())
                    .saleId(saleId)
                    .solneNia()
                    .num(num)
                    .toIds(toIds)
                    .toNicks(toNicks)
                    .roomId(countSaleIds)
                    .role(role)
                    .anchorUid(SytaVexDataManager.INSTANCE.getMasterUid())
                    .putSytaVexRoomStatus()
                    .addCommonParams()
                    .setPacketGift(true)
                    .setUserList(true)
                    .carParam(getCarParamInfo(saleId))
                    .send2();
            Logger.info("remainCount=%d", remainCount);
            return true;
        }
        return false;
    }

    /**
     * Cancels a pending tip hide and drops both view references. After this the report methods
     * return false until attachTo runs again, and EventBus stays registered.
     */
    public void release() {
        handler.removeMessages(MSG_REFRESH);
        this.container = null;
        this.sendGiftLayout = null;
    }

    /**
     * Needs no attached container: the caller supplies the recipients, and the anchor uid comes
     * from the room state machine. While autoCquan2Gold is 1, the gift's own sale id is listed as
     * not allowed for cquan. Returns without sending when GlobalService is absent.
     */
    public void reportClick(int giftId, int num, JSONArray toIds, JSONArray toNicks, JSONObject addition) {
        GlobalService gs = ServiceRegistry.getService(GlobalService.class);
        if (gs == null) {
            return;
        }

        int role = gs.getUnreadCount();
        GiftTcpBuilder builder = new GiftTcpBuilder()
                .saleId(giftId)
                .putParam("roomtype", ChannelDataController.getInstance().getRoomMode())
                .solneNia()
                .num(num)
                .toIds(toIds)
                .toNicks(toNicks)
                .actName("面板")
                .actGiftLimitNotify(true)
                .role(role)
                .anchorUid(ChannelDataController.getInstance().getRoomStateMachine().getAnchorUid())
                .addCommonParams()
                .guardLevel()
                .bcFlag(1)
                .autoCquan2Gold(1)
                .cquanNotAllowSaleIds(Collections.singletonList(giftId))
                .setUserList(true)
                .putSytaVexRoomStatus()
                .carParam(getCarParamInfo(giftId));
        if (addition != null) {
            builder.additional(addition);
        }
        builder.send2();
    }

    /**
     * Removes every pending message, not only MSG_REFRESH, and keeps the view references, which
     * release clears.
     */
    public void destroy() {
        EventBusRegisterUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A null container is ignored. A new layout is built only when there is none or its parent
     * differs. Example: attaching to A and then to B builds a second layout in B, while attaching
     * to B again adds nothing.
     */
    public void attachTo(ViewGroup container) {
        if (container == null) {
            return;
        }
        this.container = container;
        if (sendGiftLayout == null || container != sendGiftLayout.getParent()) {
            sendGiftLayout = new SytaVexLinkingSendGiftLayout(container.getContext());
            container.addView(sendGiftLayout);
        }
    }

    public void dismiss() {
        if (sendGiftLayout != null) {
            sendGiftLayout.clearAndRefresh();
        }
    }

    /**
     * true sets the container to GONE. false makes it VISIBLE and resets the seat selection only
     * in mode eleven; in other modes the visibility stays as it was.
     */
    public void setContainerVisible(boolean visible) {
        this.visible = visible;

        if (this.container == null) {
            return;
        }

        if (visible) {
            this.container.setVisibility(View.GONE);
        } else {
            boolean isModeEleven = ChannelDataController.getInstance().isModeEleven();
            if (isModeEleven) {
                this.container.setVisibility(View.VISIBLE);
                sendGiftLayout.resetSelection();
            }
        }
    }

    /**
     * Each successful follow posts its own hide after 3000 ms with that uid in arg1, so several
     * follows queue separate hides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCare(FollowResult event) {
        if (event.isSuccess() && event.following) {
            if (sendGiftLayout != null) {
                sendGiftLayout.showFollowTips(event.uid);
                Handler handler = this.handler;
                handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH, event.uid, 0), 3000);
            }
        }
    }
}
