/*
 * Entrance controller whose model is a StarShowManorModel. Creating the model requests activity
 * data and schedules visibility for its play id, and RectSpec events update the model's stage
 * fields and post it again.
 */
package selradex;

import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;
import com.netease.cc.selradex.starshowmanor.entrance.StarShowManorModel;
import com.netease.cc.selradex.web.BaseWebEntranceController;

import selradex.starshow.RectSpec;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarShowManorEntrance extends BaseWebEntranceController {

    @Inject
    public StarShowManorEntrance() {}

    /**
     * super.createModel runs first; entranceModel must be set here before updateModel or
     * galteDex use it.
     */
    @Override
    public void createModel(RoomAppModel model) {
        super.createModel(model);
        entranceModel = new StarShowManorModel(model);

        ManorRoseController.requestActivity();

        galteDex();
    }

    @Override
    public void updateModel(RoomAppModel model) {
        // Expects createModel to have set entranceModel already.
        entranceModel.updateEntranceModel(model);

        galteDex();
    }

    private void galteDex() {
        // Runs after each create and update, so visibility is rescheduled with the latest playId.
        galteDexController.scheduleBusinessVisibility(entranceModel.playId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RectSpec spec) {
        // The instanceof test also skips the event while entranceModel is still null.
        if (entranceModel instanceof StarShowManorModel) {
            ((StarShowManorModel) entranceModel).stage = spec.left;
            // The RectSpec sides carry model values. Stage 11 updates only levelId, stage 12 also
            // sets seconds and drop count, and any other stage is stored with nothing posted.
            // Example: left 12, top 3, right 45, bottom 7 set stage 12, levelId 3, leftSecond 45,
            // dropNumber 7 and post with 3.
            if (((StarShowManorModel) entranceModel).stage == 11) {
                ((StarShowManorModel) entranceModel).levelId = spec.top;
                RoomAppDataRcvEvent.post(3, entranceModel);
            } else if (((StarShowManorModel) entranceModel).stage == 12) {
                ((StarShowManorModel) entranceModel).levelId = spec.top;
                ((StarShowManorModel) entranceModel).leftSecond = spec.right;
                ((StarShowManorModel) entranceModel).dropNumber = spec.bottom;
                RoomAppDataRcvEvent.post(3, entranceModel);
            }
        }

    }
}
