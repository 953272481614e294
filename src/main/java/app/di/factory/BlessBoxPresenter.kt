/*
 * Shows a countdown view for a banner reported by SID41382Event. onRegister subscribes to the
 * event bus, and onDestroy unsubscribes and stops the timer. A qualifying event calls
 * startCountDown, which attaches the view through cyreLorController and updates its progress every
 * 100 ms. At zero, removeCountDownView detaches the view.
 */
package app.di.factory

import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import cyrelor.CyreLorController
import com.netease.cc.common.tcp.event.SID41382Event
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.selradex.blessbox.BlessBoxCountDownView
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentScope
class BlessBoxPresenter @Inject constructor(controllerRegistry: ControllerRegistry?) :
    RxRoomController(controllerRegistry) {

    @Inject
    lateinit var cyreLorController: CyreLorController

    /**
     * Built on the first countdown and set back to null on removal, so the next countdown gets a
     * fresh view.
     */
    private var countDownView: BlessBoxCountDownView? = null

    /**
     * Disposed before each new countdown, on removal and in onDestroy, so at most one timer
     * updates the view.
     */
    private var countDownSubscription: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
        RxUtils.disposeAll(countDownSubscription)
    }


    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID41382Event) {
        // Only cid 102 is handled; missing data, an absent or empty list, or a null first entry
        // end the handler quietly.
        if (event.cid == 102) {
            if (event.optSuccData() == null) {
                return
            }
            val jsonData = event.optSuccData()!!
            val array = jsonData.optJSONArray("list") ?: return
            if (array.length() <= 0) {
                return
            }
            val item = array.optJSONObject(0) ?: return

            val status = item.optInt("status")
            val countdownTime: Int = item.optInt("countdown_banner")
            val curTime: Int = item.optInt("banner_time_cur")
            // Only the first entry is read, and it needs status 1 and a positive countdown_banner
            // to start a countdown.
            if (status != 1) {
                return
            }
            if (countdownTime > 0) {
                startCountDown(countdownTime, curTime)
            }

        }
    }

    private fun startCountDown(countdownBanner: Int, bannerTimeCur: Int) {
        if (countDownView == null) {
            countDownView = BlessBoxCountDownView(activity3)
        }

        countDownView?.let { view ->

            view.resetProgress()
            cyreLorController.addBoxViewWithAnimation(view, false)

            // 秒数换算成 100ms 的刻度数
            val curTime = (bannerTimeCur * 1000 / 100).toLong()
            // With countdown_banner 5 and banner_time_cur 10, countdownTime is 50 ticks and
            // curTime is 100 ticks.
            val countdownTime = (countdownBanner * 1000 / 100).toLong()
            RxUtils.disposeAll(countDownSubscription)
            // interval emits 0, 1, 2... every 100 ms; take(51) mapped from 50 yields 50 down to 0,
            // so zero arrives after about 5.1 s.
            countDownSubscription = h.interval(100L, TimeUnit.MILLISECONDS)
                .take(1 + countdownTime)
                .map { countdownTime - it }
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe { remain ->
                    if (remain <= 0) {
                        countDownView?.setProcess(0f)
                        removeCountDownView()
                    } else {
                        // Remaining share of curTime in degrees: remain 50 over curTime 100 gives
                        // 180.
                        countDownView?.setProcess(remain.toFloat() / (curTime) * 360)
                    }
                }
        }
    }

    /**
     * Does nothing when no view is attached; otherwise detaches the view, forgets it and stops the
     * timer.
     */
    fun removeCountDownView() {
        countDownView?.let {
            cyreLorController.removeBoxView(it)
            countDownView = null
            RxUtils.disposeAll(countDownSubscription)
        }
    }
}
