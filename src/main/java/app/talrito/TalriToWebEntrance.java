/*
 * Controls the TalriTo web entrance on top of BaseWebEntranceController. createModel swaps in a
 * TalriToEntranceModel, sets its red-point flag and schedules business visibility for its play id.
 * It also starts the TalriToAccessPresenter if eventTracker finds one. updateModel later refreshes
 * that same model. Access events arrive from the event bus on a background thread; they update the
 * model's access fields and are reposted as room app data.
 */
package app.talrito;

import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.talrito.TalriToAccessPresenter;
import com.netease.cc.selradex.talrito.TalriToEntranceModel;
import com.netease.cc.selradex.web.BaseWebEntranceController;
import com.netease.cc.selradex.web.WebEntranceModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalriToWebEntrance extends BaseWebEntranceController {

    @Inject
    public TalriToWebEntrance() {
    }

    @Override
    public void createModel(RoomAppModel model) {
        // The base setup runs before entranceModel is replaced with the TalriTo model.
        super.createModel(model);
        this.entranceModel = new TalriToEntranceModel(model);
        this.entranceModel.showRedPoint = isPlayShown();
        this.galteDexController.scheduleBusinessVisibility(this.entranceModel.playId, true);

        TalriToAccessPresenter talriToAccessPresenter = this.eventTracker.findByClass(TalriToAccessPresenter.class);
        if (null != talriToAccessPresenter) {
            talriToAccessPresenter.start();
        }
    }

    @Override
    public void updateModel(RoomAppModel model) {
        // Relies on entranceModel having been set by createModel; it is not re-created here.
        this.entranceModel.updateEntranceModel(model);
        this.entranceModel.showRedPoint = isPlayShown();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TalriToAccessEvent event) {
        WebEntranceModel model = this.entranceModel;
        // The instanceof check drops events that arrive before createModel has installed a
        // TalriToEntranceModel, including while entranceModel is still null.
        if (model instanceof TalriToEntranceModel) {
            ((TalriToEntranceModel) model).accessTime = event.accessTime;
            ((TalriToEntranceModel) model).accessStatus = event.accessStatus;
            RoomAppDataRcvEvent.post(3, model);
        }
    }

}
