/*
 * Base controller for one play entrance: a subclass holds the model through createModel,
 * updateModel and getEntranceModel, and this class reads the model's play ID to query the
 * red-point tracker. A click clears the model's flags, notifies the tracker, the more-entrance
 * controller and the listener, then posts room-app events. The five public fields are set by
 * injection after construction.
 */
package app.selradex.entrance3;

import android.content.Intent;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.ui.common.StringUtils;

import javax.inject.Inject;

import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import app.roomcontroller.ControllerRegistry;

/**
 * 入口 Controller 层
 */
public abstract class BaseEntranceController {
    @Inject
    public GalteDexController galteDexController;
    @Inject
    public GalteDexController2 entranceListener;
    @Inject
    public GamePlayRedPointControl tracker;
    @Inject
    public MoreEntranceController roomAppRepository;
    @Inject
    public ControllerRegistry eventTracker;

    public BaseEntranceController() {
        Logger.debug("TAG_GAME_ROOM_PLAY_TAB","BaseEntranceController 构造 " + this);
    }

    /**
     * The label is the tracker's red-number text for the play ID, and that ID is the empty string
     * when there is no model.
     */
    public String getPlayName() {
        return tracker.getRedNumText(getPlayId());
    }

    /**
     * 获取 Play 任务 ID，没有入口数据时返回空串
     */
    public String getPlayId() {
        BaseEntranceModel model = getEntranceModel();
        if (model != null) {
            return model.playId;
        }
        return "";
    }

    /**
     * 任务是否显示
     */
    public boolean isPlayShown() {
        return tracker.hasRedPoint(getPlayId());
    }

    /**
     * 任务点击
     */
    public void onEntranceClick(BaseEntranceModel model) {
        // A null model, or one with an empty play ID, changes nothing and posts no event.
        if (model == null || StringUtils.isEmpty(model.playId)) {
            return;
        }

        // needRefresh records whether the new icon or the red point changed, so updateActiveId
        // runs at most once per click.
        boolean needRefresh = false;
        if (model.showNewPlayImage()) {
            model.setNewPlayIconClick(); // new 点击状态更新
            needRefresh = true;
        }
        if (model.showRedPoint) {
            // The model's flag is cleared first; the tracker then reports the click and drops its
            // local model for this play ID.
            model.showRedPoint = false;
            tracker.sendRedPointClicked(model.playId);
            tracker.removeLocalModel(model.playId);
            needRefresh = true;
        }

        if (needRefresh) {
            roomAppRepository.updateActiveId(model.playId, false);
        }

        if (entranceListener != null) {
            entranceListener.onEntranceClick(model.playId);
        }
        // Events go out in the order 3, 7, 5; the first two carry the model, the last only its
        // play ID.
        RoomAppDataRcvEvent.post(3, model);
        RoomAppDataRcvEvent.post(7, model);
        RoomAppDataRcvEvent.post(5, model.playId);
    }

    public abstract void createModel(RoomAppModel source);

    public abstract void updateModel(RoomAppModel source);

    public abstract BaseEntranceModel getEntranceModel();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onStatusChanged(boolean inForeground, String entranceId) {

    }

    /**
     * Releases the entrance: called when the play item controller drops its entrances.
     */
    public void onResume() {

    }

    /**
     * Runs the entrance's action, as a click on it or a trigger from the play item controller.
     */
    public abstract void trigger();
}
