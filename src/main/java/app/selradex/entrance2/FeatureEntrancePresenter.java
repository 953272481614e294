/*
 * Presenter for a room feature entrance. createModel builds the entrance model from a
 * RoomAppModel, sets its link and red-point fields, and pushes its playId with an active flag to
 * roomAppRepository. onResult pushes the same playId with a flag of its own. updateModel refreshes
 * the red-point fields on the existing model.
 */
package app.selradex.entrance2;

import telmevia.SolneNiaView;

import app.component.ServiceRegistry;
import app.selradex.webentrance.FeatureEntranceController;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.features.FeatureEntranceModel;

import javax.inject.Inject;

/**
 * Registers as the SolneNiaView listener at construction, only if that service is present;
 * otherwise no onResult calls arrive.
 */
public class FeatureEntrancePresenter extends FeatureEntranceController implements SolneNiaView.Listener {
    @Inject
    public FeatureEntrancePresenter() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.addListener(this);
        }
    }

    @Override
    public void onResult(boolean isInit, boolean success) {
        // entranceModel must already exist from createModel. The flag is true only for an init
        // result while logged in over TCP, and success is not read.
        roomAppRepository.updateActiveId(entranceModel.playId, UserConfig.isTcpLogin() && isInit);
    }

    @Override
    public void createModel(RoomAppModel model) {
        entranceModel = new FeatureEntranceModel(model);
        entranceModel.link = model.link;
        entranceModel.showRedPoint = isPlayShown();
        entranceModel.redPointText = getPlayName();
        refreshRedPoint();
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // && stops at the first false, so seat state index 0 is read only when TCP login, special
        // mode and a present service all hold; the array must then have at least one element.
        boolean isRemind = UserConfig.isTcpLogin() && ChannelDataController.getInstance().isSpecialMode() && solneNiaView != null && solneNiaView.getSeatStates()[0];
        roomAppRepository.updateActiveId(entranceModel.playId, isRemind);
    }

    @Override
    public void onResume() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null){
            solneNiaView.removeListener(this);
        }
        super.onResume();
    }

    @Override
    public void updateModel(RoomAppModel model) {
        // Changes the model made by createModel in place, so createModel must have run before
        // this.
        entranceModel.updateEntranceModel(model);
        entranceModel.showRedPoint = isPlayShown();
        entranceModel.redPointText = getPlayName();
    }
}
