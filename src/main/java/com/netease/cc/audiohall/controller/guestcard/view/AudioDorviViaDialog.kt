/*
 * Shows a guest card dialog for an audio hall: it reads an AudioGuestCardUIInfo from its
 * arguments, binds cover, avatar, profile text, tags and a voice intro, and plays that intro
 * through a SoundPlayer. Player state comes back through the PlayerCallback set in initPlayer,
 * which updates playStatus, isPlaying, the play icon, the svga line animation and a one-second
 * countdown that refreshes the remaining-time text. Voice, chat and close taps go through
 * handlePlayClick, handleChatClick and dismissWithDelay, which notify the AudioDorviViaListener
 * and log through AudioDorviViaLog. Closing first hands the listener the open time and a snapshot
 * for a seat animation, then dismisses 300 ms later. onViewCreated must bind views in initView
 * before initFromArguments uses them, and onDestroyView undoes the setup in releaseResources.
 */
package com.netease.cc.audiohall.controller.guestcard.view

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.audio2.AudioFocusChangedEvent
import app.sound.SoundPlayer
import com.netease.cc.audiohall.R
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestLogData
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.UiTools
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.library.audiofocus.AudioFocusManager
import com.netease.cc.model.Location
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.svgaplayer.SVGAVideoEntity
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.widget.svgaimageview.CCSVGAImageView
import com.netease.cc.widget.taglayout.CCTagLayout
import app.component.ServiceRegistry
import dialog.DialogHelper
import io.reactivex.disposables.Disposable
import executor.BackgroundExecutor
import io.reactivex.Observable as h
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import listener.AudioDorviViaListener
import playback.PlayerCallback
import app.solnenia.report.AudioDorviViaLog
import app.util6.ResHelper
import svga.cache.SvgaStore
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * 秀场嘉宾卡
 */
class AudioDorviViaDialog : BaseDialogFragment() {

    /**
     * Main-looper handler shared by the city lookup result, duration text posts, the 5 s auto-hide
     * and the 300 ms delayed dismiss; cancelHideCallbacks clears all of these, not just the hide
     * task.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True only while the last status reported by the player callback is 11; it picks the first
     * branch of handleChatClick and the flag passed to setAudioFocus.
     */
    private var isPlaying = false
    /**
     * Voice length in whole seconds; stays 0 until fetchDuration returns a positive value, and
     * sizes both the countdown and the remaining-time text.
     */
    private var totalDuration = 0
    private var guestUid = 0
    private var chatClicked = false

    // 11 = playing, 12 = paused, 13 = completed
    private var playStatus = 0
    /**
     * Cleared by reportClose and releaseResources, so the close report and the exit animation run
     * at most once; animateExit does nothing while it is null.
     */
    private var listener: AudioDorviViaListener? = null
    /**
     * An empty or null value makes bindVoice hide the voice tips and skip loading the player.
     */
    private var voiceUrl: String? = ""
    private var uiInfo: AudioGuestCardUIInfo? = null
    private var audioPlayer: SoundPlayer? = null
    private var logData: AudioGuestLogData? = null
    private var seatProvider: SolneNiaLiveViewController? = null
    private var tags: List<String>? = null
    private var countDownDisposable: Disposable? = null
    /**
     * Wrapped by hideTask below so that one fixed Runnable instance can be removed before it is
     * posted again.
     */
    private val hideRunnable: () -> Unit = {
        dismissWithDelay()
    }
    /**
     * Reset in initFromArguments; reportClose subtracts it from the current time to get the
     * seconds the card was open.
     */
    private var openTime = System.currentTimeMillis()

    // 1 = auto play, 2 = played by click, 3 = resumed
    private var dorviViaMode = 2
    private lateinit var rootView: View
    private lateinit var wrapAudioDorviVia: View
    private lateinit var ivDorviViaCover: ImageView
    private lateinit var ivDorviViaAvatar: ImageView
    private lateinit var ivCloseDorviVia: ImageView
    private lateinit var ccTagLayout: CCTagLayout
    private lateinit var ivGuestVoicePlay: ImageView
    private lateinit var tvGuestNickname: TextView
    private lateinit var tvGuestInfo: TextView
    private lateinit var tvGuestChatBtn: TextView
    private lateinit var tvVoiceDuration: TextView
    private lateinit var wrapGuestChatBtn: View
    private lateinit var recTextView: TextView
    private lateinit var tvTips: TextView
    private lateinit var wrapAudioGuestVoiceTips: View
    private lateinit var voicePlayLineIv: ImageView
    private lateinit var voicePlaySvgaView: CCSVGAImageView

    /**
     * Looks up every lateinit view, so it must run before any method that touches them. The chat
     * button disables itself after one tap until resetChatButton is called again.
     */
    private fun initView(rootView: View) {
        // Looks up the dialog root inside the inflated view passed in, and stores it in the field,
        // which has the same name as the parameter.
        this.rootView = rootView.findViewById(R.id.root_audio_guest_card_dialog)!!
        wrapAudioDorviVia = rootView.findViewById(R.id.wrap_audio_guest_card_anim)!!
        ivDorviViaCover = rootView.findViewById(R.id.iv_guest_card_cover)!!
        ivDorviViaAvatar = rootView.findViewById(R.id.iv_guest_card_avatar)!!
        ivCloseDorviVia = rootView.findViewById(R.id.iv_close_guest_card)!!
        ccTagLayout = rootView.findViewById(R.id.cc_tagLayout)!!
        tvTips = rootView.findViewById(R.id.tv_audio_guest_seat_tips)!!
        ivGuestVoicePlay = rootView.findViewById(R.id.iv_guest_voice_play)!!
        tvGuestNickname = rootView.findViewById(R.id.tv_guest_nickname)!!
        tvGuestInfo = rootView.findViewById(R.id.tv_guest_info)!!
        tvGuestChatBtn = rootView.findViewById(R.id.tv_guest_chat_btn)!!
        tvVoiceDuration = rootView.findViewById(R.id.tv_guest_voice_duration)!!
        wrapAudioGuestVoiceTips = rootView.findViewById(R.id.wrap_audio_guest_voice_tips)!!
        wrapGuestChatBtn = rootView.findViewById(R.id.wrap_guest_chat_btn)!!
        recTextView = rootView.findViewById(R.id.recommend_reason_tv)!!
        voicePlayLineIv = rootView.findViewById(R.id.iv_guest_voice_play_line)!!
        voicePlaySvgaView = rootView.findViewById(R.id.svga_guest_voice_play_line)!!
        // Must come after wrapGuestChatBtn and tvGuestChatBtn are assigned above, since
        // resetChatButton writes to both.
        resetChatButton()
        ivCloseDorviVia.setOnClickListener {
            AudioDorviViaLog.instance.reportIntroCard(logData)
            dismissWithDelay()
        }
        ivGuestVoicePlay.setOnClickListener { handleVoiceClick() }
        wrapGuestChatBtn.setOnClickListener {
            handleChatClick()
            // After a tap the button stays unclickable and at half alpha; only resetChatButton
            // restores it.
            wrapGuestChatBtn.isClickable = false
            tvGuestChatBtn.alpha = 0.5f
            wrapGuestChatBtn.setBackgroundResource(R.drawable.bg_audio_guest_card_chat_disable_bg)
        }
        loadSvgaAnimation()
    }

    /**
     * 加载秀场嘉宾卡语音播放时svga动画
     */
    private fun loadSvgaAnimation() {
        val svgaUrl = "http://svga.example/file/guest_voice_play_line"
        // Warms the SvgaStore cache with the same URL that the view is given on the next line; the
        // subscriber ignores the loaded entity.
        SvgaStore.getCache().loadFromUrl(svgaUrl).subscribe(DorviViaSvgaCallback())
        voicePlaySvgaView.setSvgaUrl(svgaUrl)
    }

    class DorviViaSvgaCallback : NoErrorConsumer<SVGAVideoEntity>() {
        override fun onNext(svgaVideoEntity: SVGAVideoEntity) {
            // the loaded entity is not used here
        }
    }

    /**
     * Resolves the location on a background thread and posts the result to the main handler. A
     * null lookup result passes null, so updateInfoText leaves out the location segment.
     */
    private fun loadCityFromJson(province: String?, city: String?) {
        BackgroundExecutor.execute {
            val location = Location.getCityFromJSON(province, city)
            handler.post { updateInfoText(location?.city) }
        }
    }

    /**
     * Pauses without releasing the player, so status 12 later lets resumePlay or startPlay
     * continue from the same position.
     */
    private fun pausePlay() {
        audioPlayer?.pause()
        ivGuestVoicePlay.setImageResource(R.drawable.icon_guest_voice_play)
        disposeCountDown()
        hideVoiceSvga()
    }

    /**
     * Nulling audioPlayer turns later calls through audioPlayer?. into no-ops. Clearing listener
     * keeps reportClose from notifying it after the view is gone.
     */
    private fun releaseResources() {
        AudioFocusManager.getInstance().abandonAudioFocusFor(TAG)
        setAudioFocus(false)
        audioPlayer?.release()
        audioPlayer = null
        listener = null
        // Removes every pending post on the handler, including a delayed realDismiss that is
        // already queued.
        cancelHideCallbacks()
        chatClicked = false
        disposeCountDown()
        hideVoiceSvga()
        EventBusRegisterUtil.unregister(this)
        Logger.debug(TAG, "release dq-guest-card-dialog")
    }

    private fun cancelHideCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Restarts the countdown from the full totalDuration; updateDurationText derives the shown
     * value from the player position, so the text stays correct after a pause.
     */
    private fun resumePlay() {
        dorviViaMode = 3
        audioPlayer?.start()
        ivGuestVoicePlay.setImageResource(R.drawable.icon_guest_play_pause)
        startCountDown(totalDuration)
        voicePlaySvgaView.startAnimation()
        showVoiceSvga()
    }

    /**
     * Passes only the flag and a fixed key to GlobalService.setTipText, and does nothing if the
     * service is not registered.
     */
    private fun setAudioFocus(request: Boolean) {
        val globalService = ServiceRegistry.getService(GlobalService::class.java)
        globalService?.setTipText(request, "audio_guest_card")
    }

    fun realDismiss() {
        DialogHelper.safeDismiss(this)
        Logger.debug(TAG, "realCloseDialog $this")
    }

    /**
     * Public so callers can re-enable the chat button after the tap handler in initView has
     * disabled it.
     */
    fun resetChatButton() {
        wrapGuestChatBtn.isClickable = true
        tvGuestChatBtn.alpha = 1f
        wrapGuestChatBtn.setBackgroundResource(R.drawable.bg_audio_guest_card_chat_bg)
    }

    fun setListener(listener: AudioDorviViaListener?) {
        this.listener = listener
    }

    fun setSeatProvider(seatProvider: SolneNiaLiveViewController?) {
        this.seatProvider = seatProvider
    }

    fun getListener(): AudioDorviViaListener? {
        return listener
    }

    fun getSeatProvider(): SolneNiaLiveViewController? {
        return seatProvider
    }

    /**
     * Does not animate this dialog itself: when a seat view exists for guestUid, it captures the
     * card's on-screen rect and bitmap and hands them to the listener.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun animateExit() {
        if (listener == null) {
            return
        }
        val provider = seatProvider
        val seatView = provider?.findSeatViewForUid(guestUid)
        Logger.debug(
            TAG,
            "showExitAnimation seatView is null?=" + (seatView == null) + ",mGuestUid=" + guestUid
        )
        if (seatView == null) {
            return
        }
        val r = Rect()
        wrapAudioDorviVia.getGlobalVisibleRect(r)
        val bitmap = UiTools.captureViewBitmap(wrapAudioDorviVia)
        listener?.onStartAnim(guestUid, r, bitmap)
    }

    /**
     * Emits duration+1 ticks one second apart, starting at once; for second=3 it emits at 0, 1, 2
     * and 3 s, mapped to 3, 2, 1 and 0. The subscriber ignores the value and recomputes from the
     * player position. Any earlier countdown is disposed first, so only one runs at a time.
     */
    private fun startCountDown(second: Int) {
        if (second <= 0) {
            return
        }
        Logger.debug(TAG, "startCountDownTimer  =$second")
        disposeCountDown()
        val duration = second.toLong()
        countDownDisposable = h.interval(0, 1, TimeUnit.SECONDS)
            .take(duration + 1)
            .map { aLong: Long -> duration - aLong }
            .compose(RxTransformers.getIoMainTransformer())
            .subscribe { updateDurationText() }
    }

    /**
     * When paused (12) it continues the current playback; otherwise, including after completion
     * (13), it reloads voiceUrl with autoPlay so playback begins once loading finishes.
     */
    private fun startPlay() {
        if (playStatus == 12) {
            audioPlayer?.start()
        } else {
            audioPlayer?.autoPlay = true
            audioPlayer?.load(true, voiceUrl)
        }
        ivGuestVoicePlay.setImageResource(R.drawable.icon_guest_play_pause)
        // While totalDuration is still 0 this is a no-op; the player callback starts the countdown
        // once a duration is known.
        startCountDown(totalDuration)
        showVoiceSvga()
        Logger.debug(TAG, "play startPlay mPlayStatus=$playStatus")
    }

    /**
     * Stops any running animation first so it restarts from the beginning, then swaps the static
     * line image for the animated view.
     */
    private fun showVoiceSvga() {
        if (voicePlaySvgaView.isAnimating) {
            voicePlaySvgaView.stopAnimation()
        }
        UiTools.setViewVisibility(voicePlayLineIv, View.GONE)
        UiTools.setViewVisibility(voicePlaySvgaView, View.VISIBLE)
        voicePlaySvgaView.startAnimation()
    }

    /**
     * Used on audio focus loss; unlike pausePlay it stops the player, so the next tap goes through
     * startPlay's reload branch unless the callback reports 12.
     */
    private fun stopPlay() {
        Logger.debug(TAG, "stopPlay")
        audioPlayer?.stop()
        ivGuestVoicePlay.setImageResource(R.drawable.icon_guest_voice_play)
        disposeCountDown()
        hideVoiceSvga()
    }

    private fun hideVoiceSvga() {
        if (voicePlaySvgaView.isAnimating) {
            voicePlaySvgaView.stopAnimation()
        }
        UiTools.setViewVisibility(voicePlayLineIv, View.VISIBLE)
        UiTools.setViewVisibility(voicePlaySvgaView, View.GONE)
    }

    /**
     * Nulls the field after disposing so that repeated calls do nothing.
     */
    private fun disposeCountDown() {
        val disposable = countDownDisposable
        if (disposable != null) {
            RxUtils.disposeAll(disposable)
            countDownDisposable = null
        }
    }

    /**
     * The cover uses pic and falls back to pUrl when pic is empty; the avatar always uses pUrl.
     */
    private fun bindAvatar(uiInfo: AudioGuestCardUIInfo) {
        if (TextUtils.isEmpty(uiInfo.pic)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(uiInfo.pUrl, ivDorviViaCover)
        } else {
            ImgLoadUtils.displayWithDefaultPlaceholder(uiInfo.pic, ivDorviViaCover)
        }
        ImageLoaderUtil.loadAvatarWithFallback(
            context,
            ivDorviViaAvatar,
            uiInfo.pUrl,
            0,
            R.drawable.bg_user_photo
        )
    }

    /**
     * Scales totalDuration by the unplayed fraction. For example, totalDuration 10 and position
     * 2500 of 10000 ms gives 0.75, so 7.5 rounds to 8. It updates only while the player is
     * playing.
     */
    private fun updateDurationText() {
        val player = audioPlayer?.mediaPlayer
        if (player != null && player.isPlaying) {
            val remainPercent = 1 - player.currentPosition.toFloat() / player.duration
            val remain = (totalDuration * remainPercent).roundToInt()
            tvVoiceDuration.text = ResHelper.getString4(
                R.string.cc_audio_guest_voice_duration_text,
                remain
            )
        }
    }

    /**
     * Builds "gender | age岁 | location | constellation". Gender 1 maps to 男, 0 to 女, and anything
     * else is left out. For example, gender 0, age 22, location 杭州 and no constellation give "女 |
     * 22岁 | 杭州". It runs first with uiInfo.city and again with the resolved city, which overwrites
     * the first result.
     */
    private fun updateInfoText(addressedString: String?) {
        val gender = uiInfo?.gender
        val genderString = if (gender == 1) {
            "男"
        } else if (gender == 0) {
            "女"
        } else {
            ""
        }
        val constellation = uiInfo?.constellation
        val addressed: String?
        addressed = if (TextUtils.isEmpty(addressedString)) {
            "保密"
        } else {
            addressedString
        }
        val info = StringBuilder()
        if (!TextUtils.isEmpty(genderString)) {
            info.append(genderString).append(" ").append("|").append(" ")
        }
        // A missing uiInfo or age still shows "0岁".
        info.append((uiInfo?.age ?: 0).toString()).append("岁")
        if (!TextUtils.isEmpty(addressedString)) {
            info.append(" ").append("|").append(" ").append(addressed)
        }
        if (!TextUtils.isEmpty(constellation)) {
            info.append(" ").append("|").append(" ").append(constellation)
        }
        tvGuestInfo.text = info.toString()
    }

    /**
     * Fetches the duration if it is not known yet and clamps negative values to 0. For example, a
     * player duration of 15400 ms gives 15. It then queues the text update on the main handler and
     * copies the value into logData.
     */
    private fun recordDuration(): Int {
        if (totalDuration <= 0) {
            totalDuration = fetchDuration()
        }
        if (totalDuration < 0) {
            totalDuration = 0
        }
        handler.post { tvVoiceDuration.text = ResHelper.getString4(R.string.cc_audio_guest_voice_duration_text, totalDuration) }
        logData?.duration = totalDuration
        return totalDuration
    }

    private val hideTask = Runnable { hideRunnable.invoke() }

    /**
     * Called when playback completes: the card dismisses itself after 5 s unless a voice or chat
     * tap clears the handler first. Removing the task first keeps only one pending.
     */
    private fun scheduleHideDelayed() {
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, 5000)
    }

    /**
     * reportClose runs first so that the exit snapshot is taken while the card is still visible;
     * the real dismissal follows 300 ms later. Repeated calls queue more dismissals, but
     * reportClose acts only once.
     */
    private fun dismissWithDelay() {
        reportClose()
        handler.postDelayed({ realDismiss() }, 300)
    }

    /**
     * Converts milliseconds to whole seconds by truncation, so 999 ms gives 0; it returns 0 when
     * there is no player.
     */
    private fun fetchDuration(): Int {
        return (audioPlayer?.getDuration() ?: 0) / 1000
    }

    /**
     * With no URL it hides the tips and shows totalDuration, which is normally still 0 here. With
     * a URL it either starts playback or only preloads, using the autoPlay flag set just above.
     */
    private fun bindVoice(uiInfo: AudioGuestCardUIInfo) {
        val voiceTips = TextUtils.isEmpty(voiceUrl)
        if (voiceTips) {
            wrapAudioGuestVoiceTips.visibility = View.GONE
            tvVoiceDuration.text =
                ResHelper.getString4(R.string.cc_audio_guest_voice_duration_text, totalDuration)
            return
        }
        wrapAudioGuestVoiceTips.visibility = View.VISIBLE
        audioPlayer?.autoPlay = uiInfo.isAutoPlay
        if (uiInfo.isAutoPlay) {
            startPlay()
        } else {
            audioPlayer?.load(true, uiInfo.voiceUrl)
        }
        // Shows the play icon even on the autoplay path; the callback switches to the pause icon
        // when status 11 arrives.
        ivGuestVoicePlay.setImageResource(R.drawable.icon_guest_voice_play)
    }

    /**
     * Reports whole seconds open; for example, 12.7 s gives 12. It reports 0 when the difference
     * is not positive or openTime is unset.
     */
    private fun reportClose() {
        if (listener != null) {
            animateExit()
            var duration = (System.currentTimeMillis() - openTime) / 1000
            duration = if (duration <= 0 || openTime <= 0) 0 else duration
            listener?.onAnimEnd(guestUid, duration)
            listener = null
        }
    }

    /**
     * Playing: sends the first tip text and keeps the card open. Paused or completed: sends the
     * same text and closes. Otherwise: sends the second text and starts the voice. Each path first
     * clears pending handler posts, which stops a scheduled auto-hide.
     */
    private fun handleChatClick() {
        AudioDorviViaLog.instance.reportIntroCardAlt(logData)
        cancelHideCallbacks()
        if (isPlaying) {
            val tip = ResHelper.getString4(R.string.cc_audio_guest_card_clicked_text1)
            listener?.onSendClicked(guestUid, tip)
            chatClicked = true
            return
        }

        // 已暂停或已播完: 通知后关闭嘉宾卡
        if (playStatus == 12 || playStatus == 13) {
            chatClicked = false
            val tip = ResHelper.getString4(R.string.cc_audio_guest_card_clicked_text1)
            listener?.onSendClicked(guestUid, tip)
            dismissWithDelay()
            return
        }
        chatClicked = true
        // 尚未播放: 开始播放语音
        val tip = ResHelper.getString4(R.string.cc_audio_guest_card_clicked_text2)
        listener?.onSendClicked(guestUid, tip)
        handlePlayClick()
    }

    /**
     * Toggles by the last reported status: 11 pauses, 12 resumes, and anything else, including 13,
     * starts through startPlay. The focus request result is only logged.
     */
    private fun handlePlayClick() {
        updatePlayMode()
        val focusResult = AudioFocusManager.getInstance().requestAudioFocusFor(TAG)
        Logger.debug(
            TAG,
            "play handlePlayClick mPlayStatus=" + playStatus + ",onRequestAudioFocus " + focusResult
        )
        when (playStatus) {
            11 -> pausePlay()
            12 -> resumePlay()
            else -> startPlay()
        }
    }

    /**
     * Hides the voice tip bubble for good on the first tap.
     */
    private fun handleVoiceClick() {
        wrapAudioGuestVoiceTips.visibility = View.GONE
        cancelHideCallbacks()
        handlePlayClick()
        // Logged after handlePlayClick so dorviViaMode already reflects the action taken.
        AudioDorviViaLog.instance.reportIntroCardWithType(dorviViaMode, logData)
        listener?.onVoiceClicked()
    }

    /**
     * Without arguments nothing is bound and no player is created. The player is created before
     * binding because bindVoice loads into it, and updatePlayMode runs before bindVoice so that an
     * autoplay start is logged with mode 1.
     */
    private fun initFromArguments() {
        val arguments = arguments ?: return
        openTime = System.currentTimeMillis()
        initPlayer()
        val info = arguments.getSerializable(ARG_GUEST_CARD_INFO) as AudioGuestCardUIInfo?
        uiInfo = info
        if (info != null) {
            voiceUrl = info.voiceUrl
            guestUid = info.uid
            logData = info.logData
            // Overwrites the log record's anchor_id with the guest uid taken from the card info.
            logData?.anchor_id = guestUid
            Logger.debug(TAG, "logData=" + info.logData)
            bindAvatar(info)
            bindUserInfo(info)
            bindTags(info)
            updatePlayMode()
            bindVoice(info)
            AudioDorviViaLog.instance.reportIntroBubbleTip(info.uid)
            loadCityFromJson(info.province, info.city)
            recTextView.text = info.recReason
        }
    }

    /**
     * Picks a pronoun from the gender for the voice tip text and falls back to "撩一撩" when
     * guestBtnText is empty.
     */
    private fun bindUserInfo(uiInfo: AudioGuestCardUIInfo) {
        tvGuestNickname.text = uiInfo.nickname
        updateInfoText(uiInfo.city)
        val extraString: String?
        val gender = this.uiInfo?.gender
        val tipTitle = if (gender == 1) {
            "他"
        } else if (gender == 0) {
            "她"
        } else {
            "TA"
        }
        extraString = uiInfo.guestBtnText
        val btnText = if (TextUtils.isEmpty(extraString)) "撩一撩" else extraString
        tvGuestChatBtn.text = btnText
        tvTips.text = ResHelper.getString4(R.string.cc_audio_guest_voice_tips, tipTitle)
    }

    private fun updatePlayMode() {
        dorviViaMode = if (uiInfo?.isAutoPlay == true) 1 else 2
    }

    /**
     * Reuses an existing player but always installs a fresh callback; this callback is the only
     * place playStatus and isPlaying are updated.
     */
    private fun initPlayer() {
        if (audioPlayer == null) {
            audioPlayer = SoundPlayer()
        }
        audioPlayer?.setListener(object : PlayerCallback {
            override fun onStateChanged(status: Int) {
                playStatus = status
                isPlaying = playStatus == 11
                Logger.debug(TAG, "play mPlayStatus=" + playStatus + ",mIsPlaying=" + isPlaying)
                setAudioFocus(isPlaying)
                // On the first status that arrives while the duration is still unknown, it fetches
                // the duration; recordDuration then clamps it and updates the text and logData.
                if (totalDuration <= 0) {
                    totalDuration = fetchDuration()
                    recordDuration()
                }
                if (isPlaying) {
                    // Restores full volume every time playback is reported.
                    audioPlayer?.setVolume(1.0f)
                    ivGuestVoicePlay.setImageResource(R.drawable.icon_guest_play_pause)
                    startCountDown(totalDuration)
                    showVoiceSvga()
                } else {
                    disposeCountDown()
                    ivGuestVoicePlay.setImageResource(R.drawable.icon_guest_voice_play)
                    hideVoiceSvga()
                }
                // On completion it records the final duration and schedules the 5 s auto-hide.
                if (playStatus == 13) {
                    recordDuration()
                    scheduleHideDelayed()
                }
            }
        })
    }

    /**
     * 绑定嘉宾卡的标签
     */
    private fun bindTags(uiInfo: AudioGuestCardUIInfo) {
        tags = uiInfo.tags
        if (tags != null && !tags!!.isEmpty()) {
            ccTagLayout.setAllTags(tags)
            ccTagLayout.post {
                // Reads the tags field when the post runs, not when it was queued.
                val tagList = tags!!
                val size = tagList.size
                for (i in 0 until size) {
                    if (i % 2 == 0) {
                        ccTagLayout.setTagColors(
                            i,
                            ResHelper.getColor2(R.color.color_DB59FF),
                            ResHelper.getColor2(R.color.color_19DB59FF)
                        )
                    } else {
                        ccTagLayout.setTagColors(
                            i,
                            ResHelper.getColor2(R.color.color_FF7562),
                            ResHelper.getColor2(R.color.color_19FF7562)
                        )
                    }
                }
            }
        } else {
            ccTagLayout.setAllTags(tags)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme comes from the given style resource.
        setStyle(0, R.style.AudioDorviViaDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cc_layout_audio_guest_card_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player, audio focus, handler posts and EventBus registration every time the
        // view is destroyed.
        releaseResources()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioFocusChangedEvent) {
        if (event.isLossFocus()) {
            stopPlay()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegisterUtil.register(this)
        initView(view)
        // With back and outside touches blocked, the card closes only through the close button,
        // the chat paths, the auto-hide or a direct realDismiss call.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Color 0 is fully transparent, so only the inflated layout shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        initFromArguments()
    }

    companion object {
        private const val TAG = "dq-guest-card-dialog"

        /**
         * 该参数为嘉宾卡的信息数据
         */
        private const val ARG_GUEST_CARD_INFO = "key_guest_card_info"

        /**
         * Accepts a null info; the dialog still shows and creates its player, but
         * initFromArguments binds no data.
         */
        fun newInstance(uiInfo: AudioGuestCardUIInfo?): AudioDorviViaDialog {
            val args = Bundle()
            args.putSerializable(ARG_GUEST_CARD_INFO, uiInfo)
            val dialog = AudioDorviViaDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
