/*
 * Holds decoded bitmaps in one process-wide LRU cache capped at 20 MB. Each entry is weighed by
 * its real byte size, so the least recently used bitmaps are evicted once the total passes the
 * cap. Callers build the key themselves, and get returns null on a miss.
 */
package screenshot.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bitmap内存缓存，使用LruCache存储，有容量上限
 */
public class BitmapMemoryCache {
    /**
     * Public, so callers can also reach the LruCache directly and bypass the size check in put.
     */
    public final LruCache<String, Bitmap> cache;
    private static BitmapMemoryCache instance;

    private BitmapMemoryCache(int maxSizeBytes) {
        // LruCache rejects a max size of zero or less, so zero is raised to one byte.
        if (maxSizeBytes == 0) {
            maxSizeBytes = 1;
        }
        cache = new LruCache<String, Bitmap>(maxSizeBytes) {
            // 返回Bitmap的内存大小，用于在put时判断是否需要清理旧的Bitmap
            @Override public int sizeOf(String key, Bitmap bitmap) {
                if (bitmap != null) {
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
                } else {
                    return super.sizeOf(key, bitmap);
                }
            }
        };
    }

    public static BitmapMemoryCache getInstance() {
        if (instance == null) {
            synchronized (BitmapMemoryCache.class) {
                if (instance == null) {
                    instance = new BitmapMemoryCache(1024 * 1024 * 20);
                }
            }
        }
        return instance;
    }

    @Nullable public Bitmap get(@NonNull String key) {
        return cache.get(key);
    }

    /**
     * 存储Bitmap指定key对象的
     * @param key           由 BitmapUtil.buildSizeKey 生成
     * @param bitmap        Bitmap对象
     */
    public void put(@NonNull String key, @NonNull Bitmap bitmap) {
        if (key == null || bitmap == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }
        int bitmapSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
        // Example: a 3000x2000 ARGB_8888 bitmap takes 24,000,000 bytes, which is above the
        // 20,971,520-byte cap, so it is dropped instead of evicting everything else.
        if (bitmapSize > getMaxSize()) {
            // 当前Bitmap字节大小大于LruCache最大上限，不进行缓存，并移除该key的旧缓存
            cache.remove(key);
        } else {
            cache.put(key, bitmap);
        }
    }

    /**
     * 返回最大内存占用，单位字节Byte
     */
    public int getMaxSize() {
        return cache.maxSize();
    }
}
