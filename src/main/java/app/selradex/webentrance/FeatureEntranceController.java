/*
 * Runs one feature entrance. createModel builds the FeatureEntranceModel from a RoomAppModel and
 * seeds its red point; onStatusChanged and trigger later change that state. refreshRedPoint then
 * pushes the combined badge flag to roomAppRepository. View updates go out as RoomAppDataRcvEvent
 * posts with type 3, which this class also sends for each ThemeEvent it receives from the default
 * EventBus. createModel must run first, because updateModel, onStatusChanged, trigger and
 * refreshRedPoint dereference entranceModel.
 */
package app.selradex.webentrance;

import android.app.Activity;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.features.FeatureEntranceModel;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.utils.DeviceInfo;

import app.selradex.entrance3.BaseEntranceController;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import cydelia.ThemeEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeatureEntranceController extends BaseEntranceController {

    /**
     * Null until createModel runs, and getEntranceModel returns it as is.
     */
    public FeatureEntranceModel entranceModel;

    @Inject
    public FeatureEntranceController() {
        EventBus.getDefault().register(this);
    }

    @Override
    public BaseEntranceModel getEntranceModel() {
        return entranceModel;
    }


    @Override
    public void createModel(RoomAppModel updatedModel) {
        // A new model replaces any earlier one, so red point state is recomputed from isPlayShown
        // and getPlayName instead of being carried over.
        entranceModel = new FeatureEntranceModel(updatedModel);
        entranceModel.showRedPoint = isPlayShown();
        entranceModel.redPointText = getPlayName();
        refreshRedPoint();
        galteDexController.scheduleBusinessVisibility(updatedModel.playId, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStatusChanged(boolean isShowRedPoint, String text) {
        // Example: with stored text "2", a call with (true, "3") sets isUpdateText. A call with
        // (false, "") never does, yet if another flag changed, the empty text is still stored
        // below.
        boolean isUpdateText = StringUtils.isNotEmpty(text) && !text.equals(entranceModel.redPointText);
        boolean isUpdateMoreEntranceRedPoint = isShowRedPoint || entranceModel.showNewPlayImage();

        // Posts and refreshes only when one of the three values changed, so a repeated identical
        // status causes no event.
        if (entranceModel.showRedPoint != isShowRedPoint
                || isUpdateText
                || entranceModel.moreEntranceShowRedPoint != isUpdateMoreEntranceRedPoint) {
            entranceModel.showRedPoint = isShowRedPoint;
            entranceModel.redPointText = text;
            entranceModel.moreEntranceShowRedPoint = isUpdateMoreEntranceRedPoint;
            RoomAppDataRcvEvent.post(3, entranceModel);
            refreshRedPoint();
        }
    }

    @Override
    public void trigger() {
        boolean needUpdate = false;
        // The new-play badge is cleared only when AppConfig reports no earlier click for this play
        // id.
        if (entranceModel.showNewPlayImage() && !AppConfig.getGameNewPlayIconClick(entranceModel.playId, false)) {
            entranceModel.setNewPlayIconClick();
            needUpdate = true;
        }
        if (entranceModel.showRedPoint) {
            needUpdate = true;
            entranceModel.showRedPoint = false;
            tracker.sendRedPointClicked(entranceModel.playId);
            tracker.removeLocalModel(entranceModel.playId);
        }
        // The active flag is cleared only when a badge was actually cleared. The link is opened
        // whatever happened above.
        if (needUpdate) {
            roomAppRepository.updateActiveId(entranceModel.playId, false);
        }
        openAppIfAvailable();
    }

    public void refreshRedPoint() {
        // Active while either badge shows. Example: red point off but new-play badge on gives
        // true.
        roomAppRepository.updateActiveId(entranceModel.playId, entranceModel.showRedPoint || entranceModel.showNewPlayImage());
    }

    private void openAppIfAvailable() {
        Activity curActivity = AppContext2.getTopActivity();
        // Does nothing when the top activity is destroyed, the model is null, or the link is null
        // or empty.
        if (!DeviceInfo.isActivityDestroyed(curActivity) && entranceModel != null && StringUtils.isNotEmpty(entranceModel.link)) {
            CcSchemeParseHelper.openScheme(curActivity, entranceModel.link);
        }
    }

    @Override
    public void updateModel(RoomAppModel updatedModel) {
        entranceModel.updateEntranceModel(updatedModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        RoomAppDataRcvEvent.post(3, entranceModel);
    }

}
