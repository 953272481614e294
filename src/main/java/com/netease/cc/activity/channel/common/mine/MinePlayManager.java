/*
 * Holds, as a process-wide singleton, the play entries shown in the mine dialog and a red-point
 * flag. requestGamePlayData fetches modules over HTTP; parseModules filters them into allModels,
 * classifyModels splits that list into expandable and normal lists, and a MineEvent of type 1 then
 * tells listeners to rebuild. The red point is requested over TCP; its reply arrives as an
 * SID41605Event, sets hasRedPoint and posts MineEvent type 5. The getters return the live lists,
 * which are refilled in place on each parse, reclassification or logout.
 */
package com.netease.cc.activity.channel.common.mine;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.tcp.event.SID41605Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;

import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import telmevia.SolneNiaView;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩法管理类
 */
public class MinePlayManager {
    private static final String TAG = "MinePlayManager";
    /**
     * Only modules whose name is in this list survive parseModules; since it has a single entry,
     * every module with another name is dropped.
     */
    public static final List<String> moduleNameFilter = Collections.singletonList("我的会员");

    private boolean hasRedPoint;
    private boolean loaded = false;
    /**
     * Both stay 0 until setPageParams is called, and requestGamePlayData sends them as they are.
     */
    private int pageIndex;
    private int pageSize;

    /**
     * allModels is the source for counting, marking read and reclassifying; the other two lists
     * are derived from it by classifyModels.
     */
    private List<BaseMinePlayModel> allModels = new ArrayList<>();
    private List<BaseMinePlayModel> expandableModels = new ArrayList<>();
    private List<BaseMinePlayModel> normalModels = new ArrayList<>();

    private RequestCall playDataRequest;

    /**
     * Set to null by release, so the next getInstance builds and registers a new manager.
     */
    private static MinePlayManager instance;

    public static synchronized MinePlayManager getInstance() {
        if (instance == null) {
            instance = new MinePlayManager();
        }
        return instance;
    }

    private MinePlayManager() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * A missing response, data object or modules array returns before allModels is cleared, so the
     * earlier entries and lists stay as they were.
     */
    private void parseModules(final JSONObject success) {
        if (success == null) {
            return;
        }
        JSONObject data = success.optJSONObject("data");
        if (data == null) {
            return;
        }
        final JSONArray modules = data.optJSONArray("modules");
        if (modules == null) {
            return;
        }
        final int length = modules.length();
        // An empty modules array clears everything and leaves both derived lists empty.
        allModels.clear();
        for (int i = 0; i < length; i++) {
            final BaseMinePlayModel model = BaseMinePlayModel.parseJsonObject(modules.optJSONObject(i));
            if (moduleNameFilter.contains(model.name)) {
                SolneNiaView solneNia = ServiceRegistry.getService(SolneNiaView.class);
                boolean muted = solneNia != null && solneNia.isMicMuted();
                // In special mode with the mic not muted, modules with entrance type 1 are
                // skipped. A missing SolneNiaView counts as not muted.
                if (ChannelDataController.getInstance().isSpecialMode() && !muted && model.entranceType == 1) {
                    continue;
                }
                allModels.add(model);
            }
        }
        classifyModels(allModels);
    }

    /**
     * Calls createViewType with 0 for models that need expanding and with 1 for the rest, keeping
     * the order of allModels within each list; the dialog gives the two digits full width and half
     * width respectively.
     */
    private void classifyModels(final List<BaseMinePlayModel> models) {
        expandableModels.clear();
        normalModels.clear();
        for (BaseMinePlayModel model : models) {
            if (model.isNeedExpand()) {
                model.createViewType(0);
                expandableModels.add(model);
            } else {
                model.createViewType(1);
                normalModels.add(model);
            }
        }
    }

    /**
     * Sends an empty JsonData; the reply is handled in onEvent(SID41605Event) when its cid is 4.
     */
    public void requestRedPoint() {
        TCPClient.getInstance().send(
                41605,
                4,
                41605,
                4,
                JsonData.obtain(),
                false,
                false);
    }

    public void requestGamePlayData() {
        String uid = UserDataManager.getUidStr();
        // Does nothing without a stored uid string; otherwise it cancels an earlier request so
        // that only one is in flight.
        if (StringUtils.isNotEmpty(uid)) {
            if (playDataRequest != null) {
                playDataRequest.cancel();
            }
            String session = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
            int state = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
            playDataRequest = ApiRequests.fetchRoomStatus(
                    uid,
                    session,
                    ChannelDataController.getInstance().getRoomMode(),
                    pageIndex,
                    pageSize,
                    state,
                    new JsonResponseCallback() {
                        @Override
                        public void onError(Exception exception, int errorCode) {
                            Logger.error(TAG, "getGameMinePlayData error : " + exception.getMessage(), Boolean.FALSE);
                        }

                        @Override
                        public void onResponse(JSONObject response, int statusCode) {
                            // Sets loaded and posts MineEvent type 1 for every response, including
                            // one that parseModules rejects.
                            loaded = true;
                            parseModules(response);
                            EventBus.getDefault().post(new MineEvent(1));
                        }
                    });
        }
    }

    public int countNewModels() {
        int count = 0;
        for (BaseMinePlayModel model : allModels) {
            if (model.isNew) {
                count++;
            }
        }
        return count;
    }

    public List<BaseMinePlayModel> getExpandableModels() {
        return expandableModels;
    }

    public List<BaseMinePlayModel> getNormalModels() {
        return normalModels;
    }

    public void setPageParams(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean hasRedPoint() {
        return hasRedPoint;
    }

    /**
     * Rebuilds both lists from the current allModels without a network request and posts MineEvent
     * type 1.
     */
    public void refreshModels() {
        classifyModels(allModels);
        EventBus.getDefault().post(new MineEvent(1));
    }

    /**
     * Cancels the pending fetch, stops event delivery and drops the singleton; later getInstance
     * calls start with empty lists.
     */
    public void release() {
        if (playDataRequest != null) {
            playDataRequest.cancel();
            playDataRequest = null;
        }
        EventBusRegisterUtil.unregister(this);
        instance = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        allModels.clear();
        classifyModels(allModels);
    }

    public void markModelRead(String id) {
        // Null ids are ignored. Every model with a matching id is cleared and gets its own
        // MineEvent type 3, so duplicate ids post one event each.
        if (id == null) {
            return;
        }
        for (BaseMinePlayModel model : allModels) {
            if (id.equals(model.id)) {
                model.isNew = false;
                EventBus.getDefault().post(new MineEvent(3, model));
            }
        }
    }

    public void sendUidRequest(int uid) {
        try {
            JsonData jsonData = JsonData.obtain();
            // If the uid cannot be put into the JSON, the exception is swallowed and nothing is
            // sent.
            jsonData.mJsonData.put("uid", uid);
            TCPClient.getInstance()
                    .send(41605,
                            8,
                            41605,
                            8,
                            jsonData,
                            false,
                            false);
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Runs on a background thread and handles only cid 4 with success data; hasRedPoint becomes
     * true only when red_point equals 1, and the MineEvent type 5 carries the code 4 that the
     * dialog passes to its adapter.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41605Event event) {
        if (event.cid == 4) {
            JSONObject data = event.optSuccData();
            if (data != null) {
                Logger.info(TAG, "fetchGiftPackRedPoint data = %s", data.toString());
                hasRedPoint = data.optInt("red_point") == 1;
                EventBus.getDefault().post(new MineEvent(5, 4));
            }
        }
    }
}
