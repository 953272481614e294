package com.netease.cc.imgloader.picasso;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.squareup.picasso.Cache;

import java.util.Map;

/**
 * Picasso's memory cache of decoded bitmaps, limited to a number of bytes; the least recently
 * used bitmaps go first.
 */
public class PicassoMemoryCache implements Cache {

    private final LruCache<String, Bitmap> cache;

    public PicassoMemoryCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getAllocationByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    /** Bytes in use. */
    @Override
    public int size() {
        return cache.size();
    }

    @Override
    public int maxSize() {
        return cache.maxSize();
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

    /** Drops every entry of one image (its keys start with the image's uri). */
    @Override
    public void clearKeyUri(String keyPrefix) {
        for (String key : cache.snapshot().keySet()) {
            if (key.startsWith(keyPrefix)) {
                cache.remove(key);
            }
        }
    }

    public Map<String, Bitmap> snapshot() {
        return cache.snapshot();
    }
}
