/*
 * A static front end over LruCacheManager's named caches for gifts, gift game types, notification
 * counts and tail lamps. Each read that finds a value records a hit through
 * DbCacheLogManager.lazyLog2 for periodic logging, and misses are not recorded. LruCacheManager
 * ignores writes with a null key or value, and destroy tears down both managers.
 */
package com.netease.cc.database.util.cache;

import android.util.Log;
import android.util.SparseArray;

import javax.annotation.Nullable;

public class CacheHelper {

    @Nullable
    public static Object getGift(Object key) {
        return getCached(CacheName.GIFT, key);
    }

    public static void putGift(Object key, Object value) {
        putCache(CacheName.GIFT, key, value);
    }

    public static Object getGiftGameType(Object key) {
        return getCached(CacheName.GIFT_GAME_TYPE, key);
    }

    public static void putGiftGameType(Object key, Object value) {
        putCache(CacheName.GIFT_GAME_TYPE, key, value);
    }

    public static <T> void putAllGifts(SparseArray<T> gifts) {
        if (gifts != null && gifts.size() > 0) {
            for (int i = 0; i < gifts.size(); i++) {
                int key = gifts.keyAt(i);
                // Keys are stored as boxed Integer, so getGift must be called with an Integer for
                // the lookup to match.
                putGift(key, gifts.get(key));
            }
        }
    }

    public static int getNotifyMsg(String key) {
        Object cache = getCached(CacheName.NOTIFICATION_MSG, key);
        // Returns -1 on a miss. A hit is unboxed from the Integer that putNotifyMsg stored.
        return cache == null ? -1 : (int) cache;
    }

    public static void putNotifyMsg(String key, int value) {
        putCache(CacheName.NOTIFICATION_MSG, key, value);
    }

    @Nullable
    public static Object getTailLamps(int tailLampsType) {
        return getCached(CacheName.TAIL_LAMPS, tailLampsType);
    }

    public static void putTailLamps(int tailLampsType, Object value) {
        putCache(CacheName.TAIL_LAMPS, tailLampsType, value);
    }

    public static void clearTailLamps() {
        // Drops the whole tail-lamp cache, so the next put creates a new empty one.
        clearCache(CacheName.TAIL_LAMPS);
    }

    private static void clearCache(String cacheName) {
        LruCacheManager.getInstance().clearCache(cacheName);
    }

    private static void putCache(String cacheName, Object key, Object value) {
        LruCacheManager.getInstance().put(cacheName, key, value);
    }

    @Nullable
    private static Object getCached(String cacheName, Object key) {
        Object cache = LruCacheManager.getInstance().get(cacheName, key);
        if (cache != null) {
            DbCacheLogManager.getInstance().lazyLog2(cacheName);
        }

        return cache;
    }

    /**
     * True when no gift-game-type cache exists, meaning nothing was put since start or since the
     * last clear. It does not test how many entries the cache holds.
     */
    public static boolean isGiftGameTypeEmpty() {
        return LruCacheManager.getInstance().isCacheEmpty(CacheName.GIFT_GAME_TYPE);
    }

    public static void clearGiftGameType() {
        clearCache(CacheName.GIFT_GAME_TYPE);
    }

    public final static class CacheName {
        public static final String TAIL_LAMPS = "tail_lamps";
        public static final String NOTIFICATION_MSG = "notify_msg";
        public static final String GIFT = "gift";
        public static final String GIFT_GAME_TYPE = "gift_gametype";
    }

    public static void destroy() {
        try {
            LruCacheManager.destroy();
            DbCacheLogManager.destroy2();
        } catch (Exception e) {
            // A failure in either destroy is logged and not rethrown. If LruCacheManager.destroy
            // throws, DbCacheLogManager.destroy2 is not reached.
            Log.w("DB_REALM", "destroyCacheManager() exception!", e);
        }
    }
}
