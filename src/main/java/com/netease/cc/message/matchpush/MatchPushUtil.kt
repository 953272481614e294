/*
 * Requests a match push from the server at most once per lifetime of the lazy singleton and at
 * most three times per user per day, then shows the returned bubble over the foreground activity.
 * Lifecycle callbacks record the top activity and, once TCP login is done, call tryRequestPush,
 * which checks the launch flag, the daily counter and two service checks before starting a
 * five-second countdown. When the countdown ends it sends 60-709 and records count and time. The
 * 60-710 reply is parsed into pushModel and the bubble is rebuilt on the UI thread. Backgrounding
 * cancels the countdown, and pausing the top activity removes the bubble.
 */
package com.netease.cc.message.matchpush

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import app.component.ServiceRegistry
import app.services.IxtaRiaService2
import app.state3.RoomState
import app.ui.common.AppContext2
import app.ui.common.DateUtils2
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.AppBackgroundEvent
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.message.config.MessageConfig
import com.netease.cc.rx2.RxUtils
import com.netease.cc.services.global.GlobalService
import com.netease.cc.utils.JsonModel
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable as h
import io.reactivex.schedulers.Schedulers
import executor.ThreadUtil
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.session.UserDataManager
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 *
 * 比赛推送气泡控制
 */
class MatchPushUtil {

    /**
     * Set on every resume; the login handler checks isInitialized first, since login can arrive
     * before any activity resumes.
     */
    private lateinit var topActivity: Activity

    /**
     * Latest model from a 60-710 reply; showPushView does nothing while it is null.
     */
    private var pushModel: MatchPushModel? = null
    private var pushTimer: Disposable? = null

    //本次启动是否已经请求过推送
    private var pushRequested = false
    //本次等待是否触发过
    private var pushScheduled = false

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks{

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

        }

        // Each resume reruns the checks, so a request skipped by the service checks can go out
        // once another activity comes to the front.
        override fun onActivityResumed(activity: Activity) {
            topActivity = activity
            if (UserConfig.isTcpLogin()) {
                tryRequestPush()
            }
        }

        // Only the bubble on the current top activity is removed; pauses of other activities are
        // ignored.
        override fun onActivityPaused(activity: Activity) {
            if (topActivity == activity) {
                (topActivity.window?.decorView as? ViewGroup)?.run decorView@{
                    findViewWithTag<MatchPushView>(TAG)?.run {
                        removePushView(this@decorView, this)
                    }
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    companion object {

        private const val TAG = "MatchPushUtil"

        @JvmStatic
        val instance by lazy {
            MatchPushUtil()
        }
    }

    fun registerCallbacks() {
        // Unregistering first keeps repeated calls from adding the same callbacks twice.
        AppContext2.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        AppContext2.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks)
        EventBusRegisterUtil.register(this)
    }

    private fun showPushView() {
        // Any bubble already tagged TAG is removed first, so a second reply replaces it rather
        // than stacking; the new view is added only when bind reports onLoaded and removed on
        // onDismiss.
        pushModel?.let { model ->
            (topActivity.window?.decorView as? ViewGroup)?.run {
                findViewWithTag<View>(TAG)?.let {
                    removeView(it)
                }

                MatchPushView(topActivity).apply {
                    tag = TAG
                }.let {
                    it.bind(model,
                            onDismiss = {
                                onPushDismiss(this, it)
                            },
                            onLoaded = {
                                onPushAttach(this, it)
                            })
                }
            }
        }
    }

    private fun onPushDismiss(viewGroup: ViewGroup, pushView: MatchPushView) {
        removePushView(viewGroup, pushView)
    }

    private fun onPushAttach(viewGroup: ViewGroup, pushView: MatchPushView) {
        attachPushView(viewGroup, pushView)
    }

    private fun refreshPushView() {
        showPushView()
    }

    private fun cancelPushTimer() {
        RxUtils.disposeAll(pushTimer)
        pushScheduled = false
    }

    private fun removePushView(viewGroup: ViewGroup, pushView: MatchPushView) {
        // Does nothing once the bubble is gone, e.g. a pause after it was dismissed.
        if (viewGroup.findViewWithTag<View>(TAG) != null) {
            viewGroup.removeView(pushView)
        }
    }

    private fun tryRequestPush() {

        if (pushRequested) {
            Logger.info(TAG, "本次启动已请求过推送")
            return
        }
        // If the last request was on another day the counter resets to 0; on the same day a
        // counter of 3 or more stops here, so counts 0, 1 and 2 still allow a request.
        val time = MessageConfig.getLastRequestedTime(UserDataManager.getUidStr("0"))

        if (!DateUtils2.isSameDay(time, System.currentTimeMillis())) {
            MessageConfig.setRequestedPushTimes(UserDataManager.getUidStr("0"), 0)
        } else {
            if (MessageConfig.getRequestedPushTimes(UserDataManager.getUidStr("0")) >= 3) {
                Logger.info(TAG, "今日请求推送次数已超过3次")
                return
            }
        }

        (ServiceRegistry.getService(GlobalService::class.java))?.let {
            // When this check is true the countdown is cancelled and nothing is sent; the next
            // resume or login runs every check again.
            if (it.checkPermission(topActivity)) {

                cancelPushTimer()

                Logger.info(TAG, "当前处于房间内 不请求推送")
                return
            }
        }

        (ServiceRegistry.getService(IxtaRiaService2::class.java))?.let {
            if (it.isIxtaRiaOpen(topActivity)) {

                cancelPushTimer()

                Logger.info(TAG, "当前处于私聊窗口 不请求推送")
                return
            }
        }

        startPushTimer()
    }

    private fun attachPushView(viewGroup: ViewGroup, pushView: MatchPushView) {
        viewGroup.addView(pushView)
        pushView.showTouchCtrl()
    }

    private fun startPushTimer() {
        // pushScheduled is set when the timer starts, so later resumes do not start a second timer;
        // cancelPushTimer clears it.
        if (pushScheduled) {
            return
        }
        pushScheduled = true
        // interval(0, 1000 ms).take(6) emits 0 at once and then 1 to 5 one second apart, so tick 5
        // comes about five seconds after start; cancelling before then sends nothing.
        pushTimer = h.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .take(6)
                .map {
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pushScheduled = true
                    // 等待5秒后请求推送
                    if (it >= 5L) {
                        Logger.debug(TAG, "发送60-709请求推送")
                        cancelPushTimer()
                        // Count and time are stored right after sending, so a request with no
                        // 60-710 answer still counts toward the daily three.
                        TCPClient.getInstance().send(60, 709, JsonData.obtain(), true, false)

                        pushRequested = true
                        val uid = UserDataManager.getUidStr("0")
                        MessageConfig.setRequestedPushTimes(uid,
                                MessageConfig.getRequestedPushTimes(uid) + 1)
                        MessageConfig.setLastRequestedTime(uid,
                                System.currentTimeMillis())
                    }
                }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: LoginSuccessEvent?) {
        if (::topActivity.isInitialized) {
            tryRequestPush()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: AppBackgroundEvent) {
        if (evt.isBackground) {
            // 切换到后台，取消计时
            cancelPushTimer()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID60Event) {

        if (event.cid == 710) {
            Logger.info(TAG, "60-710 ${event.mData}")

            // Replies are dropped while RoomState reports started.
            if (RoomState.getInstance().isStarted()) {
                return
            }

            event.optSuccData()?.let {
                pushModel = JsonModel.parseObject(it.optJSONObject("hall"), MatchPushModel::class.java)
                // This handler runs on a background thread, so the view work is posted to the UI
                // thread.
                ThreadUtil.runOnUiThread {
                    refreshPushView()
                }
            }
        }
    }
}
