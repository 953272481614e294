/*
 * Keeps one shared map from image URL to a weak reference to a loaded Drawable, so chat views can
 * reuse an image while something else still holds it strongly. getInstance creates the shared
 * instance lazily, using double-checked locking on the class. clearCache empties the map and drops
 * the instance, so the next getInstance call starts with a fresh, empty cache. No single entry is
 * ever removed; a collected reference just reads back as null.
 */
package app.chat.message2;

import android.graphics.drawable.Drawable;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import java.lang.ref.WeakReference;

public class ChatImageCache {
    private static final String TAG = "ChatImageCacheMgr";
    /**
     * volatile so that the unlocked null check in getInstance sees a fully built instance written
     * by another thread.
     */
    private static volatile ChatImageCache instance;

    /**
     * Values are weak: an entry stays in the map after its Drawable is collected.
     */
    @NonNull
    private ArrayMap<String, WeakReference<Drawable>> imageCache = new ArrayMap<>();

    public static void clearCache() {
        if (instance != null) {
            Logger.info(TAG, "destroy instance:%s", instance.hashCode());
            instance.imageCache.clear();
            instance = null;
        }
    }

    private ChatImageCache() {
    }

    public static ChatImageCache getInstance() {
        if (instance == null) {
            synchronized (ChatImageCache.class) {
                if (instance == null) {
                    instance = new ChatImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an empty URL, an unknown URL, or a URL whose Drawable has been collected;
     * only a hit is logged.
     */
    @Nullable
    public Drawable getImage(String imgUrl) {
        if (StringUtils.isEmpty(imgUrl)) {
            return null;
        }

        WeakReference<Drawable> reference = imageCache.get(imgUrl);
        if (reference == null) {
            return null;
        }

        Drawable drawable = reference.get();
        if (drawable != null) {
            Logger.info(TAG, "getImageFromCache instance:%s, imgUrl:%s, image:%s", hashCode(), imgUrl, drawable.hashCode());
        }

        return drawable;
    }

    public void putImage(String imgUrl, Drawable image) {
        if (StringUtils.isNotEmpty(imgUrl) && image != null) {
            imageCache.put(imgUrl, new WeakReference<>(image));
            Logger.info(TAG, "putImageToCache instance:%s, imgUrl:%s, image:%s", hashCode(), imgUrl, image.hashCode());
        }
    }
}
