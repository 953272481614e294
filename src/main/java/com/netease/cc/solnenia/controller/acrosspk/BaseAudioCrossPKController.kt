package com.netease.cc.solnenia.controller.acrosspk

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ixvifen.CrossPkTcpHelper
import app.roomcontroller.ControllerRegistry
import app.room.di.RxRoomController
import app.util6.ResHelper
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID42585Event
import com.netease.cc.common.tcp.event.TCPTimeoutEvent
import com.netease.cc.common.ui.UiTools
import com.netease.cc.rx2.RxUtils
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossPkInfo
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossPkInvitation
import com.netease.cc.solnenia.controller.acrosspk.view.AudioCrossPKBoxPopWin
import com.netease.cc.solnenia.controller.acrosspk.view.AudioCrossPkInviteDialog
import com.netease.cc.utils.JsonModel
import dialog.DialogHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shared part of the cross-hall PK (sid 42585). Message 1 carries the PK state and message 4 an
 * invitation from another hall, which opens the invitation dialog. The PK bar (hall names,
 * scores, time left, the chest and the 3-2-1 countdown image) is built here; the subclass places
 * it in the room and reacts to the stage changes through the abstract steps. Tapping the chest
 * claims its reward once it can be taken (message 6 with the PK's flag) and otherwise shows its
 * progress.
 *
 * Stages: 1 counts down to the start, 2 is the running PK, 3 the result; any other stage, or a
 * PK this hall has not joined, ends it. The subclass registers the event bus.
 */
abstract class BaseAudioCrossPKController(registry: ControllerRegistry?) : RxRoomController(registry) {

    companion object {
        private const val TAG = "dq-pk-BaseAudioCrossPKController"
        const val SID = 42585
        const val CID_PK_INFO = 1
        const val CID_INVITATION = 4
        const val STAGE_COUNTDOWN = 1
        const val STAGE_RUNNING = 2
        const val STAGE_RESULT = 3
        private const val SHOW_PK_UI_DELAY_MS = 300L
    }

    /**
     * The latest PK state; null while no PK runs.
     */
    var pkInfo: AudioCrossPkInfo? = null

    var pkLayout: View? = null
    var countdownView: ImageView? = null
    var leftStartName: TextView? = null
    var rightStartName: TextView? = null
    private var leftScoreText: TextView? = null
    private var rightScoreText: TextView? = null
    private var timeText: TextView? = null
    private var boxButton: ImageView? = null
    private var timeDisposable: Disposable? = null

    /**
     * True while the PK start effect plays.
     */
    var isPkRunning = false

    /**
     * Setting it shows or hides the PK bar.
     */
    var isPkBarLayoutVisible = false
        set(value) {
            field = value
            UiTools.setViewVisibility(pkLayout, if (value) View.VISIBLE else View.GONE)
        }

    val pkLayoutHeight: Int = ResHelper.getDimensionPixelOffset2(R.dimen.audio_cross_pk_bar_height)
    val pkLayoutSpacing: Int = ResHelper.getDimensionPixelOffset2(R.dimen.audio_cross_pk_bar_spacing)
    val seatBgBottomOffset: Int = ResHelper.getDimensionPixelOffset2(R.dimen.audio_cross_pk_seat_bg_offset)

    private val showPkUiRunnable = Runnable { showPkUi() }

    /**
     * Puts pkLayout into the room.
     */
    abstract fun addPkLayout2()

    abstract fun changePkBgAndLayout()

    /**
     * Takes pkLayout out of the room again.
     */
    abstract fun removePkLayout()

    abstract fun clearBackground()

    /**
     * Plays the 3-2-1 countdown that leads to notifyPkStart.
     */
    abstract fun startPkCountdown()

    abstract fun notifyPkStart()

    abstract val isPkLayoutAdded: Boolean

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID42585Event) {
        when (event.cid) {
            CID_PK_INFO -> {
                val info = JsonModel.parseObject(event.optSuccData(), AudioCrossPkInfo::class.java) ?: return
                // Gson skips the constructor, so the derived fields are worked out here.
                info.updatePkTimeLeft()
                info.updateCrossPkChestInfo()
                postRunnable { onPkInfo(info) }
            }
            CID_INVITATION -> {
                val invitation = JsonModel.parseObject(event.optSuccData(), AudioCrossPkInvitation::class.java) ?: return
                postRunnable { showInvitation(invitation) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TCPTimeoutEvent) {
        if (event.sid == SID) {
            Logger.warn(TAG, "42585-${event.cid} timeout")
        }
    }

    /**
     * Shows the PK bar a moment after the start effect ended, filled from the latest state.
     */
    fun showPkUiDelayed() {
        cancelRunnable(showPkUiRunnable)
        postRunnableDelayed(showPkUiRunnable, SHOW_PK_UI_DELAY_MS)
    }

    private fun showPkUi() {
        val info = pkInfo ?: return
        ensurePkLayout()
        addPkLayout2()
        bindPkInfo(info)
        isPkBarLayoutVisible = true
    }

    private fun onPkInfo(info: AudioCrossPkInfo) {
        val lastStage = pkInfo?.stage ?: 0
        if (!info.isJoinRoom() || info.stage < STAGE_COUNTDOWN || info.stage > STAGE_RESULT) {
            Logger.info(TAG, "pk end, stage ${info.stage}")
            endPk()
            return
        }
        pkInfo = info
        ensurePkLayout()
        if (!isPkLayoutAdded) {
            addPkLayout2()
            changePkBgAndLayout()
        }
        bindPkInfo(info)
        // The countdown plays once, on the way into stage 1.
        if (info.stage == STAGE_COUNTDOWN && lastStage != STAGE_COUNTDOWN) {
            startPkCountdown()
        }
    }

    private fun ensurePkLayout() {
        if (pkLayout != null) {
            return
        }
        val context = activity3 ?: rootView?.context ?: return
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_audio_cross_pk_bar, null)
        countdownView = layout.findViewById(R.id.iv_audio_cross_pk_countdown)
        leftStartName = layout.findViewById(R.id.tv_audio_cross_pk_left_name)
        rightStartName = layout.findViewById(R.id.tv_audio_cross_pk_right_name)
        leftScoreText = layout.findViewById(R.id.tv_audio_cross_pk_left_score)
        rightScoreText = layout.findViewById(R.id.tv_audio_cross_pk_right_score)
        timeText = layout.findViewById(R.id.tv_audio_cross_pk_time)
        boxButton = layout.findViewById(R.id.iv_audio_cross_pk_box)
        boxButton?.setOnClickListener { onBoxClicked(it) }
        pkLayout = layout
    }

    private fun bindPkInfo(info: AudioCrossPkInfo) {
        leftStartName?.text = info.left_info?.name
        rightStartName?.text = info.right_info?.name
        leftScoreText?.text = (info.left_info?.score ?: 0).toString()
        rightScoreText?.text = (info.right_info?.score ?: 0).toString()
        startTimeCountdown(info.stateTimeLeft)
        boxButton?.setImageResource(
            if (info.isBoxOpen()) R.drawable.icon_star_video_link_pk_box_opened else R.drawable.icon_star_video_link_pk_box
        )
    }

    private fun onBoxClicked(anchor: View) {
        val info = pkInfo ?: return
        if (info.isCanOpenBox()) {
            CrossPkTcpHelper.sendFlag(info.flag)
        } else {
            AudioCrossPKBoxPopWin(info.audioCrossPkBoxInfo, anchor, true).showBackgroundBox()
        }
    }

    /**
     * Counts the time left of the current stage down to 0, one second a step.
     */
    private fun startTimeCountdown(seconds: Int) {
        disposeTimeCountdown()
        showTimeLeft(seconds)
        if (seconds <= 0) {
            return
        }
        timeDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .take(seconds.toLong())
            .map { seconds - 1 - it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToEnd2<Int>())
            .subscribe { showTimeLeft(it) }
    }

    private fun showTimeLeft(seconds: Int) {
        timeText?.text = ResHelper.getString4(R.string.text_audio_cross_pk_time, seconds / 60, seconds % 60)
    }

    private fun disposeTimeCountdown() {
        timeDisposable?.let { RxUtils.disposeAll(it) }
        timeDisposable = null
    }

    private fun endPk() {
        if (pkInfo == null) {
            return
        }
        pkInfo = null
        isPkRunning = false
        cancelRunnable(showPkUiRunnable)
        disposeTimeCountdown()
        UiTools.setViewVisibility(countdownView, View.GONE)
        removePkLayout()
        clearBackground()
    }

    private fun showInvitation(invitation: AudioCrossPkInvitation) {
        val activity = activity3 ?: return
        DialogHelper.show(activity, activity.supportFragmentManager, AudioCrossPkInviteDialog.newInstance(invitation))
    }

    override fun onDestroy() {
        endPk()
        super.onDestroy()
    }
}
