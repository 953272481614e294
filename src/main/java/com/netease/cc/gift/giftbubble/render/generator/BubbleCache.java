/*
 * Holds finished bubble bitmaps by URL in an LruCache that is bounded by bytes rather than by
 * entry count, so a repeated gift skips the download and composing steps. Each entry's weight is
 * the key length plus the bitmap's allocation size, with a total budget of 2,000,000. get and put
 * are used by BubbleGenerator, and clear runs when the generator is destroyed.
 */
package com.netease.cc.gift.giftbubble.render.generator;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.StringUtils;
import com.netease.cc.common.log.Logger;

class BubbleCache {
    private static final String TAG = "GiftBubbleCache";
    /**
     * Example: a 100x100 ARGB_8888 bubble weighs 40,000 bytes plus its key, so about 49 fit before
     * the least recently used entries are evicted.
     */
    private static final int MAX_SIZE_BYTES = 2 * 1000 * 1000;

    @NonNull
    private final LruCache<String, CacheEntry> cache =
            new LruCache<String, CacheEntry>(MAX_SIZE_BYTES) {
                @Override
                public int sizeOf(String key, CacheEntry entry) {
                    // Weight in bytes: the key's character count plus the byte count stored in the
                    // entry at insert time.
                    return key.length() + entry.sizeBytes;
                }
            };

    private int allocationSize(Bitmap bitmap) {
        int size = bitmap.getAllocationByteCount();
        if (size < 0) {
            // A negative weight would corrupt the LruCache's running size total, so this throws
            // instead.
            throw new IllegalStateException("Negative size: " + bitmap);
        }
        return size;
    }

    public void put(String url, Bitmap bubble) {
        if (StringUtils.isEmpty(url) || bubble == null) {
            return;
        }
        Logger.info(TAG, "cacheBubble:%s", url);

        // Removes any older entry for this URL before the new bitmap and its freshly measured size
        // go in.
        cache.remove(url);
        cache.put(url, new CacheEntry(bubble, allocationSize(bubble)));
    }

    public void clear() {
        try {
            // Evicts only when the cache is non-empty. Any exception is logged and swallowed, so
            // destroy in the generator still goes on to clear the background.
            if (cache.size() > 0) {
                Logger.info(TAG, "clearCache:%s", cache.size());
                cache.evictAll();
            }
        } catch (Exception e) {
            Logger.warnException(TAG, "clearCache exception!", e);
        }
    }

    public @Nullable
    Bitmap get(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        // A hit is taken out and put back with a newly measured size, which also makes it the most
        // recently used entry; a miss returns null.
        CacheEntry entry = cache.remove(url);
        Bitmap icon = entry != null ? entry.bitmap : null;
        if (icon != null) {
            Logger.info(TAG, "getBubbleFromCache:%s", url);
            cache.put(url, new CacheEntry(icon, allocationSize(icon)));
        }
        return icon;
    }

    public static final class CacheEntry {
        public final Bitmap bitmap;
        public final int sizeBytes;

        public CacheEntry(Bitmap bitmap, int sizeBytes) {
            this.bitmap = bitmap;
            this.sizeBytes = sizeBytes;
        }
    }
}
