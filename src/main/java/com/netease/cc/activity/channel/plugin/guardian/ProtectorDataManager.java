package com.netease.cc.activity.channel.plugin.guardian;

import com.netease.cc.activity.channel.protector.AnchorProtectorInfo;
import com.netease.cc.activity.channel.protector.AnchrorProtectorModel;
import com.netease.cc.activity.channel.protector.SolneNiaProtectorRankInfo;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41493Event;
import com.netease.cc.activity.noble.GameRoomNobleUserList;
import com.netease.cc.fans.model.CustomBadgeInfoModel;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.config5.ApiUrls;
import app.log4.Logger2;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import channel.message.ProtectorStateEvent;
import channel.message.RoomListItem;

/**
 * Loads the room anchor's protector list page by page, the audio hall's protector week list and
 * the room's noble seats (SID41493). Results go out on the EventBus: ProtectorStateEvent type 1
 * (game room list) or 4 (audio-hall week list), and RoomListItem kind 5 (a noble page), 6 (the
 * noble total) and 7 (the protector total).
 */
public class ProtectorDataManager {

    private static final String TAG = "ProtectorDataManager";
    private static final String PROTECTOR_LIST_PATH = "/protector/protector_list";
    private static final String WEEK_BILLBOARD_PATH = "/v1/audioprotbillboard/anchor";
    private static final int PAGE_SIZE = 20;
    private static final int NOBLE_PAGE_SIZE = 30;

    /** Every protector loaded so far for listAnchorUid, in server order. */
    private final List<AnchrorProtectorModel> protectors = new ArrayList<>();
    private String listAnchorUid;
    private int protectorTotal;
    private int nobleTotal;
    private int nobleOffset;
    private RequestCall listCall;
    private RequestCall weekCall;

    public ProtectorDataManager() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * Asks the server again for the current anchor's protector summary (SID40983 cid 172); the
     * reply reaches ProtectorRankController. Nothing is sent while the room has no anchor.
     */
    public static void requestHonorSummary() {
        if (ChannelDataController.getInstance().getSessionManager().isEmpty()) {
            return;
        }
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("anchor_uid", StringUtils.toInt(ChannelDataController.getInstance().getSessionManager().getTopUid()));
            TCPClient.getInstance(AppContext2.getApplication()).send(40983, 172, 40983, 172, jsonData, true, false);
        } catch (JSONException e) {
            Logger2.warn(TAG, e.getMessage(), false);
        }
    }

    /** Loads the protector list of the room's anchor. */
    public void refresh(boolean forceRefresh) {
        loadPage(forceRefresh, ChannelDataController.getInstance().getSessionManager().getTopUid());
    }

    /**
     * Loads the protector list of anchorUid: from the start when forceRefresh is set or the anchor
     * changed, else the page after those already loaded.
     */
    public void loadPage(boolean forceRefresh, String anchorUid) {
        if (StringUtils.isEmpty(anchorUid)) {
            return;
        }
        if (forceRefresh || !anchorUid.equals(listAnchorUid)) {
            protectors.clear();
            listAnchorUid = anchorUid;
        }
        cancel(listCall);
        final String requestUid = anchorUid;
        final int index = protectors.size();
        listCall = HttpClient2.get()
                .setUrl(ApiUrls.paymentUrl(PROTECTOR_LIST_PATH))
                .addQueryParam("anchor_uid", anchorUid)
                .addQueryParam("uid", UserConfig.getUserUID())
                .addQueryParam("index", String.valueOf(index))
                .addQueryParam("size", String.valueOf(PAGE_SIZE))
                .build();
        listCall.enqueue(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, int id) {
                onListLoaded(requestUid, index, response);
            }

            @Override
            public void onError(Exception e, int id) {
                Logger2.warn(TAG, "protector list failed: " + e.getMessage(), false);
                EventBus.getDefault().post(new ProtectorStateEvent(1));
            }
        });
    }

    /** Loads the audio hall's chief protector and week billboard for the room's anchor. */
    public void loadWeekList() {
        cancel(weekCall);
        weekCall = HttpClient2.get()
                .setUrl(ApiUrls.appApiUrl(WEEK_BILLBOARD_PATH))
                .addQueryParam("anchor_uid", ChannelDataController.getInstance().getSessionManager().getTopUid())
                .build();
        weekCall.enqueue(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, int id) {
                AnchorProtectorInfo info = new AnchorProtectorInfo();
                info.fromSolneNia = true;
                info.code = response.optInt("code");
                JSONObject data = response.optJSONObject("data");
                if (info.code == 0 && data != null) {
                    info.solneNiaProtectorRankInfo = JsonModel.parseObject(data, SolneNiaProtectorRankInfo.class);
                }
                EventBus.getDefault().post(new ProtectorStateEvent(4, info));
            }

            @Override
            public void onError(Exception e, int id) {
                Logger2.warn(TAG, "protector week list failed: " + e.getMessage(), false);
                EventBus.getDefault().post(new ProtectorStateEvent(4, new AnchorProtectorInfo()));
            }
        });
    }

    /**
     * Asks for the noble seats of the room's anchor from offset on (SID41493 cid 1); the page
     * arrives in onEvent.
     */
    public void loadNobleList(int offset) {
        String anchorUid = ChannelDataController.getInstance().getSessionManager().getTopUid();
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("anchor_uid", anchorUid);
            jsonData.mJsonData.put("offset", offset);
            jsonData.mJsonData.put("size", NOBLE_PAGE_SIZE);
            nobleOffset = offset;
            TCPClient.getInstance(AppContext2.getApplication()).send(41493, 1, 41493, 1, jsonData, false, true);
        } catch (JSONException e) {
            Logger2.warn(TAG, e.getMessage(), false);
        }
    }

    /** The noble total of the last count broadcast, 0 before any. */
    public int getNobleTotal() {
        return nobleTotal;
    }

    /** The protector total of the last list loaded, 0 before any. */
    public int getProtectorTotal() {
        return protectorTotal;
    }

    /** Cancels the pending loads and stops listening; the data loaded so far stays. */
    public void release() {
        EventBusRegisterUtil.unregister(this);
        cancel(listCall);
        cancel(weekCall);
        listCall = null;
        weekCall = null;
    }

    /**
     * A reply for another anchor than the current list's, or with a non-zero code, is posted as it
     * came and leaves the loaded pages untouched.
     */
    private void onListLoaded(String anchorUid, int index, JSONObject response) {
        AnchorProtectorInfo info = JsonModel.parseObject(response, AnchorProtectorInfo.class);
        if (info == null || info.code != 0 || !anchorUid.equals(listAnchorUid) || index != protectors.size()) {
            EventBus.getDefault().post(new ProtectorStateEvent(1, info));
            return;
        }
        if (info.protectors != null) {
            protectors.addAll(info.protectors);
        }
        info.protectors = new ArrayList<>(protectors);
        info.index = index;
        info.size = PAGE_SIZE;
        info.isSelfInfo = anchorUid.equals(UserConfig.getUserUID());
        protectorTotal = info.totalProtector;
        EventBus.getDefault().post(new ProtectorStateEvent(1, info));
        EventBus.getDefault().post(RoomListItem.createTypeSeven(protectorTotal));
    }

    /**
     * cid 1 carries a noble page (the first page of the last loadNobleList offset), cid 3 the noble
     * total. A failed reply is dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41493Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }
        if (event.cid == 1) {
            GameRoomNobleUserList page = JsonModel.parseObject(data, GameRoomNobleUserList.class);
            List<GameRoomNobleUserList.GameRoomNobleUserInfo> users = page != null && page.list != null
                    ? page.list : new ArrayList<>();
            JSONObject badge = data.optJSONObject("badge_info");
            CustomBadgeInfoModel badgeInfo = badge != null ? JsonModel.parseObject(badge, CustomBadgeInfoModel.class) : null;
            EventBus.getDefault().post(RoomListItem.createWithBadge(ChannelDataController.getInstance().getSessionManager().getTopUid(), nobleOffset == 0,
                    users, users.size() < NOBLE_PAGE_SIZE, badgeInfo));
        } else if (event.cid == 3) {
            nobleTotal = data.optInt("num");
            EventBus.getDefault().post(RoomListItem.createTypeSix(nobleTotal));
        }
    }

    private static void cancel(RequestCall call) {
        if (call != null) {
            call.cancel();
        }
    }
}
