/*
 * Wraps a Decoder and an AlphaPlaybackSyncer behind the BasePlayer interface so that a file plays
 * onto a Surface. prepare or prepareAsync builds the decoder, and the syncer once. setDataSource
 * stores the file, setSurface marks a surface available, and start hands the file to both decoder
 * and syncer only after a surface has been set. Volume, rotation and the last surface are cached
 * in fields so a newly built decoder can be given them. Duration and a fallback video size come
 * from one shared MediaMetadataRetriever, which release frees.
 */
package fenlanex.player

import android.content.Context
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import renvator.util.AvLogger
import mediaplayer.BasePlayer
import com.netease.cc.alphavideoplayer.cc_effect.player.Decoder
import com.netease.cc.alphavideoplayer.cc_effect.player.HardDecoder
import com.netease.cc.alphavideoplayer.model.ScaleType
import com.netease.cc.alphavideoplayer.player.PlayerCallbacks
import java.io.File
import java.io.FileNotFoundException
import scale.IntPair

open class AlphaMediaPlayer @JvmOverloads constructor(context: Context? = null) : BasePlayer(context) {
    /**
     * Created in prepareDecoder; every call site null-checks it because these methods can run
     * before prepare.
     */
    private var decoder: Decoder? = null
    /**
     * Built together with the first decoder and kept when the decoder is rebuilt.
     */
    private var syncer: AlphaPlaybackSyncer? = null
    /**
     * Shared by readDurationFromMetadata and getVideoSize; the getVideoSize fallback only has data
     * after readDurationFromMetadata has set a data source on it.
     */
    private val metadataRetriever = MediaMetadataRetriever()
    private var dataSource: FileContainer? = null
    /**
     * Kept alongside dataSource because the metadata retriever is fed a path string.
     */
    private var dataPath = ""
    /**
     * Set by start so isPlaying reports true at once; cleared in startPlayInternal after handing
     * off to the decoder, and when preparation finds a dead decoder thread.
     */
    private var running = false
    private var rotation = 0
    private var duration = 0
    /**
     * Caller's volume; setMuted(false) restores this value, so muting never overwrites it.
     */
    private var volume = 0
    /**
     * Remembered so that a decoder created later in prepareDecoder still gets the surface.
     */
    private var surface: Surface? = null
    private var videoWidth = 0

    @Suppress("unused")
    private var videoHeight = 0
    /**
     * Set true by setSurface; until then startPlayInternal only logs.
     */
    private var surfaceAvailable = false
    private var released = false
    /**
     * When true, prepareDecoder builds a new HardDecoder even if one exists; reset to false by
     * every prepareDecoder call that passes the thread check.
     */
    private var decoderDirty = false
    private var muted = false
    /**
     * Locks on the class object, so starts are serialized across all instances. Without a surface
     * the call only logs and running stays true, so start has to be called again after setSurface
     * to begin playback.
     */
    private fun startPlayInternal(fileContainer: FileContainer?) {
        if (fileContainer == null) {
            return
        }
        synchronized(AlphaMediaPlayer::class.java) {
            if (surfaceAvailable) {
                // Cleared before the hand-off; from here isPlaying depends on decoder.isPlaying.
                running = false
                if (decoder != null) {
                    decoder!!.startPlay(fileContainer)
                }
                if (syncer != null) {
                    syncer!!.startPlay(fileContainer)
                }
            }
            AvLogger.log("dq-av.Decoder", "innerStartPlay isStartRunning=" + running + ",isSurfaceAvailable=" + surfaceAvailable)
        }
    }

    /*
     * 生成解码器
     */
    private fun prepareDecoder() {
        // An existing decoder whose playback thread is not alive reports error 10003 and aborts
        // preparation, leaving the decoder and decoderDirty as they were.
        if (decoder != null) {
            val isThreadAlive = decoder!!.isThreadAlive
            // 画面播放线程开启失败，停止播放
            if (!isThreadAlive) {
                decoder?.reportError(10003, "0x3 thread create fail")
                running = false
                return
            }
        }
        // The new decoder gets the cached volume and rotation, and its size changes are forwarded
        // to this player's videoSizeListener.
        if (decoder == null || decoderDirty) {
            decoder = HardDecoder(this)
            decoder!!.volume = volume
            decoder!!.rotation = rotation
            decoder!!.setVideoSizeListener(object : PlayerCallbacks.VideoSizeListener {
                override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType?) {
                    videoSizeListener?.onVideoSizeChanged(videoWidth, videoHeight, scaleType)
                }
            })
            // The syncer is built only when missing, so a rebuilt decoder reuses the existing
            // syncer.
            if (syncer == null) {
                syncer = AlphaPlaybackSyncer(this)
                syncer!!.volume = volume
            }
        }
        decoderDirty = false
        // Reapplies the cached surface so a decoder built after setSurface can still render.
        if (surface != null && decoder != null) {
            decoder!!.setSurface(surface)
        }
    }

    /**
     * Returns 0 for an empty path without touching duration. Otherwise points the retriever at
     * dataPath, pushes width and height into the decoder, and stores the parsed duration, or 0
     * when the key is absent. Any exception, such as a non-numeric value, is swallowed, and the
     * previous duration is returned.
     */
    private fun readDurationFromMetadata(): Int {
        if (TextUtils.isEmpty(dataPath)) {
            return 0
        }
        val metaRetriever = metadataRetriever
        try {
            metaRetriever.setDataSource(dataPath)
            val durationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (decoder != null) {
                decoder!!.setVideoWidth(
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                )
            }
            if (decoder != null) {
                decoder!!.setVideoHeight(
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                )
            }
            duration = if (durationStr != null) {
                durationStr.toInt()
            } else {
                0
            }
        } catch (ex: Exception) {
        }
        return duration
    }

    /**
     * Cached so prepareDecoder can apply it to a decoder built later.
     */
    private fun setRotation(rotation: Int) {
        if (decoder != null) {
            decoder!!.rotation = rotation
        }
        this.rotation = rotation
    }

    companion object {
        private const val TAG = "dq-av-AlphaMediaPlayer"
    }

    /**
     * Unlike pause, this also stops the decoder and syncer through releaseSyncer.
     */
    override fun stop() {
        if (decoder != null) {
            decoder!!.setRunning(false)
        }
        if (decoder != null) {
            decoder!!.setPaused(true)
        }
        releaseSyncer()
    }

    override fun getName(): String {
        return TAG
    }

    /**
     * Only flags the decoder; the syncer is not touched.
     */
    override fun pause() {
        if (decoder != null) {
            decoder!!.setRunning(false)
        }
        if (decoder != null) {
            decoder!!.setPaused(true)
        }
    }

    /**
     * Calls stop on decoder and syncer but does not release them; release does that.
     */
    private fun releaseSyncer() {
        if (decoder != null) {
            decoder!!.stop()
        }
        if (syncer != null) {
            syncer!!.stop()
        }
    }

    /**
     * 返回当前文件声音音量。
     */
    fun getVolume(): Int {
        return volume
    }

    /**
     * 返回当前文件播放状态。
     *
     * @return true: 正在播放，false: 未在播放。
     */
    val isPlaying: Boolean
        get() = running || decoder != null && decoder!!.isPlaying

    /**
     * 设置当前文件声音音量。
     *
     * @param volume 音量
     */
    fun setVolume(volume: Int) {
        // Applied to the decoder and syncer even while muted.
        if (decoder != null) {
            decoder!!.volume = volume
        }
        if (syncer != null) {
            syncer!!.volume = volume
        }
        this.volume = volume
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        super.onVideoSizeChanged(width, height)
        videoWidth = width
        videoHeight = height
        decoder?.onVideoSizeChanged(width, height)
    }

    /**
     * Prefers the decoder's size. If either side is 0, it falls back to the retriever and writes
     * the result back into the decoder so later calls skip the fallback. For example, if the
     * decoder reports 720x0 and the retriever gives 720 and 1280, the decoder is updated and
     * IntPair(720, 1280) is returned.
     */
    override fun getVideoSize(): IntPair {
        var width = 0
        var height = 0
        if (decoder != null) {
            width = decoder!!.getVideoWidth()
        }
        if (decoder != null) {
            height = decoder!!.getVideoHeight()
        }

        if (width == 0 || height == 0) {
            try {
                // 换到系统metadata获取宽高
                width = metadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                height = metadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                if (decoder != null) {
                    decoder!!.setVideoHeight(height)
                }
                if (decoder != null) {
                    decoder!!.setVideoWidth(width)
                }
            } catch (ex: Exception) {
            }
        }
        // 一定要先宽后高
        return IntPair(width, height)
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {}
    /**
     * Muting sends 0 to the decoder and syncer but leaves the cached volume intact, so unmuting
     * restores it.
     */
    override fun setMuted(mute: Boolean) {
        muted = mute
        if (mute) {
            if (decoder != null) {
                decoder!!.volume = 0
            }
            if (syncer != null) {
                syncer!!.setVolume(0)
            }
        } else {
            if (decoder != null) {
                decoder!!.volume = volume
            }
            if (syncer != null) {
                syncer!!.setVolume(volume)
            }
        }
    }

    /**
     * Builds the decoder, then reset leaves it unpaused and not running, so nothing plays until
     * start.
     */
    override fun prepare() {
        prepareDecoder()
        reset()
    }

    override fun getCurrentPosition(): Int {
        return if (decoder != null) decoder!!.getPosition() else 0
    }

    override fun getDuration(): Int {
        // A non-positive cached duration triggers a metadata read on every call, so a file with no
        // duration key is re-read each time.
        if (duration <= 0) {
            readDurationFromMetadata()
        }
        return duration
    }

    /**
     * Passes the display to the base class first, then to the decoder if one has been built.
     */
    override fun setDisplay(surface: Surface, holder: SurfaceHolder?) {
        super.setDisplay(surface, holder)
        if (decoder != null) {
            decoder!!.setDisplay(surface, holder)
        }
    }

    /**
     * Runs synchronously: builds the decoder, forces a fresh duration read (which needs
     * setDataSource first), then calls onPrepared only when a decoder exists.
     */
    override fun prepareAsync() {
        prepareDecoder()
        duration = 0
        readDurationFromMetadata()
        if (decoder != null) {
            if (prepareListener != null) {
                prepareListener!!.onPrepared()
            }
        }
    }

    /**
     * Frees the decoder, syncer and the shared retriever; after this, getDuration and getVideoSize
     * can no longer read metadata.
     */
    override fun release() {
        if (decoder != null) {
            decoder!!.release()
        }
        if (syncer != null) {
            syncer!!.release()
        }
        metadataRetriever.release()
        released = false
    }

    // 重置播放资源
    override fun reset() {
        if (decoder != null) {
            decoder!!.setPaused(false)
        }
        if (decoder != null) {
            decoder!!.setRunning(false)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun setDataSource(path: String) {
        // Only records the path and wraps the file; nothing is read until prepareAsync or
        // getDuration.
        dataPath = path
        dataSource = FileContainer(File(path))
    }

    // 只刷新画布
    override fun setSurface(surface: Surface) {
        // The only place in this class that sets surfaceAvailable, which startPlayInternal needs
        // before it starts playback.
        this.surface = surface
        surfaceAvailable = true
        if (decoder != null) {
            decoder!!.setSurface(surface)
        }
    }

    override fun start() {
        // Marked first so isPlaying is true at once; with no data source nothing else happens.
        running = true
        if (dataSource != null) {
            startPlayInternal(dataSource)
        }
    }
}
