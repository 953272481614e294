/*
 * Keeps decoded bitmaps in one process-wide LRU cache whose capacity is counted in bytes rather
 * than in entries. getInstance creates the single instance on first use with a 15 MB budget.
 * putBitmap turns away any bitmap larger than the whole budget and drops whatever was stored under
 * that key. getBitmap and clear pass straight through to the LruCache.
 */
package com.netease.epay.brick.tormefen;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bitmap 内存缓存（按字节大小计算）
 */
public class BitmapCache {

    private static BitmapCache instance;
    private static final int MB = 1024 * 1024;

    public final LruCache<String, Bitmap> cache;

    private BitmapCache(int maxSize) {
        int cacheSize;
        // A zero size becomes 1 because LruCache rejects a maximum size of zero.
        if (maxSize == 0) {
            cacheSize = 1;
        } else {
            cacheSize = maxSize;
        }
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // sizeOf must use the same unit as the maximum size, so each entry is measured in
                // bytes to match the byte budget.
                return getByteSize(key, value);
            }

            protected int getByteSize(String key, Bitmap value) {
                if (value == null) {
                    // A null value falls back to LruCache's default size of one.
                    return super.sizeOf(key, value);
                }

                // Above KitKat the allocated byte count is used, which can exceed getByteCount
                // when a larger buffer is being reused.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    try {
                        return value.getAllocationByteCount();
                    } catch (NullPointerException e) {
                        //NOP
                    }
                }

                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1
                        ? value.getByteCount()
                        : value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    // 15 * MB is 15,728,640 bytes.
                    instance = new BitmapCache(15 * MB);
                }
            }
        }
        return instance;
    }

    @Nullable
    public Bitmap getBitmap(@NonNull String key) {
        return cache.get(key);
    }

    public void putBitmap(@NonNull String key, @NonNull Bitmap bitmap) {
        // The runtime check still runs despite the @NonNull annotations.
        if (null == key || null == bitmap) return;

        int size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            size = bitmap.getAllocationByteCount();
        } else {
            size = bitmap.getByteCount();
        }
        // For example, a 2000×2000 ARGB_8888 bitmap needs 16,000,000 bytes, which is more than
        // 15,728,640. It is not cached, and the old entry under its key is removed so getBitmap
        // cannot return the stale image.
        if (size > getMaxSize()) {
            cache.remove(key);
            return;
        }
        cache.put(key, bitmap);
    }

    public int getMaxSize() {
        return cache.maxSize();
    }

    public void clear() {
        cache.evictAll();
    }
}
