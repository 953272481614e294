/*
 * Drives clown decorations on the seat list: a bus event fires a one-time clown trigger, and
 * view-model streams drive vibration, per-seat clown info and per-seat icons. onRoomResume must
 * run before onViewCreated, because the LiveData observers are attached only after the
 * SolneNiaAccompanyEventHandler view model has been stored. Clown info goes to every seat's
 * foolsClownSeatUIHelper, and then a one-second timer ticks each helper's countdown. Icons go only
 * to the seat whose uid matches. The shared timer handle is disposed on view creation, before each
 * reschedule and on destroy.
 */
package com.netease.cc.solnenia.controller.foolsclown

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.roomcontroller.ControllerRegistry
import app.state2.SolneNiaEvent
import app.ui.common.AppContext2
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController
import com.netease.cc.solnenia.controller.BaseSolneNiaSeatListLifeController
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController
import com.netease.cc.solnenia.controller.foolsclown.model.FoolsClownIconListModel
import com.netease.cc.solnenia.controller.foolsclown.model.FoolsClownInfosModel
import com.netease.cc.common.log.Logger
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.RxUtils
import io.reactivex.disposables.Disposable
import accompanyevent.SolneNiaAccompanyEventHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable as h
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentScope
class SolneNiaFoolsClownController @Inject constructor(
    controllerRegistry: ControllerRegistry?
) : BaseSolneNiaSeatListLifeController(controllerRegistry) {

    /**
     * Set by onRoomResume and null until then, which makes onViewCreated skip attaching the clown
     * observers.
     */
    private var foolsClownViewModel: SolneNiaAccompanyEventHandler? = null

    /**
     * Handle of the one-second countdown timer from scheduleClownRefresh; at most one is kept,
     * since each reschedule disposes the previous one first.
     */
    private var clownTimerDisposable: Disposable? = null

    /**
     * Makes triggerClownEvent fire once per registration; onRegister clears it.
     */
    private var clownTriggered = false

    private var clownListShown = false

    @Inject
    lateinit var solneNiaLiveViewController: SolneNiaLiveViewController

    @Inject
    lateinit var solneNiaDiscoController: SolneNiaDiscoController

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
        clownTimerDisposable?.let { RxUtils.disposeAll(it) }
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
        clownTriggered = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SolneNiaEvent) {
        // Only event type 4 is handled; it is dropped when the channel reports isModeEight,
        // otherwise it passes through the one-shot guard in triggerClownEvent.
        when (event.type) {
            4 -> {
                if (ChannelDataController.getInstance().isModeEight) {
                    return
                }
                triggerClownEvent()
            }
        }
    }

    override fun onRoomResume() {
        super.onRoomResume()
        val activity = fragment3
        if (activity != null) {
            val foolsClownViewModel = ViewModelProviders.of(requireNotNull(activity))
                .get(SolneNiaAccompanyEventHandler::class.java)
            // Vibration flags are delivered on the main thread and handed to handleVibrate.
            foolsClownViewModel.vibrateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2())
                .subscribe {
                    handleVibrate(it)
                }
            this.foolsClownViewModel = foolsClownViewModel
        }
    }

    override fun onViewCreated(view: ViewGroup?, savedInstanceState: View?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops a countdown started before the view was recreated; the next showClownInfos call
        // starts a fresh one.
        clownTimerDisposable?.let { RxUtils.disposeAll(it) }
        clownListShown = false
        // 小丑的显示
        if (lifecycleOwner != null && foolsClownViewModel != null) {
            foolsClownViewModel?.clownInfosLiveData()?.observe(requireNotNull(lifecycleOwner)) {
                handleClownInfos(it)
            }
            foolsClownViewModel?.clownIconsLiveData()?.observe(requireNotNull(lifecycleOwner)) {
                handleClownIcons(it)
            }
        }
    }


    /**
     * 小丑事件
     */
    private fun triggerClownEvent() {
        // The second and later type-4 events are ignored until onRegister clears the flag.
        if (clownTriggered) return
        clownTriggered = true
        SolneNiaAccompanyEventHandler.Companion.triggerFoolsClown()
    }

    /**
     * 处理vibrate事件
     */
    private fun handleVibrate(vibrate: Boolean) {
        // Vibration is suppressed while the disco controller reports it is running; a false flag
        // does nothing.
        if (solneNiaDiscoController.isDiscoRunning) return
        if (vibrate) {
            playVibrateEffect()
        }
    }

    /**
     * 处理小丑头像
     */
    private fun handleClownInfos(clownInfos: FoolsClownInfosModel) {
        Logger.debug("SolneNiaFoolsClownController", "嘉宾坐席列表小丑信息")
        showClownInfos(clownInfos)
    }

    private fun handleClownIcons(clownIcons: FoolsClownIconListModel?) {
        if (clownIcons != null) {
            Logger.debug("SolneNiaFoolsClownController", "小丑出没图标")
            showClownIcons(clownIcons)
        }
    }

    private fun playVibrateEffect() {
        val vibrator = AppContext2.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            // API 26 and later use a one-shot effect of 300 ms at amplitude 255, the top of the
            // allowed 1–255 range; older versions fall back to the plain 300 ms vibrate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        300L,
                        255
                    )
                )
            } else {
                vibrator.vibrate(300L)
            }
        } else {
            // Devices without a vibrator only log, and nothing else happens.
            Logger.error("SolneNiaFoolsClownController", String.format("playVibrateEffect error: %s", vibrator))
        }
    }

    private fun scheduleClownRefresh() {
        clownTimerDisposable?.let { RxUtils.disposeAll(it) }
        // Emits 0, 1, 2… once per second, and each tick runs updateClownTimer on the main thread.
        clownTimerDisposable = h.interval(1, TimeUnit.SECONDS)
            .compose(bindToEnd2())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onClownRefreshTick(it) }
    }

    /**
     * Calls tickCountDown on each seat's helper and collects the results; the timer is disposed
     * when none of the seats has a helper.
     */
    private fun updateClownTimer() {
        val seats = solneNiaLiveViewController.getSeatViews()
        // With no seat views the method returns early and leaves the timer running.
        if (seats.size <= 0) return
        val hasActiveClownSeat = arrayListOf<Boolean>()
        seats.forEach { seatView ->
            val clownUIHelper = seatView.foolsClownSeatUIHelper
            if (clownUIHelper != null) {
                hasActiveClownSeat.add(clownUIHelper.tickCountDown())
            }
        }
        if (hasActiveClownSeat.size == 0) {
            clownTimerDisposable?.dispose()
        }
    }

    private fun onClownRefreshTick(tick: Long) {
        updateClownTimer()
    }

    private fun showClownInfos(clownInfosModel: FoolsClownInfosModel) {
        // Mode eight, a null or empty clowns list, or no seat views leave both the seats and the
        // timer untouched.
        if (ChannelDataController.getInstance().isModeEight) return
        if (clownInfosModel.clowns.isNullOrEmpty()) return
        val seats = solneNiaLiveViewController.getSeatViews()
        if (seats.size <= 0) return
        seats.forEach { seatView ->
            val clownUIHelper = seatView.foolsClownSeatUIHelper
            if (clownUIHelper != null) {
                // Every seat helper receives the whole model rather than only the entry for its
                // own uid.
                clownUIHelper.updateClownInfo(clownInfosModel)
            }
        }
        // Restarts the countdown after each info update, replacing any timer already running.
        scheduleClownRefresh()
    }

    private fun showClownIcons(clownIconModel: FoolsClownIconListModel) {
        if (ChannelDataController.getInstance().isModeEight) return
        if (clownIconModel.clownIcons.isNullOrEmpty()) return
        // Only seats whose uid matches an icon entry are updated; entries with uid 0 or below are
        // skipped, as are uids with no seat view or no helper.
        clownIconModel.clownIcons.forEach { iconModel ->
            if (iconModel.uid <= 0) return@forEach
            val seatView = solneNiaLiveViewController.findSeatViewByUid(iconModel.uid)
            if (seatView != null) {
                val clownUIHelper = seatView.foolsClownSeatUIHelper
                if (clownUIHelper != null) {
                    // toLong truncates the Float duration, so 2.9 becomes 2.
                    clownUIHelper.showIcon(iconModel.clownPurl, iconModel.duration.toLong())
                }
            }
        }
    }
}
