/*
 * Drives a room web entrance whose setup depends on the playId of the RoomAppModel it receives.
 * createModel builds the entrance model and sets its red point, then initialises a looked-up
 * controller, requests data over TCP, or schedules visibility. updateModel refreshes the red point
 * and reschedules only ids it does not name. Two background event handlers react to server pushes
 * for specific ids, and both return without effect while entranceModel is null.
 */
package selradex.dynamicplay;

import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID41383Event;
import com.netease.cc.common.tcp.event.SID41502Event;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.roomplay.anchorwish.GameTalmeTorController;
import com.netease.cc.selradex.web.BaseWebEntranceController;
import com.netease.cc.selradex.web.WebEntranceModel;
import selradex.inject.GalteDexItemController;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web entrance whose behaviour depends on playId. "talmetor", "gamecbg" and "gameanswer" get
 * special handling, and any other id is simply made visible.
 */
public class DynamicGalteDex extends BaseWebEntranceController {

    @Inject
    public DynamicGalteDex(){

    }
    @Inject
    public GalteDexItemController gameAnswerManager;
    /**
     * Registry that createModel searches by class to find a GameTalmeTorController.
     */
    @Inject
    public ControllerRegistry dataStore;

    /**
     * Sends a request with new_version set to 1 on the 41502 sid and cid; onEvent(SID41502Event)
     * handles events with the same cid. If filling the JSON fails, the error is logged and the
     * request is still sent.
     */
    public void fetchCangbaogeData() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("new_version", 1);
        } catch (JSONException e) {
            Logger.error("fetchCangbaogePlugin", "fetchCangbaogePlugin json error : " + e.getMessage());
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(Sid41502Protocol.sid, Sid41502Protocol.cid, Sid41502Protocol.sid, Sid41502Protocol.cid, jsonData, false, false);
    }

    @Override
    public void createModel(RoomAppModel roomAppModel) {
        super.createModel(roomAppModel);
        entranceModel = new WebEntranceModel(roomAppModel);
        entranceModel.showRedPoint = isPlayShown();
        refreshRedPoint();
        if (StringUtils.isNotEmpty(roomAppModel.playId)) {
            switch (roomAppModel.playId) {
                case "talmetor":
                    // If no GameTalmeTorController is registered, nothing is done for this id.
                    GameTalmeTorController gameTalmeTorController = dataStore.findByClass(GameTalmeTorController.class);
                    if (gameTalmeTorController != null) {
                        gameTalmeTorController.initWish();
                        break;
                    }
                    break;
                case "gamecbg":
                    // Starts hidden; the SID41502 handler later decides whether the entrance
                    // becomes visible.
                    galteDexController.scheduleBusinessVisibility(entranceModel.playId, false);
                    fetchCangbaogeData();
                    break;
                default:
                    galteDexController.scheduleBusinessVisibility(roomAppModel.playId, true);
                    break;
            }
        }
    }

    @Override
    public void onStatusChanged(boolean available, String redPointText) {
        // Publishes only when something changed: the red point, the more-entrance red point, or a
        // new non-empty text. An empty or unchanged text alone triggers nothing.
        boolean newShowRedPoint = isPlayShown();
        boolean flag = true;
        boolean updateRedPointText = StringUtils.isNotEmpty(redPointText) && !redPointText.equals(entranceModel.redPointText);
        // The more-entrance dot shows when either this entrance's red point or its new-play image
        // is shown.
        boolean newShowMoreRedPoint = newShowRedPoint || entranceModel.showNewPlayImage();
        if (entranceModel.showRedPoint == newShowRedPoint && !updateRedPointText && entranceModel.moreEntranceShowRedPoint == newShowMoreRedPoint) {
            flag = false;
        }
        if (flag) {
            entranceModel.showRedPoint = newShowRedPoint;
            entranceModel.redPointText = redPointText;
            entranceModel.moreEntranceShowRedPoint = newShowMoreRedPoint;
            // Posts the updated model with code 3 before refreshing the local red point.
            RoomAppDataRcvEvent.post(3, entranceModel);
            refreshRedPoint();
        }
    }

    @Override
    public void updateModel(RoomAppModel roomAppModel) {
        entranceModel.updateEntranceModel(roomAppModel);
        entranceModel.showRedPoint = isPlayShown();
        refreshRedPoint();
        if (StringUtils.isNotEmpty(roomAppModel.playId)) {
            switch (roomAppModel.playId) {
                case "talmetor":
                    Logger.debug("DynamicPlayConfig", "updateDataByDynamicConfig, ANCHOR_WISH");
                    break;
                case "gamecbg":
                    Logger.debug("DynamicPlayConfig", "updateDataByDynamicConfig, CANGBAOGE");
                    break;
                default:
                    Logger.debug("DynamicPlayConfig", "updateDataByDynamicConfig, other WebEntrance");
                    // On update, only ids other than the two named ones get their visibility
                    // rescheduled; the named ones are only logged.
                    galteDexController.scheduleBusinessVisibility(roomAppModel.playId, true);
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41502Event event) {
        // Acts only for the gamecbg entrance and only when the cid matches.
        if (event.cid == Sid41502Protocol.cid && this.entranceModel != null && StringUtils.isNotEmpty(entranceModel.playId)
                && this.entranceModel.playId.equals("gamecbg")) {
            JSONObject jsonData = event.mData.mJsonData;
            if (jsonData != null) {
                JSONObject optJSONObject = jsonData.optJSONObject("data");
                if (optJSONObject != null) {
                    // optInt reads a missing code as 0, which counts as success; any other value
                    // leaves the state unchanged.
                    if (optJSONObject.optInt("code") != 0) {
                        return;
                    }
                    // is_rec equal to 1 maps to tab "0"; any other value, including a missing one,
                    // maps to "1".
                    String str2 = optJSONObject.optInt("is_rec") == 1 ? "0" : "1";
                    this.extraParams.put("tab", str2);
                    // The entrance is made visible only when the cached room type is 3; otherwise
                    // it is hidden.
                    boolean mRoomTypeIsGame = galteDexController.getCachedRoomType() == 3;
                    if (mRoomTypeIsGame) {
                        galteDexController.scheduleBusinessVisibility(this.entranceModel.playId, true);
                        return;
                    }

                    galteDexController.scheduleBusinessVisibility(this.entranceModel.playId, false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41383Event event) {
        if (event.cid == Sid41383Protocol.cid && this.entranceModel != null && StringUtils.isNotEmpty(entranceModel.playId)
                && this.entranceModel.playId.equals("gameanswer")) {
            JSONObject jsonData = event.mData.mJsonData;
            if (jsonData != null) {
                JSONObject optJSONObject = jsonData.optJSONObject("data");
                if (optJSONObject != null) {
                    // A first_bc equal to 1 triggers the entrance; any other or missing value does
                    // nothing.
                    boolean modelShowRedPoint = optJSONObject.optInt("first_bc") == 1;
                    if (modelShowRedPoint) {
                        gameAnswerManager.triggerEntrance("gameanswer");
                    }
                }
            }
        }
    }
}
