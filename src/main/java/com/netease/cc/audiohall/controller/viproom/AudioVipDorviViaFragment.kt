/*
 * Shows one guest's card in a guest list (cover, avatar, nickname, a gender, age and city line,
 * and colored tags) and plays the guest's voice clip with a seconds-left label. newInstance
 * bundles the guest info, and onViewCreated reads it back. The city line is refined on a
 * background thread and posted back through mainHandler. Only the SoundPlayer callback writes
 * playStatus, which the play button then uses to pause, resume or start. The host drives selection
 * through onSelected, onDeselected and setSelectedState, and must call onDialogDismiss to release
 * the player, audio focus and EventBus registration.
 */
package com.netease.cc.audiohall.controller.viproom

import io.reactivex.disposables.Disposable
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cc.audiohall.R
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestLogData
import com.netease.cc.common.log.Logger
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.library.audiofocus.AudioFocusManager
import com.netease.cc.model.Location
import com.netease.cc.rx.BaseRxFragment
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.widget.taglayout.CCTagLayout
import io.reactivex.Observable as h
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import viewutil.ViewVisibilityUtils
import app.util6.ResHelper
import oe.AudioVipDorviViaListener
import executor.BackgroundExecutor
import oe.DorviViaListener
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.audio2.AudioFocusChangedEvent
import app.sound.SoundPlayer
import playback.PlayerCallback
import app.component.ServiceRegistry

class AudioVipDorviViaFragment : BaseRxFragment() {

    /**
     * These lateinit views are set only in bindViews during onViewCreated, so any public method
     * that touches them before that throws; this is why the selection methods check view first.
     */
    private lateinit var ivDorviViaCover: ImageView
    private lateinit var ivDorviViaAvatar: ImageView
    private lateinit var ivCloseDorviVia: ImageView
    private lateinit var ccTagLayout: CCTagLayout
    private lateinit var ivGuestVoicePlay: ImageView
    private lateinit var tvGuestNickname: TextView
    private lateinit var tvGuestInfo: TextView
    private lateinit var tvVoiceDuration: TextView

    private var dorviViaInfo: AudioGuestCardUIInfo? = null
    private var listener: AudioVipDorviViaListener? = null
    private var cardListener: DorviViaListener? = null
    private var tags: List<String>? = null
    private var soundPlayer: SoundPlayer? = null
    private var isPlaying = false
    private var isReleased = false
    /**
     * Clip length in whole seconds. It stays 0 until the player callback or startVoicePlayback
     * derives it from the player, and the countdown is skipped while it is 0.
     */
    private var duration = 0
    private var uid = 0
    /**
     * Last status reported by the player callback. It starts at 0, so the first click takes the
     * start branch in handlePlayClick.
     */
    private var playStatus = 0
    private var logData: AudioGuestLogData? = null
    private var countDownDisposable: Disposable? = null
    private var isDestroyed = false
    /**
     * An empty value makes onPlayClick do nothing and makes refreshVoiceState show only the
     * duration text.
     */
    private var voiceUrl: String? = ""
    /**
     * Bound to the main looper so that the background city lookup and the duration label can
     * update views on the UI thread; cancelPendingCallbacks clears everything posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "dq-guest-card-dialog"
        private const val KEY_GUEST_CARD_INFO = "key_guest_card_info"

        // A null info is allowed: readArguments then creates the player but binds no views.
        fun newInstance(dorviViaInfo: AudioGuestCardUIInfo?): AudioVipDorviViaFragment {
            val args = Bundle()
            args.putSerializable(KEY_GUEST_CARD_INFO, dorviViaInfo)
            val audioVipDorviViaFragment = AudioVipDorviViaFragment()
            audioVipDorviViaFragment.arguments = args
            return audioVipDorviViaFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cc_layout_audio_vip_guest_card, container, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(audioFocusChangedEvent: AudioFocusChangedEvent) {
        if (audioFocusChangedEvent.isLossFocus()) {
            stopPlay()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegisterUtil.register(this)
        bindViews(view)
        // Must run after bindViews, because it writes to the lateinit views immediately.
        readArguments()
    }

    private fun bindViews(view: View) {
        ivDorviViaCover = view.findViewById(R.id.iv_guest_card_cover)
        ivDorviViaAvatar = view.findViewById(R.id.iv_guest_card_avatar)
        ivCloseDorviVia = view.findViewById(R.id.iv_close_guest_card)
        ccTagLayout = view.findViewById(R.id.cc_tagLayout)
        ivGuestVoicePlay = view.findViewById(R.id.iv_guest_voice_play)
        tvGuestNickname = view.findViewById(R.id.tv_guest_nickname)
        tvGuestInfo = view.findViewById(R.id.tv_guest_info)
        tvVoiceDuration = view.findViewById(R.id.tv_guest_voice_duration)

        ivCloseDorviVia.setOnClickListener {
            listener?.onCloseClicked(uid)
        }
        ivGuestVoicePlay.setOnClickListener {
            onPlayClick()
            listener?.onVoicePlayClicked()
        }
    }


    private fun readArguments() {
        // With no arguments the method returns before initSoundPlayer, so soundPlayer stays null
        // and every later player call is a no-op through the safe calls.
        val bundle : Bundle = this.arguments ?: return
        isDestroyed = false
        initSoundPlayer()
        dorviViaInfo = bundle.getSerializable(KEY_GUEST_CARD_INFO) as AudioGuestCardUIInfo?
        if (dorviViaInfo != null) {
            voiceUrl = dorviViaInfo!!.voiceUrl
            uid = dorviViaInfo!!.uid
            logData = dorviViaInfo!!.logData
            // Writes the card's uid into the log data object that was read from the bundle, and
            // startVoicePlayback later fills in its duration.
            logData?.anchor_id = uid
            Logger.debug(TAG, "logData=" + dorviViaInfo!!.logData)
            bindCover(dorviViaInfo!!)
            bindNickname(dorviViaInfo!!)
            bindTags(dorviViaInfo!!)
            // Runs after bindNickname has already filled the info line from the raw city, so the
            // result of the lookup overwrites that line when it arrives.
            resolveCity(dorviViaInfo!!.province, dorviViaInfo!!.city)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindNickname(dorviViaInfo: AudioGuestCardUIInfo) {
        tvGuestNickname.text = dorviViaInfo.nickname
        // First of two fills of the info line; resolveCity posts the second one.
        bindGuestInfo(dorviViaInfo.city)
    }

    private fun bindCover(dorviViaInfo: AudioGuestCardUIInfo) {
        if (TextUtils.isEmpty(dorviViaInfo.pic)) {
            ivDorviViaCover.setImageResource(R.drawable.bg_user_photo)
        } else {
            ImgLoadUtils.displayWithOptionalPlaceholder(dorviViaInfo.pic, ivDorviViaCover, R.drawable.bg_user_photo)
        }

        val mContext = context
        ImageLoaderUtil.loadAvatarWithFallback(mContext, ivDorviViaAvatar, dorviViaInfo.pUrl, 0, R.drawable.default_icon)

    }

    @SuppressLint("SetTextI18n")
    private fun bindGuestInfo(cityInfo: String?) {
        // 1. 获取性别标签
        val genderInfo = when (this.dorviViaInfo?.gender) {
            1 -> "男"
            0 -> "女"
            else -> ""
        }

        // 2. 预处理城市信息
        val finalCityInfo = if (TextUtils.isEmpty(cityInfo)) "保密" else cityInfo

        // 3. 拼接最终文本
        val builder = StringBuilder()

        // 追加性别
        if (!TextUtils.isEmpty(genderInfo)) {
            builder.append(genderInfo)
                .append("  ")
                .append("|")
                .append("  ")
        }

        // 追加年龄
        builder.append(this.dorviViaInfo?.age ?: 0)

        // 追加城市 (如果有城市信息显示的话)
        if (!TextUtils.isEmpty(cityInfo)) {
            builder.append("  ")
                .append("|")
                .append("  ")
                .append(finalCityInfo)
        }

        // 4. 赋值给控件
        tvGuestInfo.text = builder.toString()
    }

    @SuppressLint("SetTextI18n")
    fun refreshVoiceState() {
        this.dorviViaInfo?.let {
            // The empty-URL branch writes the current duration, which may still be 0, and plays
            // nothing.
            if(TextUtils.isEmpty(voiceUrl)){
                tvVoiceDuration.text = ResHelper.getString4(R.string.cc_audio_guest_voice_duration_text, duration)
            } else {
                startPlay()
                ivGuestVoicePlay.setImageResource(R.drawable.cc_img_audio_guest_card_voice_play)
            }
        }
    }

    fun getListener(): AudioVipDorviViaListener? {
        return listener
    }

    fun setListener(listener: AudioVipDorviViaListener?) {
        this.listener = listener
    }

    fun setCardListener(cardListener: DorviViaListener?) {
        this.cardListener = cardListener
    }

    /**
     * The guest list's chat button, for the card shown: invite this guest.
     */
    fun onChatButtonClick() {
        dorviViaInfo?.let { cardListener?.onInviteClick(it) }
    }

    /**
     * The card came to the front of the guest list: its voice plays.
     */
    fun onSelected() {
        // Skipped when the view does not exist yet, since refreshVoiceState reaches lateinit
        // views.
        if (view != null) {
            refreshVoiceState()
        }
    }

    fun onDeselected() {
        // Same guard as onSelected; stopPlay sets the play icon and would throw before bindViews.
        if (view != null) {
            stopPlay()
        }
    }

    /**
     * Only the card in front can be closed.
     */
    fun setSelectedState(selected: Boolean) {
        if (view != null) {
            setCloseVisible(selected)
        }
    }

    /**
     * After this call soundPlayer is null and the EventBus is unregistered, so the card cannot
     * play again without a new instance.
     */
    fun onDialogDismiss() {
        releasePlayer()
    }

    private fun bindTags(dorviViaInfo: AudioGuestCardUIInfo) {
        this.tags = dorviViaInfo.tags
        // A null or empty list still reaches setAllTags in the else branch, which lets the layout
        // be reset with no tags.
        val bEmpty = this.tags == null || this.tags!!.isEmpty()
        if (!bEmpty) {
            ccTagLayout.setAllTags(this.tags)
            // The coloring is posted to run after setAllTags has been handled. Even indexes (0, 2,
            // 4) get the first color pair and odd indexes get the second.
            ccTagLayout.post(Runnable {
                for ((index, _) in tags!!.withIndex()) {
                    if (index % 2 == 0) {
                        ccTagLayout.setTagColors(index,
                            ResHelper.getColor2(R.color.color_DB59FF),
                            ResHelper.getColor2(R.color.color_1ADB59FF))
                    } else {
                        ccTagLayout.setTagColors(index,
                            ResHelper.getColor2(R.color.color_FF7562),
                            ResHelper.getColor2(R.color.color_1AFF7562))
                    }
                }

            })
        }else{
            ccTagLayout.setAllTags(this.tags)
        }

    }

    private fun onPlayClick() {
        if (TextUtils.isEmpty(voiceUrl)) {
            return
        }
        // Removes every pending post on mainHandler, including duration-label updates and the city
        // line posted by resolveCity.
        cancelPendingCallbacks()
        handlePlayClick()
    }


    private fun initSoundPlayer() {
        if (soundPlayer == null) {
            soundPlayer = SoundPlayer()
        }
        // Sets the callback again on each call, even when the player already exists. Status 11 is
        // treated as playing, and every other status stops the countdown and shows the play icon.
        soundPlayer?.setListener(object : PlayerCallback {
            override fun onStateChanged(status: Int) {
                playStatus = status
                isPlaying = playStatus == 11
                Logger.debug(TAG, "play mPlayStatus=$playStatus,mIsPlaying=$isPlaying")
                updateTipText(isPlaying)
                // Reads the clip length only once, on the first callback while duration is still
                // 0. Example: a player duration of 4500 ms gives 4 seconds.
                if (duration <= 0) {
                    duration = durationSeconds()
                    startVoicePlayback()
                }
                if (isPlaying) {
                    soundPlayer?.setVolume(1f)
                    ivGuestVoicePlay.setImageResource(R.drawable.cc_img_audio_guest_card_voice_pause)
                    // This is where the countdown normally begins, because startPlay runs before
                    // duration is known and its own countdown call returns early on 0.
                    startCountDownTimer(duration)
                } else {
                    cancelCountDown()
                    ivGuestVoicePlay.setImageResource(R.drawable.cc_img_audio_guest_card_voice_play)
                }
                if (playStatus == 13) {
                    //设置播放时长
                    startVoicePlayback()
                }

            }
        })
    }

    /**
     * Despite its name, it only fixes duration, posts the label text and copies the value into
     * logData. A negative length is reset to 0 and returns without updating the label.
     */
    private fun startVoicePlayback(): Int{
        if (duration <= 0) {
            duration = durationSeconds()
        }
        if (duration < 0) {
            duration = 0
            return duration
        }

        Logger.debug(TAG, "play mSoundPlayer $duration")
        mainHandler.post { tvVoiceDuration.text = ResHelper.getString4(R.string.cc_audio_guest_voice_duration_text, duration) }

        logData?.duration = duration
        return duration
    }

    private fun durationSeconds(): Int {
        // Integer division from milliseconds to whole seconds truncates, and a null player gives
        // 0.
        return (soundPlayer?.duration ?: 0) / 1000
    }

    private fun handlePlayClick() {
        // The focus request result is only logged, and the status-based branch runs whether or not
        // focus was granted.
        val requestAudioFocus = AudioFocusManager.getInstance()
            .requestAudioFocusFor(TAG)
        Logger.debug(TAG,
            "play handlePlayClick mPlayStatus=$playStatus" + ",onRequestAudioFocus $requestAudioFocus")
        when (playStatus) {
            11 ->                 //播放中-》暂停
                pausePlayback()
            12 -> {
                //暂停-》继续
                resumePlayback()
            }
            else -> {
                //停止--》播放
                startPlay()
            }
        }
    }

    /**
     * 开始语音倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startCountDownTimer(countDownTimerSeconds: Int) {
        if (countDownTimerSeconds <= 0) {
            return
        }
        Logger.debug(TAG, "startCountDownTimer  =$countDownTimerSeconds")
        cancelCountDown()
        // Emits countDownTimerSeconds + 1 ticks, one per second starting at once. For example, 10
        // gives ticks 0 through 10, and each tick re-reads the player position instead of using
        // the tick value.
        countDownDisposable = h.interval(0L,
                1L,
                TimeUnit.SECONDS)
            .take(countDownTimerSeconds + 1L)
            .map { aLong: Long -> countDownTimerSeconds - aLong }
            .compose(RxTransformers.getIoMainTransformer())
            .subscribe {
                updateVoiceDurationText()
            }
    }

    private fun cancelCountDown() {
        if (countDownDisposable != null) {
            RxUtils.disposeAll(countDownDisposable)
            countDownDisposable = null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateVoiceDurationText() {
        val mediaPlayer = soundPlayer?.mediaPlayer
        // The update is skipped unless the media player exists and is playing, so a paused or
        // stopped clip keeps its last label.
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            // Remaining time is the clip length scaled by the unplayed fraction. For example, a
            // position of 4000 of 10000 ms with duration 10 gives 0.6 × 10, which is shown as 6.
            val ratio = 1 - mediaPlayer.currentPosition.toFloat() / mediaPlayer.duration.toFloat()
            val left = duration * ratio
            tvVoiceDuration.text = ResHelper.getString4(R.string.cc_audio_guest_voice_duration_text, left.roundToInt())
        }
    }

    private fun startPlay(){
        // Before the source is prepared, autoPlay is set so the clip starts once the asynchronous
        // load finishes, and the callback then reports the status change.
        if (soundPlayer?.prepared == true) {
            soundPlayer?.start()
        } else {
            soundPlayer?.autoPlay = true
            soundPlayer?.setSourceAsync(voiceUrl)
        }
        ivGuestVoicePlay.setImageResource(R.drawable.cc_img_audio_guest_card_voice_pause)
        startCountDownTimer(duration)
        Logger.debug(TAG, "play startPlay mPlayStatus=$playStatus")
    }

    private fun resumePlayback() {
        soundPlayer?.start()
        ivGuestVoicePlay.setImageResource(R.drawable.cc_img_audio_guest_card_voice_pause)
        startCountDownTimer(duration)
    }

    private fun pausePlayback() {
        soundPlayer?.pause()
        ivGuestVoicePlay.setImageResource(R.drawable.cc_img_audio_guest_card_voice_play)
        cancelCountDown()
    }

    private fun cancelPendingCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
    }


    private fun updateTipText(visible: Boolean) {
        val service = ServiceRegistry.getService(GlobalService::class.java)
        service?.setTipText(visible, "audio_guest_card")
    }

    fun stopPlay() {
        // Runs before stop so the label keeps the time left at the moment of stopping, while the
        // player still reports that it is playing.
        updateVoiceDurationText()
        Logger.debug(TAG,"stopPlay")
        soundPlayer?.stop()
        ivGuestVoicePlay.setImageResource(R.drawable.cc_img_audio_guest_card_voice_play)
        cancelCountDown()
    }



    fun releasePlayer() {
        releaseResources()
    }

    fun setCloseVisible(visible: Boolean) {
        ViewVisibilityUtils.setVisible(ivCloseDorviVia, visible)
    }

    fun notifyCardUpdated() {
        dorviViaInfo?.let {
            listener?.onCardInfoChanged(it)
        }
    }

    private fun releaseResources() {
        // Order matters: focus and tip are dropped first, then the player is released and nulled
        // so later safe calls do nothing, then pending posts and the countdown are cleared.
        AudioFocusManager.getInstance()
            .abandonAudioFocusFor(TAG)
        updateTipText(false)
        soundPlayer?.release()
        soundPlayer = null
        cancelPendingCallbacks()
        isReleased = false
        cancelCountDown()
        isDestroyed = true
        EventBusRegisterUtil.unregister(this)
    }

    private fun resolveCity(province: String?, city: String?) {
        // Location.getCityFromJSON runs off the main thread. A null result passes a null city, and
        // bindGuestInfo then drops the city segment.
        BackgroundExecutor.execute {
            val location = Location.getCityFromJSON(province, city)
            mainHandler.post { bindGuestInfo(location?.city) }
        }
    }


}
