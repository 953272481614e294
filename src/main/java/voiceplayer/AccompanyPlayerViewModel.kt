package voiceplayer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sound.SoundPlayer
import playback.PlayerCallback

/**
 * Plays the voice intro of one accompany player at a time for an activity. playStateLiveData
 * gives 1 when playback starts, 2 when it is stopped and 3 when it finishes or fails;
 * durationLiveData counts the seconds left while playing.
 */
class AccompanyPlayerViewModel : ViewModel(), PlayerCallback {

    companion object {
        const val STATE_PLAYING = 1
        const val STATE_STOPPED = 2
        const val STATE_FINISHED = 3
    }

    private val player = SoundPlayer()
    private val playState = MutableLiveData<Int>()
    private val remaining = MutableLiveData<Long>()
    private val handler = Handler(Looper.getMainLooper())
    private var url: String? = null
    private var secondsLeft: Long = 0
    private var playing = false

    private val tick = object : Runnable {
        override fun run() {
            if (!playing || secondsLeft <= 0) {
                return
            }
            secondsLeft--
            remaining.value = secondsLeft
            handler.postDelayed(this, 1000)
        }
    }

    init {
        player.setListener(this)
    }

    fun playStateLiveData(): LiveData<Int> = playState

    fun durationLiveData(): LiveData<Long> = remaining

    fun isPlaying(): Boolean = playing

    fun currentUrl(): String? = url

    /**
     * duration is the clip's length in seconds, shown as the count-down start.
     */
    fun play(audioUrl: String, duration: Long) {
        url = audioUrl
        secondsLeft = duration
        playing = true
        player.setSourceAsync(audioUrl)
    }

    fun stop() {
        if (!playing) {
            return
        }
        player.stop()
        finish(STATE_STOPPED)
    }

    private fun finish(state: Int) {
        playing = false
        handler.removeCallbacks(tick)
        playState.postValue(state)
    }

    override fun onStateChanged(state: Int) {
        when (state) {
            11 -> if (playing) {
                playState.postValue(STATE_PLAYING)
                handler.removeCallbacks(tick)
                handler.postDelayed(tick, 1000)
            }
            13, 14 -> if (playing) finish(STATE_FINISHED)
        }
    }

    override fun onCleared() {
        handler.removeCallbacks(tick)
        playing = false
        player.release()
    }
}
