/*
 * Plays a user's voice clip from voice_url with one lazily created MediaPlayer. While it plays,
 * the avatar animation runs and levelTagText counts down the remaining seconds. The first
 * togglePlayback only creates the player and prepares it asynchronously; onPrepared then records
 * the length and reveals tagsRight, and later clicks alternate between start and pause. A
 * one-second Rx timer and buffering callbacks both refresh the countdown. Pause, completion, error
 * and destroy turn the animation off and report the stopped state through GlobalService.
 */
package com.netease.cc.solnenia.personalinfo.controller

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.common.log.Logger
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import app.component.ServiceRegistry
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import app.solnenia.report.SolneNiaEventLog
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt

@FragmentScope
class UserVoiceController @Inject constructor(host: AudioPersonalInfoDialogFragment) : BaseUserInfoController(host),
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * Clip length in whole seconds, set in onPrepared; it also caps the number of timer ticks.
     */
    private var voiceDuration = 0
    private var voiceUrl:String? = null
    private var mPlayer: MediaPlayer? = null
    private var mDisposable: Disposable? = null

    override fun bindUserInfo(model: AudioUserInfoModel) {
        // Without a non-empty voice_url no click is wired and no player is created.
        model.voice_info?.takeIf {
            StringUtils.isNotEmpty(it.voice_url)
        }?.let {
            voiceUrl = it.voice_url
            binding.tagsRight.setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(v: View?) {
                    togglePlayback()
                }
            })

            // 首次调用时创建并准备播放器
            togglePlayback()
        }
    }

    /**
     * Building and preparing happen on the first call, or the first after releasePlayer cleared
     * mPlayer, and play no sound. Creation failures are logged.
     */
    private fun togglePlayback() {
        if (mPlayer == null) {
            try {
                mPlayer = MediaPlayer().apply {
                    setAudioAttributes(AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                    setOnBufferingUpdateListener(this@UserVoiceController)
                    setOnPreparedListener(this@UserVoiceController)
                    setOnCompletionListener(this@UserVoiceController)
                    setOnErrorListener(this@UserVoiceController)
                }
                preparePlayer()
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        } else {
            // isPlaying is false both when paused and after completion, so a click after
            // completion calls start again.
            if (mPlayer?.isPlaying == true) {
                pausePlayback()
            } else {
                startPlayback()
            }
        }
    }

    private fun pausePlayback() {

        mPlayer?.pause()

        reportPlayState(false)

        binding.animationAvatar.setAnimationEnabled(false)

        stopProgressTimer()
    }

    private fun startPlayback() {

        mPlayer?.start()

        reportPlayState(true)
        binding.animationAvatar.setAnimationEnabled(true)
        startProgressTimer()

        SolneNiaEventLog.instance.report("clk_new_12_1_12")
    }

    /**
     * reset returns the player to idle so setDataSource is allowed. prepareAsync returns at once,
     * and readiness arrives through onPrepared.
     */
    private fun preparePlayer() {
        mPlayer?.run {
            reset()
            setDataSource(voiceUrl)
            prepareAsync()
        }
    }

    /**
     * The buffering percent is ignored; the callback only refreshes the countdown.
     */
    override fun onBufferingUpdate(mp: MediaPlayer?, i1: Int) {
        RxUtils.runOnMainBound(host) {
            updateProgressText(mp)
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        RxUtils.runOnMainBound(host) {
            binding.animationAvatar.setAnimationEnabled(false)
            reportPlayState(false)
            binding.levelTagText.text = "${voiceDuration}″"
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(@Suppress("UNUSED_PARAMETER") owner: LifecycleOwner) {
        releasePlayer()
        reportPlayState(false)
    }

    /**
     * Releasing clears mPlayer, so the next toggle builds and prepares a fresh player. Returning
     * true marks the error handled, so MediaPlayer does not follow with onCompletion.
     */
    override fun onError(mp: MediaPlayer?, i: Int, i1: Int): Boolean {
        releasePlayer()
        reportPlayState(false)
        RxUtils.runOnMainBound(host) {
            binding.animationAvatar.setAnimationEnabled(false)
        }

        Logger.error("error -> what:$i, extra:$i1")

        return true
    }

    override fun onPrepared(player: MediaPlayer?) {
        RxUtils.runOnMainBound(host) {
            player?.run {
                // duration is in milliseconds and integer division truncates, so 7800 ms becomes
                // 7.
                voiceDuration = this.duration / 1000

                binding.levelTagText.text = "${voiceDuration}″"

                binding.tagsRight.visibility = View.VISIBLE
            }
        }
    }

    private fun updateProgressText(mp: MediaPlayer?) {
        // Updates only while playing, so a paused clip keeps its last number.
        mp?.takeIf { mp.isPlaying }?.run {

            // Remaining seconds: with duration 10000 ms, voiceDuration 10 and position 2500 ms, (1
            // - 0.25) * 10 = 7.5, shown as 8″.
            val percentage = (1 - currentPosition / duration.toFloat()) * voiceDuration

            binding.levelTagText.text = "${percentage.roundToInt()}″"
        }
    }

    private fun startProgressTimer() {
        // Emits at once and then every second, stopping after voiceDuration ticks; with
        // voiceDuration 0 it completes without ticking. Each start builds a new timer, which is
        // why pausePlayback disposes the old one.
        mDisposable = h.interval(0, 1, TimeUnit.SECONDS)
            .take(voiceDuration.toLong())
            .compose(RxTransformers.getIoMainTransformer())
            .compose(host.bindToEnd2())
            .subscribe {
                updateProgressText(mPlayer)
            }
    }

    private fun stopProgressTimer() {
        mDisposable?.run {
            RxUtils.disposeAll(mDisposable)
            mDisposable = null
        }
    }

    private fun releasePlayer() {
        mPlayer?.run {
            try {
                // stop can throw IllegalStateException in states such as idle or error. Catching
                // it lets release, the nulling and the timer stop still run.
                this.stop()
            } catch (e: IllegalStateException) {
                Logger.error(e.message)
            }
            this.release()
            mPlayer = null
        }

        stopProgressTimer()
    }

    private fun reportPlayState(play: Boolean) {
        // Does nothing when no GlobalService is registered.
        ServiceRegistry.getService(GlobalService::class.java)?.run {
            setTipText(play, "audio_user_card_voice")
        }
    }
}
