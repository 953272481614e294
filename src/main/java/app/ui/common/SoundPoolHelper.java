/*
 * Lazily created singleton around a SoundPool that plays one stream at a time on the ring stream.
 * The constructor loads the device's default notification sound under a fixed key. Callers
 * register more sounds under string keys, from a resource id or a file path, then play them by
 * key. Unknown keys are ignored, and load or play errors are logged and swallowed. release frees
 * the pool and clears the singleton, so the next getInstance builds a fresh helper.
 */
package app.ui.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.UriUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  播放 短促而响亮 的提示音
 */
public class SoundPoolHelper {

    private static final String TAG = "SoundPoolHelper";

    private volatile static SoundPoolHelper instance = null;

    /**
     * Maps caller keys to the sample ids returned by SoundPool.load. Loading again under the same
     * key overwrites the earlier id without unloading that sound.
     */
    private final Map<String, Integer> soundIds = new HashMap<>();

    private SoundPool soundPool;

    private static final int MAX_STREAMS = 1;//同时播放的Stream数量
    private static final String DEFAULT_KEY = "dafault";

    private SoundPoolHelper() {
        // Takes MAX_STREAMS, so a new play can stop an earlier one that is still sounding; the
        // last argument is the source quality.
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_RING, 1);
        loadDefault();
    }

    /**
     * singleton mode
     */
    public static SoundPoolHelper getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from both constructing
        // one.
        if (instance == null) {
            synchronized (SoundPoolHelper.class) {
                if (instance == null) {
                    instance = new SoundPoolHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the lookup throws, and loadDefault then skips loading.
     */
    private Uri getDefaultRingtoneUri(Context context) {
        Uri uri = null;
        try {
            //获取默认的通知铃声
            uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        } catch (Exception exception) {
        }
        return uri;
    }

    //加载默认消息铃声
    private SoundPoolHelper loadDefault() {
        Logger.info(TAG, "loadDefault start");
        try {
            // Needs the AppContext2 provider to be set already; if it is not, the exception is
            // caught below and no default sound is registered.
            Uri defaultUri = getDefaultRingtoneUri(AppContext2.getContext());
            if (defaultUri != null) {
                // 通过uri 获取文件路径
                loadSoundFile(DEFAULT_KEY, UriUtils.getAbsolutePath(AppContext2.getContext(), defaultUri));
            }
        } catch (Throwable e) {
            Logger.warn(TAG, e);
        }
        Logger.info(TAG, "loadDefault end");

        return this;
    }

    /**
     * 加载Sound
     *
     * @param resId 资源id
     */
    public SoundPoolHelper loadSound(@NonNull String key, Context ctx, int resId) {
        try {
            soundIds.put(key, soundPool.load(ctx, resId, 1));
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

        return this;
    }

    /**
     * 加载Sound
     *
     * @param fileName 文件路径
     */
    public SoundPoolHelper loadSoundFile(@NonNull String key, String fileName) {
        try {
            soundIds.put(key, soundPool.load(fileName, 1));
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

        return this;
    }

    /**
     * 播放Sound
     *
     * @param loop 是否循环播放
     */
    public void play(@NonNull String key, boolean loop) {
        try {
            if (soundIds.containsKey(key)) {
                // A loop value of -1 repeats until stopped and 0 plays once; both volumes, the
                // priority and the rate (1f is normal speed) are fixed at 1.
                soundPool.play(soundIds.get(key), 1, 1, 1, loop ? -1 : 0, 1f);
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public void playDefault() {
        play(DEFAULT_KEY, false);
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
        synchronized (SoundPoolHelper.class) {
            // Clears the singleton only if it still points to this object, so releasing an older
            // helper does not drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
