/*
 * Entry button for the heart play feature. setData takes a HeartPlayUserEntryData and derives a
 * remaining and total cooldown in milliseconds from its seconds fields. It then either hides the
 * progress bar or starts an Rx interval countdown, and it sets the count badge and the tips text.
 * Each countdown tick refills the progress bar and stores the remaining time. When the count
 * reaches zero the callback is told, and a tap passes the current data object to the same
 * callback. setData must run before a tap, updateNum or a countdown, because they all read the
 * lateinit data field.
 */
package com.netease.cc.audiohall.controller.heartplay

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.cc.audiohall.R
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.imgloader.utils.BaseImgUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.solnenia.controller.heartplay.HeartPlayUserEntryData
import io.reactivex.disposables.Disposable
import heartentry.HeartPlayEntryCallback
import java.util.concurrent.TimeUnit
import app.util6.ResHelper
import viewutil.ViewVisibilityUtils

/**
 * 红心玩法进度按钮
 */
class HeartPlayEntryLayout constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "dq-heart-HeartPlayEntryLayout"
        /**
         * Tick spacing of the countdown; each tick subtracts this many milliseconds.
         */
        private const val COUNT_DOWN_INTERVAL_MS = 100L
        private const val COUNT_DOWN_STEP_MS = 1000
        private const val PROGRESS_SCALE = 0.1f
    }

    private lateinit var ivIcon: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvHeartCount: TextView
    private lateinit var tvHeartTips: TextView

    /**
     * Subscription of the running countdown; disposing it stops the ticks.
     */
    private var bottomBtnCallback: Disposable? = null

    /**
     * Full cooldown in ms, used as the progress bar maximum.
     */
    private var totalCdTimeMs = 0

    /**
     * 剩余的cd 时间，单位MS，方便倒计时处理
     */
    private var cdTimeMs = 0

    /**
     * Placeholder count of 1 until setData or updateNum supplies the real one.
     */
    private var num = 0

    var mCallback: HeartPlayEntryCallback? = null
    private lateinit var mHeartPlayUserEntryData: HeartPlayUserEntryData

    /**
     * 是否登录
     */
    private var isTcpLogin = false

    private var countDownTimer: CountDownTimer? = null

    init {
        bindViews()
        num = 1
    }

    private fun bindViews() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.cc_layout_heart_play_entry_layout, this)
        ivIcon = rootView.findViewById<ImageView>(R.id.iv_heart_gift_icon)!!
        progressBar = rootView.findViewById<ProgressBar>(R.id.pb_heart_play)!!
        tvHeartCount = rootView.findViewById<TextView>(R.id.tv_heart_count)!!
        tvHeartTips = rootView.findViewById<TextView>(R.id.tv_heart_tips)!!

        rootView.setOnClickListener {
            onEntryClick()
        }
    }

    private fun onEntryClick() {
        mCallback?.onEntryClicked(mHeartPlayUserEntryData)
    }

    private fun updateProgress() {
        // The maximum must be set before ticks arrive, because setTimeProgress measures progress
        // against it.
        progressBar.max = totalCdTimeMs
        if (totalCdTimeMs > 0 && cdTimeMs > 0) {
            startCountDown(cdTimeMs)
        } else {
            hideProgressBar()
        }
    }

    private fun cancelBottomCallback() {
        RxUtils.disposeAll(bottomBtnCallback)
    }

    private fun hideProgressBar() {
        progressBar.visibility = GONE
    }

    private fun startCountDown(displayDuration: Int) {
        if (displayDuration <= 0) return

        // Disposes any earlier countdown so two intervals never update the bar at once.
        cancelBottomCallback()
        val baseMs = displayDuration * 1L
        val step = COUNT_DOWN_INTERVAL_MS
        // For displayDuration 3000, take(31) emits t = 0..30, mapped to 3000, 2900, … 0; the final
        // 0 triggers onCountDownFinished. Values pass through the project's io-main transformer
        // before each one updates the bar.
        bottomBtnCallback = io.reactivex.Observable
            .interval(0, step, TimeUnit.MILLISECONDS)
            .take(displayDuration / step + 1)
            .map { t ->
                baseMs - step * t
            }
            .compose(RxTransformers.getIoMainTransformer<Long>())
            .subscribe { count ->
                setTimeProgress(count.toInt())
                if (count <= 0) {
                    Logger.info(TAG, "heart play count down finish =$count")
                    mCallback?.onCountDownFinished(mHeartPlayUserEntryData)
                }
            }
    }

    private fun setBottomBtnText(taskCd: Int) {
        // Any non-negative count shows the add-hot tip; a zero or negative count with no cooldown
        // then overrides it with the tomorrow tip. A negative count with a positive cooldown
        // leaves the text unchanged.
        if (num >= 0) {
            tvHeartTips.text = ResHelper.getString4(R.string.cc_audio_heart_play_tips_add_hot)
        }
        if (taskCd <= 0 && num <= 0) {
            tvHeartTips.text = ResHelper.getString4(R.string.cc_audio_heart_play_tips_tomorrow_get)
        }
    }

    fun cancelCountDown() {
        cancelBottomCallback()
        countDownTimer?.cancel()
        countDownTimer = null
        hideProgressBar()
    }

    private fun setIcon(icon: String?) {
        val isEmpty = TextUtils.isEmpty(icon)
        if (isEmpty) {
            ivIcon.setImageResource(R.drawable.cc_ic_heart_play_img)
        } else {
            BaseImgUtils.loadWithPlaceholder(icon, R.drawable.cc_ic_heart_play_img, ivIcon)
        }
    }

    /**
     * Converts to whole seconds, truncating, so 2950 ms reads as 2.
     */
    fun getCurrentCdTime(): Int = cdTimeMs / 1000

    private fun setNumText(num: Int) {
        this.num = num
        // Writes the count back into the shared data object, so callbacks receive the updated
        // value.
        mHeartPlayUserEntryData.num = num
        // Counts above 99 show "99+" in a smaller 8 dp font; zero or less hides the badge.
        if (num > 99) {
            tvHeartCount.text = "99+"
            tvHeartCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
        } else {
            tvHeartCount.text = num.toString()
            tvHeartCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        }
        tvHeartCount.visibility = if (num <= 0) GONE else VISIBLE
    }

    fun updateNum(num: Int) {
        setNumText(num)
        setBottomBtnText(mHeartPlayUserEntryData.task_cd)
    }

    private fun setTimeProgress(timeMs: Int) {
        progressBar.visibility = VISIBLE
        val totalProgress = progressBar.max
        // Progress grows as time runs out: with max 60000 and 20000 ms left it shows 40000. A
        // remaining time above the maximum shows 0.
        if (totalProgress > 0 && totalProgress >= timeMs) {
            val showProcess: Int = (totalProgress - timeMs)
            progressBar.progress = showProcess
        } else {
            progressBar.progress = 0
        }
        // Keeps the latest tick so getCurrentCdTime reports the live remaining time.
        cdTimeMs = timeMs
    }

    fun setData(heartPlayUserEntryData: HeartPlayUserEntryData) {
        mHeartPlayUserEntryData = heartPlayUserEntryData
        num = heartPlayUserEntryData.num
        val taskCd = heartPlayUserEntryData.task_cd
        // Both fields arrive in seconds; a positive timeLeft wins, otherwise the full task_cd is
        // used. For example, task_cd 60 with timeLeft 20 gives 20000 ms left out of 60000.
        cdTimeMs = if (heartPlayUserEntryData.timeLeft > 0) heartPlayUserEntryData.timeLeft * 1000 else taskCd * 1000
        totalCdTimeMs = taskCd * 1000
        ViewVisibilityUtils.setVisible(tvHeartTips, true)
        isTcpLogin = UserConfig.isTcpLogin()
        if (isTcpLogin) {
            // With no cooldown configured, any running countdown is stopped and the bar hidden
            // instead of starting one.
            if (taskCd == 0) {
                cancelBottomCallback()
                hideProgressBar()
            } else {
                updateProgress()
            }
            setNumText(num)
            setBottomBtnText(taskCd)

        } else {
            // Logged-out users see a hidden count badge and the receive tip; the progress bar and
            // any countdown are left as they were.
            setNumText(0)
            tvHeartTips.text = ResHelper.getString4(R.string.cc_audio_heart_play_tips_receive)
        }
        setIcon(heartPlayUserEntryData.icon)
    }
}
