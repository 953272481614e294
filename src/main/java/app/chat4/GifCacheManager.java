/*
 * Process-wide cache of GIF holders keyed by uid, kept in an LruCache of at most 100 entries. The
 * singleton is created lazily through double-checked locking on a volatile field.
 */
package app.chat4;

import android.util.LruCache;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.gif.GifHolder;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class GifCacheManager {
    private static final int MAX_SIZE = 100;
    private static volatile GifCacheManager instance;

    private final LruCache<String, GifHolder> cache;

    private GifCacheManager() {
        this.cache = new LruCache<>(MAX_SIZE);
    }

    public static GifCacheManager getInstance() {
        if (instance == null) {
            synchronized (GifCacheManager.class) {
                if (instance == null) {
                    instance = new GifCacheManager();
                }
            }
        }
        return instance;
    }

    @MainThread
    public static void release() {
        if (instance != null) {
            if (instance.cache != null) {
                instance.cache.evictAll();
            }
            instance = null;
        }
    }

    @MainThread
    public void put(File file, String uid, GifDrawable gifDrawable) {
        GifHolder gifHolder = new GifHolder();
        gifHolder.name = uid;
        gifHolder.file = file;
        if (gifDrawable != null) {
            gifHolder.setGif(gifDrawable);
        }
        cache.put(uid, gifHolder);
    }

    @MainThread
    @Nullable
    public GifHolder get(String uid) {
        return cache.get(uid);
    }

}
