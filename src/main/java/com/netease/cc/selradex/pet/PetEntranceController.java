/*
 * Drives a web entrance's red point, adding a pet-task badge on top of the base class's own shown
 * state. createModel builds the WebEntranceModel and starts an async award-availability request; a
 * nonzero "available" sets hasNewTask, refreshes the model and posts it with RoomAppDataRcvEvent.
 * isPlayShown counts hasNewTask only for the "ccpet" play while entranceManager reports it locally
 * active, and trigger clears it for that play. onStatusChanged and updateModel recompute the red
 * point through isPlayShown.
 */
package com.netease.cc.selradex.pet;

import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.BaseWebEntranceController;
import com.netease.cc.selradex.web.WebEntranceModel;
import selradex.redpoint.GamePlayRedPointControl;

import javax.inject.Inject;

import org.json.JSONObject;

import app.ui.common.StringUtils;

public class PetEntranceController extends BaseWebEntranceController {

    private CCPetJwtNetBaseImpl jwtNetBase;
    /**
     * Only ever set true by the award response and cleared in trigger for "ccpet". A zero
     * "available" leaves it as it was.
     */
    private boolean hasNewTask = false;

    @Inject
    public PetEntranceController() {

    }

    /**
     * Creates the net helper lazily and reuses it, so repeated calls share one instance while each
     * call starts a new request.
     */
    private void fetchNewTaskStatus() {
        if (jwtNetBase == null) {
            jwtNetBase = new CCPetJwtNetBaseImpl();
        }
        jwtNetBase.requestAwardAvailable(new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int errorCode, JSONObject response) {
                Logger.warn("checkForCCPetNewTask", "fetchUserPlaybackSwitch error errorCode=" + errorCode + "  response=" + response, e);
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, int statusCode) {
                // Only a non-null body with status 200 is parsed; anything else is logged as an
                // error. A missing "data" object returns without logging, and an "available" of 0
                // or absent leaves the model untouched.
                if (jsonObject != null && 200 == statusCode) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }

                    if (data.optInt("available", 0) != 0) {
                        hasNewTask = true;
                        // hasNewTask is set first so the isPlayShown result computed here includes
                        // it; the model is then posted with event code 3 and the red point
                        // refreshed.
                        entranceModel.showRedPoint = isPlayShown();
                        entranceModel.redPointText = getPlayName();
                        RoomAppDataRcvEvent.post(3, entranceModel);
                        refreshRedPoint();
                    }
                } else {
                    Logger.error("checkForCCPetNewTask", "error response=" + jsonObject);
                }
            }
        });
    }

    @Override
    public void createModel(RoomAppModel model) {
        super.createModel(model);
        // entranceModel must be assigned before isPlayShown runs, since that method reads its
        // playId and link.
        entranceModel = new WebEntranceModel(model);
        entranceModel.showRedPoint = isPlayShown();
        entranceModel.redPointText = getPlayName();
        fetchNewTaskStatus();
        if (StringUtils.isNotEmpty(model.playId)) {
            GamePlayRedPointControl.setPlayShown(model.playId, true);
        }
    }

    @Override
    public boolean isPlayShown() {
        if (entranceManager.isLocalActive(entranceModel.playId, entranceModel.link)) {
            // Example: base says false, playId is "ccpet", hasNewTask is true and the entrance is
            // locally active, so the result is true; any other playId falls back to the base
            // value.
            return super.isPlayShown() || ("ccpet".equals(entranceModel.playId) && hasNewTask);
        } else {
            return super.isPlayShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jwtNetBase != null) {
            jwtNetBase.onDestroy();
        }
    }

    @Override
    public void onStatusChanged(boolean hasActivity, String redPointText) {
        boolean showRedPoint = isPlayShown();
        boolean moreEntranceShowNewRedPoint = showRedPoint || entranceModel.showNewPlayImage();
        // Posts and refreshes only when either flag changes, so a new redPointText alone is not
        // applied; e.g. showRedPoint false with a new-play image shown still sets the
        // more-entrance flag true.
        if (entranceModel.showRedPoint != showRedPoint || entranceModel.moreEntranceShowRedPoint != moreEntranceShowNewRedPoint) {
            entranceModel.showRedPoint = showRedPoint;
            entranceModel.redPointText = redPointText;
            entranceModel.moreEntranceShowRedPoint = moreEntranceShowNewRedPoint;
            RoomAppDataRcvEvent.post(3, entranceModel);
            refreshRedPoint();
        }
    }

    @Override
    public void trigger() {
        if ("ccpet".equals(entranceModel.playId)) {
            hasNewTask = false;
        }
        super.trigger();
    }

    @Override
    public void updateModel(RoomAppModel model) {
        // The model is updated first so isPlayShown and getPlayName read the new playId and link;
        // no new award request is made here.
        entranceModel.updateEntranceModel(model);
        entranceModel.showRedPoint = isPlayShown();
        entranceModel.redPointText = getPlayName();
        refreshRedPoint();
        if (StringUtils.isNotEmpty(model.playId)) {
            Logger.debug("CCPetEntranceController", "updateDataByDynamicConfig, CCPetEntrance");
            GamePlayRedPointControl.setPlayShown(model.playId, true);
        }
    }
}
