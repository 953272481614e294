/*
 * Controls whether a background-change entrance is visible in a room. createModel builds the
 * entrance model with its red-point state. In special mode it then computes visibility; otherwise
 * it shows the entrance straight away. Later, on the main thread, the first RoomAppDataRcvEvent
 * with id 1 and any SolneNiaEvent of type 1 or 2 recompute visibility. Visibility is true only
 * when a SolneNiaView is registered and reports canLink or isSpeakerOn.
 */
package room.entrance;

import app.component.ServiceRegistry;
import app.selradex.webentrance.FeatureEntranceController;
import app.state2.SolneNiaEvent;
import telmevia.SolneNiaView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.features.FeatureEntranceModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgChangeEntranceController extends FeatureEntranceController {

    private String logTag = "BgChangeEntranceController";
    /**
     * Set once by the first data event with id 1; every later event with that id is then ignored
     * for the life of this instance.
     */
    private boolean dataReceived = false;

    @Inject
    public BgChangeEntranceController() {
    }

    @Override
    public void createModel(RoomAppModel roomAppModel) {
        entranceModel = new FeatureEntranceModel(roomAppModel);
        entranceModel.showRedPoint = isPlayShown();
        entranceModel.redPointText = getPlayName();
        refreshRedPoint();
        Logger.info(logTag, "initData");
        if (ChannelDataController.getInstance().isSpecialMode()) {
            refreshBgChange();
        } else {
            // Outside special mode the entrance is made visible without consulting SolneNiaView.
            galteDexController.scheduleBusinessVisibility(roomAppModel.playId, true);
        }
    }

    // 刷新入口可见性
    public void refreshBgChange() {
        boolean isShow = false;
        // With no SolneNiaView registered, isShow stays false and the entrance is hidden.
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            isShow = solneNiaView.canLink() || solneNiaView.isSpeakerOn();
        }
        // This reads entranceModel, so it needs createModel to have run before any event triggers
        // it.
        galteDexController.scheduleBusinessVisibility(entranceModel.playId, isShow);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAppDataRcvEvent event) {
        if (event.eventId != 1) {
            return;
        }
        if (dataReceived) {
            return;
        }
        dataReceived = true;
        refreshBgChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent solneNiaEvent) {
        if (solneNiaEvent.type == 1 || solneNiaEvent.type == 2) {
            refreshBgChange();
        }
    }
}
