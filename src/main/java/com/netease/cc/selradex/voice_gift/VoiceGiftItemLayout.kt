/*
 * Renders one voice-gift cell: icon, gift count, a send or combo button, a per-second send
 * countdown shown over a mask, and a bar tracking a playing voice clip. setData is the entry
 * point; it converts the data's seconds to milliseconds and starts two independent Rx interval
 * streams, passed through RxTransformers.getIoMainTransformer, whose ticks update the countdown
 * text and the bar. The send button hands the last bound VoiceGiftData to mCallback, so setData
 * must run before the first click. reset disposes both streams and hides the mask, countdown text
 * and bar before rebinding.
 */
package com.netease.cc.selradex.voice_gift

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.cc.common.log.Logger
import com.netease.cc.selradex.R
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.util.ImageLoaderUtil
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import gift.audio.VoiceGiftCallback
import gift.audio.VoiceGiftData
import java.util.concurrent.TimeUnit

class VoiceGiftItemLayout(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var giftIcon: ImageView? = null
    private lateinit var progressBar: ProgressBar
    private var giftMask: ImageView? = null
    private var giftCountView: TextView? = null
    private var countDownView: TextView? = null
    private var sendButton: ImageView? = null
    private var giftCount = 0
    private var countDownSubscription: Disposable? = null
    private var voiceProgressSubscription: Disposable? = null
    /**
     * Milliseconds, from the data's seconds times MS_PER_SECOND, e.g. 5 s becomes 5000;
     * voiceMaxProgress also becomes the bar's max.
     */
    private var voiceProgress = 0
    private var voiceMaxProgress = 0
    var mCallback: VoiceGiftCallback? = null
    private lateinit var mVoiceGiftItemData: VoiceGiftData
    private var countDownTimer: CountDownTimer? = null

    init {
        initView()
        giftCount = 1
    }

    /**
     * Clicking before setData throws UninitializedPropertyAccessException, since
     * mVoiceGiftItemData is lateinit.
     */
    private fun sendGift() {
        mCallback?.onItemClick(mVoiceGiftItemData)
    }

    /**
     * Stops a second voice stream from starting while one is ticking; cleared by the 0 tick, by
     * reset, or by a non-positive start value.
     */
    private var progressRunning: Boolean = false
    private fun startVoiceProgress() {
        // When progress equals the full length, the guard is dropped so a fresh stream replaces
        // one still ticking.
        if (voiceProgress == voiceMaxProgress) {
            progressRunning = false
        }

        if (progressRunning) {
            Logger.info("dq-pb", "ignored progress update,mVoiceCurrentProgress=$voiceProgress")
            return
        }
        progressRunning = true
        startVoiceCountDown(voiceProgress)
    }

    private fun toggleMaskVisibility(isMaskVisible: Boolean) {
        giftMask?.let {
            // true hides both the mask and the countdown text; false shows both.
            it.visibility = if (isMaskVisible) View.GONE else View.VISIBLE
        }
        countDownView?.let {
            it.visibility = if (isMaskVisible) View.GONE else View.VISIBLE
        }
    }

    private fun disposeCountDown() {
        RxUtils.disposeAll(countDownSubscription)
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun startCountDown(value: Int) {
        if (value <= 0) return
        // Cancels a previous send countdown; the voice progress keeps its own subscription.
        disposeCountDown()
        // With value 3 this emits 3, 2, 1, 0, -1 one second apart, the first at once (take 5);
        // ticks of 0 or less hide the mask.
        countDownSubscription = h.interval(0, 1, TimeUnit.SECONDS)
            .take(2 + value * 1L)
            .map { value - it }
            .compose(RxTransformers.getIoMainTransformer<Long>())
            .subscribe {
                Logger.info("dq-vg", "count down =$it")
                setCountDownText(it.toInt())
            }
    }

    /**
     * 如 voiceProcess 为 5＊1000ms
     */
    private fun startVoiceCountDown(value: Int) {
        if (value <= 0){
            progressRunning=false
            return
        }
        // This cancels only a previous voice progress; the send countdown keeps its own
        // subscription.
        RxUtils.disposeAll(voiceProgressSubscription)
        progressRunning = true
        // For value 5000, take(51) emits 5000, 4900, ..., 100, 0 every 100 ms, and the 0 tick
        // clears progressRunning.
        voiceProgressSubscription = h.interval(0, PROGRESS_MS, TimeUnit.MILLISECONDS)
            .take((value * 1L / PROGRESS_MS) + 1)
            .map { value * 1L - it * PROGRESS_MS }
            .compose(RxTransformers.getIoMainTransformer<Long>())
            .subscribe {
                Logger.info("dq-pb", "count down =$it")
                setVoiceTimeProgress(it.toInt())
                if (it <= 0) {
                    progressRunning = false
                }
            }
    }

    private fun setCountDownText(text: Int) {
        countDownView?.text = text.toString()
        toggleMaskVisibility(text <= 0)
    }

    private fun setGiftCountText(giftCount: Int) {
        val maxCount = 99
        // Counts above 99 read "99+"; zero or negative counts hide the view.
        if (giftCount > maxCount) {
            giftCountView?.text = "99+"
        } else {
            giftCountView?.text = giftCount.toString()
        }

        giftCountView?.let {
            it.visibility = if (giftCount <= 0) View.GONE else View.VISIBLE
        }
    }

    private fun setIcon(iconUrl: String?) {
        ImageLoaderUtil.loadAvatarWithFallback(
            context,
            giftIcon, iconUrl, 0, R.drawable.default_icon
        )
    }

    /**
     * 声音进度条
     */
    private fun setVoiceTimeProgress(time: Int) {
        progressBar.visibility = View.VISIBLE
        val max = progressBar.max
        // The bar fills as remaining time falls: with max 5000, time 4900 shows 100 and time 0
        // shows 5000; time above max, or a max of 0 or less, shows 0.
        if (max <= 0 || max < time) {
            progressBar.progress = 0
        } else {
            progressBar.progress = max - time
        }
    }

    fun initView() {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.cc_layout_voice_gift_item_layout, this)
        giftIcon = rootView.findViewById(R.id.iv_vg_gift_icon)
        // pb_voice_gift must exist in the layout; the !! throws otherwise.
        progressBar = rootView.findViewById<ProgressBar>(R.id.pb_voice_gift)!!
        giftMask =
            rootView.findViewById(R.id.iv_vg_gift_mask)
        giftCountView = rootView.findViewById(R.id.tv_vg_gift_count)
        countDownView = rootView.findViewById(R.id.tv_vg_count_down)
        sendButton = rootView.findViewById(R.id.iv_vg_send)
        sendButton?.setOnClickListener {
            sendGift()
        }
        // Cells start with the mask and countdown text hidden.
        toggleMaskVisibility(true)
    }

    fun reset() {
        disposeCountDown()
        RxUtils.disposeAll(voiceProgressSubscription)
        progressRunning = false
        countDownTimer?.cancel()
        countDownTimer = null
        toggleMaskVisibility(true)
        hideProgressBar()
    }

    fun setData(voiceGiftData: VoiceGiftData) {
        mVoiceGiftItemData = voiceGiftData
        giftCount = voiceGiftData.giftCount
        voiceProgress = voiceGiftData.voiceProgress * MS_PER_SECOND
        voiceMaxProgress = voiceGiftData.voiceMaxProgress * MS_PER_SECOND

        val sendButtonRes = if (voiceGiftData.isCombo) {
            R.drawable.cc_voice_gift_combo_btn_selector
        } else {
            R.drawable.cc_voice_gift_send_btn_selector
        }
        sendButton?.setImageResource(sendButtonRes)

        // Set before startVoiceProgress so the first tick is measured against this clip's length.
        progressBar.max = voiceMaxProgress

        val countDown = voiceGiftData.countDown
        if (countDown <= 0) {
            toggleMaskVisibility(true)
        } else {
            startCountDown(countDown)
        }
        if (voiceGiftData.isVoicePlaying) {
            startVoiceProgress()
        } else {
            hideProgressBar()
        }

        setIcon(voiceGiftData.giftIconUrl)
        setGiftCountText(giftCount)
        // Sets the initial text and mask state directly, without waiting for the stream's first
        // tick; a countDown of 0 or less leaves both hidden.
        setCountDownText(countDown)
    }

    companion object {
        private const val MS_PER_SECOND: Int = 1000
        private const val PROGRESS_RATIO: Float = .1f
        /**
         * 1000 * 0.1 = 100 ms per progress step.
         */
        private val PROGRESS_MS: Long = (MS_PER_SECOND * PROGRESS_RATIO).toLong()
    }
}
