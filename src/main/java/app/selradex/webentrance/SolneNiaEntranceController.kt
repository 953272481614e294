/*
 * Backs a room entrance whose label and red point follow seat button status. The controller
 * registers on the event bus when it is built. createModel builds the entrance model from the room
 * app data, reading the SolneNiaView service's current seat status or falling back to a default
 * label. Later SeatBtnStatus events rewrite the same fields and post the model, and trigger opens
 * the model's link in the top activity.
 */
package app.selradex.webentrance

import telmevia.SolneNiaView
import app.component.ServiceRegistry
import app.ui.common.AppContext
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent
import com.netease.cc.roomdata.channel.RoomAppModel
import com.netease.cc.selradex.R
import com.netease.cc.selradex.features.FeatureEntranceModel
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel
import com.netease.cc.services.global.model.SeatBtnStatus
import com.netease.cc.util.CcSchemeParseHelper
import com.netease.cc.utils.DeviceInfo
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject
import app.selradex.entrance3.BaseEntranceController

class SolneNiaEntranceController @Inject constructor() : BaseEntranceController() {

    /**
     * Stays null until createModel runs; while it is null, trigger opens nothing and seat events
     * are dropped.
     */
    private var entranceModel: FeatureEntranceModel? = null

    init {
        EventBusRegisterUtil.register(this)
    }

    override fun trigger() {
        val activity = AppContext.getTopActivity()
        // The link is opened only if the top activity is not destroyed and the link is non-empty.
        if (!DeviceInfo.isActivityDestroyed(activity) && StringUtils.isNotEmpty(entranceModel?.link)) {
            CcSchemeParseHelper.openScheme(activity, entranceModel?.link)
        }
    }

    override fun getEntranceModel(): BaseEntranceModel? {
        return entranceModel
    }

    override fun createModel(appModel: RoomAppModel) {
        entranceModel = FeatureEntranceModel(appModel)
        // This is null if no SolneNiaView service is found or it reports no status; the default
        // label is then used.
        val status = ServiceRegistry.getService(SolneNiaView::class.java)?.getSeatButtonStatus()
        entranceModel?.let {
            if (status != null) {
                it.name = status.btnText
                // A red point shows only when redNumber is present, and its text falls back to
                // "0". For example, a redNumber of null gives showRedPoint false and text "0".
                it.showRedPoint = (status.redNumber != null)
                it.redPointText = status.redNumber ?: "0"
            } else {
                it.name = ResHelper.getString4(R.string.text_audio_hall_link)
                it.showRedPoint = false
                it.redPointText = "0"
            }
            it.isNewPlay = false
        }
        // Passes this play's id with true to the base class's galteDexController after the model
        // is filled.
        galteDexController.scheduleBusinessVisibility(appModel.playId, true)
    }

    override fun updateModel(appModel: RoomAppModel) {

    }

    override fun onResume() {
        super.onResume()
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(seatBtnStatus: SeatBtnStatus) {
        // Uses the same mapping as createModel, then posts the model with code 3 so listeners see
        // the new label and red point.
        entranceModel?.let {
            it.name = seatBtnStatus.btnText
            it.showRedPoint = (seatBtnStatus.redNumber != null)
            it.redPointText = seatBtnStatus.redNumber ?: "0"
            RoomAppDataRcvEvent.post(3, it)
        }
    }
}
