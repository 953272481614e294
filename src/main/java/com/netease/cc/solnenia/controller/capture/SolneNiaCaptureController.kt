/*
 * Drives highlight photo captures in audio rooms. A capture message from the server becomes a
 * countdown task, and when the countdown fires, a local chat message carrying the photo is added.
 * onRegister builds the countdown over a ViewStub, hooks up its task listener and subscribes to
 * the event bus, while onDestroy resets the countdown and unsubscribes. Server events and
 * countdown results are acted on only when the room's live game type is 95599, which is read fresh
 * from the room state machine on each check. A separate capture event opens
 * AudioCapturePhotoDialog with the album entry shown.
 */
package com.netease.cc.solnenia.controller.capture

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.controller.capture.model.AudioCaptureTaskInfo
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID42883Event
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.utils.JsonModel
import app.room.di.RxRoomController
import javax.inject.Inject
import app.roomcontroller.ControllerRegistry
import app.component.ServiceRegistry
import com.netease.cc.services.global.GlobalService
import channel.message.ChannelMessageModel
import app.audio.event.AudioCaptureEvent
import dialog.DialogHelper
import com.netease.cc.roomdata.ChannelDataController
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import countdown.AudioCaptureCountDown
import countdown.AudioCaptureTaskListener

@FragmentScope
class SolneNiaCaptureController @Inject constructor(registry: ControllerRegistry?) :
    RxRoomController(registry) {

    companion object {
        const val TAG = "SolneNiaCaptureController"
    }

    private var captureView: AudioCaptureCountDown? = null
    private var firstGameType: Int = -1

    override fun onRegister() {
        super.onRegister()
        // Returning here skips both the countdown setup and the event bus registration, so no
        // capture events are received.
        val rootView: View = rootView ?: return
        captureView = AudioCaptureCountDown(rootView.findViewById<ViewStub>(R.id.stub_layout_audio_capture_countdown))
        captureView?.setTaskListener(object : AudioCaptureTaskListener() {
            override fun onCaptureTask(taskInfo: AudioCaptureTaskInfo?) {
                // The game type is checked again when the task fires, not only when it was queued.
                // A null task reaches the log below, while a task without photo info is dropped
                // without logging.
                if (isGameType95599 && taskInfo != null) {
                    val capturePhotoInfo = taskInfo.capturePhotoInfo
                    if (capturePhotoInfo != null) {
                        // 发送本地消息
                        sendRefreshChatMsg(capturePhotoInfo)
                    }
                } else {
                    Logger.debug(TAG, "房间品类不是95599或照片info为null")
                }
            }
        })
        // Paired with unregister in onDestroy.
        EventBusRegisterUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        captureView?.reset()
        EventBusRegisterUtil.unregister(this)
    }

    override fun onRoomEntered() {
        super.onRoomEntered()
        // firstGameType is only recorded and logged. The checks elsewhere read the live type
        // through isGameType95599.
        firstGameType = getFirstGameType()
        Logger.debug(TAG, "onEnterRoomSuccess, firstGameType:%d", firstGameType)
        captureView?.setIs95599(isGameType95599)
    }

    fun getFirstGameType(): Int =
        ChannelDataController.getInstance().roomStateMachine.liveGameType

    val masterUid: Int
        get() = SolneNiaDataManager.INSTANCE.getMasterUid()

    val isGameType95599: Boolean
        get() = ChannelDataController.getInstance().roomStateMachine.liveGameType == 95599

    fun sendRefreshChatMsg(capturePhotoInfo: AudioCapturePhotoInfo) {
        val service: GlobalService? = ServiceRegistry.getService(GlobalService::class.java)
        Logger.info(TAG, "refreshChatMsg $capturePhotoInfo")
        // The message is built only when the global service is available. Otherwise the photo is
        // logged and nothing is shown.
        if (service != null) {
            val model = ChannelMessageModel()
            model.type = 25
            model.audioCapturePhotoInfo = capturePhotoInfo
            service.updateModel(model)
        }
    }

    /**
     * 接收高光时刻拍照动作
     *
     * @param event AudioCaptureEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCaptureEvent(event: AudioCaptureEvent) {
        val activity: FragmentActivity? = activity3
        // Only command code 1 opens the dialog, and only while the controller has an activity.
        // Passing false for isOpen means the album entry is shown.
        if (event.getCmdCode() == 1 && activity != null) {
            val captureInfo = event.getPayload() as AudioCapturePhotoInfo?
            DialogHelper.show(
                activity,
                activity.supportFragmentManager,
                AudioCapturePhotoDialog.create(false, captureInfo)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID42883Event) {
        // Success data is parsed only for cid 1 in a room of type 95599. Missing success data or a
        // failed parse ends the handling without queuing a task.
        if (event.cid == 1) {
            if (isGameType95599) {
                val data = event.optSuccData() ?: return
                val captureInfo =
                    JsonModel.parseObject(data, AudioCapturePhotoInfo::class.java)
                if (captureInfo == null) {
                    Logger.info(TAG, "95599语音房间解析拍照信息出错")
                    return
                }
                // 放入倒计时任务中
                postCaptureTask(AudioCaptureTaskInfo(captureInfo))
            }
        }
    }

    private fun postCaptureTask(t: AudioCaptureTaskInfo) {
        postRunnable { captureView?.showTask(t) }
    }
}
