/*
 * Holds named android LruCache instances in a lazily created singleton. put creates the cache for
 * a name on first use, get returns null for an unknown name or key, and clearCache drops a whole
 * named cache. destroy evicts every cache, empties the map and clears the singleton, so the next
 * getInstance starts fresh.
 */
package com.netease.cc.database.util.cache;

import android.util.LruCache;

import com.netease.cc.common.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

class LruCacheManager {
    private static volatile LruCacheManager instance;

    private final Map<String, LruCache<Object, Object>> caches;

    private LruCacheManager() {
        caches = Collections.synchronizedMap(new HashMap<>(4));
    }

    private LruCache<Object, Object> createCache() {
        // Capacity is 1048576 sizeOf units, which are bytes of the key and value strings in the
        // platform default charset.
        return new LruCache<Object, Object>(1048576) {
            @Override
            public int sizeOf(Object key, Object value) {
                // Example: key Integer 12 ("12", 2 bytes) with value "abc" (3 bytes) counts 5
                // units. Once the total passes capacity, the least recently used entries are
                // evicted first.
                return key.toString().getBytes().length + value.toString().getBytes().length;
            }
        };
    }

    public static void destroy() {
        Class clazz = LruCacheManager.class;
        if (instance == null || instance.caches == null) {
            return;
        }

        Logger.infoFormat("DB_REALM", "%s destroy", LruCacheManager.class.getSimpleName());

        synchronized (clazz) {
            if (instance != null && instance.caches != null) {
                Set<Map.Entry<String, LruCache<Object, Object>>> cacheSet = instance.caches.entrySet();
                for (Map.Entry<String, LruCache<Object, Object>> cacheEntry : cacheSet) {
                    LruCache<Object, Object> cache = cacheEntry.getValue();
                    if (cache != null) {
                        cache.evictAll();
                    }
                }

                instance.caches.clear();
            }
            instance = null;
        }
    }

    public static LruCacheManager getInstance() {
        if (instance == null) {
            synchronized (LruCacheManager.class) {
                if (instance == null) {
                    instance = new LruCacheManager();
                }
            }
        }
        return instance;
    }

    public void clearCache(String cacheName) {
        synchronized (this) {
            caches.remove(cacheName);
        }
        Logger.infoFormat("DB_REALM", "clear %s cache data", cacheName);
    }

    public boolean isCacheEmpty(String cacheName) {
        // Reports whether a named cache exists, not whether it holds any entries.
        return caches.get(cacheName) == null;
    }

    @Nullable
    public Object get(String cacheName, Object key) {
        if (caches.get(cacheName) != null) {
            LruCache<Object, Object> cache = caches.get(cacheName);
            if (cache != null) {
                return cache.get(key);
            }
        }

        return null;
    }

    public void put(String cacheName, Object key, Object value) {
        // LruCache rejects null keys and values, so these writes are skipped instead of throwing.
        if (key == null || value == null) {
            return;
        }

        synchronized (this) {
            if (caches == null) {
                return;
            }

            LruCache<Object, Object> cache = caches.containsKey(cacheName) ?
                    caches.get(cacheName) : null;

            if (cache == null) {
                cache = createCache();
            }
            cache.put(key, value);
            // Storing the cache is what registers one that was just created. For an existing
            // cache, it replaces the entry with itself.
            caches.put(cacheName, cache);
        }
    }
}
