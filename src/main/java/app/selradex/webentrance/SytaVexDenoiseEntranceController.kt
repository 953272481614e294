/*
 * Drives an entrance that switches AI noise reduction for the current channel over TCP service 60.
 * createModel asks for the current status with cid 51. trigger runs the base feature once on first
 * use and toggles with cid 50 after that. Status events for cids 32789, 51 and 50 for this channel
 * update the local flag, the icon, the voice engine and the posted model. Only the cid 50 event
 * also shows a toast and sends a click report.
 */
package app.selradex.webentrance

import app.ui.common.AppContext
import app.util6.ResHelper
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import com.netease.cc.activity.channel.data.RoomRoleController
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.roomdata.channel.RoomAppModel
import com.netease.cc.selradex.R
import com.netease.cc.selradex.config.SytaVexPlayConfig
import com.netease.cc.selradex.features.GalteDexFeature
import com.netease.cc.util.ToastUtil
import com.netease.cc.voice.VoiceEngineInstance
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import javax.inject.Inject

class SytaVexDenoiseEntranceController @Inject constructor() : GalteDexFeature() {
    private val logTag = "SytaVexRoomDenoiseEntranceController"
    /**
     * Local copy of the server status: trigger flips it before sending, and every matching status
     * event overwrites it with the reported value.
     */
    private var denoiseOpened = false;

    override fun createModel(appModel: RoomAppModel) {
        super.createModel(appModel)
        entranceModel.isNewPlay = false
        // Requested as soon as the model exists, so the icon is set from the server's status.
        requestDenoiseStatus()
    }

    override fun isPlayShown(): Boolean {
        return false
    }

    override fun trigger() {
        // The base trigger runs only while the stored first-open flag is set and denoise is off;
        // the flag is then cleared, so later taps toggle. If denoise is already on, even a first
        // tap toggles it off.
        if (SytaVexPlayConfig.getIsFirstOpenDenoise() && !denoiseOpened) {
            super.trigger()
            SytaVexPlayConfig.setIsFirstOpenDenoise(false)
        } else {
            // The flag is flipped before the server answers. For example, false becomes true and
            // status 1 is sent, but the next status event still sets the final value.
            denoiseOpened = !denoiseOpened
            sendDenoiseStatus(denoiseOpened)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID60Event) {
        if (!event.isSuccessful)  return
        when (event.cid) {
            // All three cids carry the status. Only 50, the cid that sendDenoiseStatus sends on,
            // adds the toast and the report.
            32789, 51, 50 -> {
                val json = event.optSuccData()?:return
                Logger.info(logTag, "60-${event.cid} $json")

                val channelId = json.optInt("cid")

                // Events for any channel other than the current one are ignored.
                if (channelId != ChannelDataController.getInstance().getChannelId()) {
                    return
                }
                // optInt gives 0 when the key is missing, so a missing status reads as closed.
                val status = json.optInt("ai_noise_reduction_status")

                denoiseOpened = status == 1

                entranceModel?.resIcon = if (denoiseOpened) R.drawable.icon_denoise_opened else R.drawable.icon_denoise_closed

                // The raw status, not the boolean, is passed to the voice engine.
                VoiceEngineInstance.getInstance(AppContext.getApplication()).setAiDenoise(status)

                RoomAppDataRcvEvent.post(3, entranceModel)

                if (event.cid == 50) {
                    val tips = if (denoiseOpened) ResHelper.getString4(R.string.txt_denoise_open_tips) else ResHelper.getString4(R.string.txt_denoise_close_tips)
                    ToastUtil.show(AppContext.getContext(), tips, 2000)
                    reportClick(status)
                }
            }
            else -> {}
        }
    }

    /**
     * The buttonType defaults to 0 when no argument is given; onEvent passes the reported status.
     */
    fun reportClick(buttonType : Int? = 0) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_11_29_2")
                .addMainInfo(ReportInfo().put("user_role", RoomRoleController.getInstance().getRole()).put("button_type", buttonType))
                .addLogFromPage("N22117", "521575")
                .send()
    }

    fun sendDenoiseStatus(status: Boolean) {
        val jsonData = JsonData.obtain()
        // If filling the payload throws a JSONException, the error is logged and nothing is sent.
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId())
            jsonData.mJsonData.put("ai_noise_reduction_status", if (status) 1 else 0)
        } catch (e: JSONException) {
            Logger.error(logTag, "reqChangeDenoise", e)
            return
        }
        // Sends on service 60 with cid 50; matching 60-50 events are handled in onEvent.
        TCPClient.getInstance().send(60, 50, jsonData, true, true)
    }

    fun requestDenoiseStatus() {
        val jsonData = JsonData.obtain()
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId())
            Logger.info(logTag, " channelId " + ChannelDataController.getInstance().getChannelId())
        } catch (e: JSONException) {
            Logger.error(logTag, "reqChangeDenoise", e)
            return
        }
        // Sends only the channel id, on cid 51; the status comes back through onEvent.
        TCPClient.getInstance().send(60, 51, jsonData, true, true)
    }

}
