/*
 * Plays one audio path at a time through a lazily created Android MediaPlayer and reports progress
 * to a single PlayerCallback as integer state codes. setSource and setSourceAsync record the path
 * and call load. load creates the player on first use, resets it, sets the source, and prepares it
 * either synchronously or asynchronously. The prepared callback starts playback when autoPlay is
 * set. Failures in load, start, pause and stop fall back to reset, which clears prepared. release
 * tears the player down and nulls it, so a later load builds a new one.
 */
package app.sound

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import app.ui.common.AppContext2
import audio.AudioPlayer
import playback.PlayerCallback
import com.netease.cc.common.log.Logger

class SoundPlayer : AudioPlayer {

    private var listener: PlayerCallback? = null
    var mediaPlayer: MediaPlayer? = null
    private var volume = 1.0F
    /**
     * The last path given; a null or empty path makes load return before it touches the player.
     */
    private var dataSource: String? = ""
    /**
     * Set once a prepare finishes and cleared by load and by a reset that does not throw.
     * Completion notifications depend on it.
     */
    var prepared = false
    /**
     * Read in the prepared callback: when true, playback starts as soon as preparation finishes.
     */
    var autoPlay = true
    /**
     * Kept so that a newly built player gets the last mute state.
     */
    private var muted = false

    /**
     * Sends state 0 on every call, but builds and wires the player only the first time.
     */
    private fun initPlayer() {
        notifyListener(0)
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnCompletionListener {
                onCompletion(this, it)
            }
            mediaPlayer?.setOnErrorListener { mp, what, extra ->
               return@setOnErrorListener onError(this, mp, what, extra)
            }
            mediaPlayer?.setOnPreparedListener {
                onPrepared(this, it)
            }
            val am = AppContext2.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val curVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
            // The ratio of current to maximum music-stream volume, so 7 of 15 gives about 0.47. It
            // is stored and logged, and the player's level is then set by setMuted.
            volume = curVolume.div(maxVolume.times(1.0f))
            setMuted(muted)
            Logger.info("dq-sound-player","volume:%s, maxVolume:%s, mVolume:%s", curVolume, maxVolume, volume)
        }
    }


    private fun onCompletion(soundPlayer: SoundPlayer, mp: MediaPlayer) {
        Logger.info("dq-sound-player", "soundPlayer onComplete")
        // After an error, onError has already reset the player, so prepared is false here and code
        // 13 is sent only for a normal completion.
        if (soundPlayer.prepared){
            notifyListener(13)
        }
    }

    private fun onError(soundPlayer: SoundPlayer,mp: MediaPlayer, what: Int, extra: Int) :Boolean{
        Logger.info("dq-sound-player", "soundPlayer error: $what")
        soundPlayer.reset()
        notifyListener(14)
        // Returning false lets MediaPlayer also call the completion listener, which then finds
        // prepared false.
        return false
    }

    private fun onPrepared(soundPlayer: SoundPlayer,mp: MediaPlayer) {
        Logger.info("dq-sound-player", "soundPlayer OnPrepared")
        soundPlayer.prepared = true
        notifyListener(10)

        if (soundPlayer.autoPlay) {
            soundPlayer.start()
        }
    }

    // Passes a play-state code on to the listener
    private fun notifyListener(state: Int) {
        listener?.onStateChanged(state)
    }

    override fun stop() {
        try {
            mediaPlayer?.stop()
        } catch (e: Exception) {
            // Stopping in an invalid player state throws, so the player is reset instead.
            reset()
        }
    }

    override fun setSource(path: String?) {
        this.dataSource = path
        // A null or empty path is recorded but not loaded.
        if (dataSource.isNullOrEmpty()){
            return
        }
        load(false, dataSource)
    }

    override fun setListener(listener: PlayerCallback?) {
        this.listener = listener
    }

    override fun load(asyc: Boolean, path: String?) {
        // Cleared first, so a skipped or failed load leaves prepared false.
        prepared = false
        dataSource = path
        if (dataSource.isNullOrEmpty()) {
            return
        }
        try {
            initPlayer()
            // Returns an existing player to the idle state so that setDataSource is allowed.
            reset()
            mediaPlayer?.setDataSource(dataSource)
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            if (asyc) {
                mediaPlayer?.prepareAsync()
            } else {
                mediaPlayer?.prepare()
                // Synchronous preparation has finished at this point. Async loads set the flag in
                // onPrepared instead.
                prepared = true
            }
        } catch (e: Exception) {
            Logger.info("dq-sound-player", "initPlayer error: $e")
            reset()
        }
    }

    override fun pause() {
        try {
            mediaPlayer?.pause()
            // Code 12 is sent only if pause did not throw.
            notifyListener(12)
        } catch (e: Exception) {
            reset()
        }
    }

    override fun setVolume(volume: Float) {
        Logger.info("dq-sound-player", "volume:%s", volume)
        mediaPlayer?.setVolume(volume, volume)
    }

    override fun start() {
        try {
            mediaPlayer?.start()
            // Code 11 is sent only if start did not throw.
            notifyListener(11)
            Logger.debug("dq-sound-record", "play startPlay")
        } catch (e: Exception) {
            reset()
        }
    }

    override fun getDuration(): Int {
        // Returns 0 when no player exists.
        return mediaPlayer?.duration ?: 0
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    override fun reset() {
        try {
            mediaPlayer?.reset()
            // Not reached when reset throws, so in that case prepared keeps its previous value.
            prepared = false
        } catch (e: Exception) {
        }
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        // Muting sends 0 and unmuting sends full level 1 to both channels. Before a player exists,
        // only the flag is kept.
        val volume = if (muted) {
            0.0f
        } else {
            1.0f
        }
        Logger.info("dq-sound-player", "muted:%s volume:%s", muted, volume)
        setVolume(volume)
    }

    /**
     * Callbacks are detached before stopping. The release in finally runs even when stop throws,
     * and the field is nulled so that the next load creates a new player.
     */
    override fun release() {
        try {
            mediaPlayer?.apply {
                setOnPreparedListener(null)
                setOnErrorListener(null)
                setOnPreparedListener(null)
                setOnCompletionListener(null)
                stop()
                release()
            }
            listener = null
        } catch (e: Exception) {
        } finally {
            try {
                mediaPlayer?.release()
            } catch (e: Exception) {
            }
        }
        mediaPlayer = null
    }

    /**
     * Works like setSource but prepares asynchronously, so readiness arrives through onPrepared.
     */
    fun setSourceAsync(path: String?) {
        this.dataSource = path
        if (dataSource.isNullOrEmpty()) {
            return
        }
        load(true, dataSource)
    }
}
