package welvoto

import android.util.LruCache

/**
 * 它的主要职责是管理 SVGA 动画实体（WelvoToEntry）的缓存，根据条目的大小进行LRU缓存管理。
 * 基于LruCache的 SVGA 实体缓存类
 *
 * @param size 最大缓存大小
 */
class SvgaEntityCache(size: Int) : LruCache<String, WelvoToEntry>(size) {

    /**
     * Entries are weighed by their own size, so the limit is in those units rather than entry
     * count. A null value counts as 0.
     */
    override fun sizeOf(key: String?, value: WelvoToEntry?): Int {
        return value?.size ?: 0
    }

    companion object {
        fun create(maxSize: Int): SvgaEntityCache {
            return SvgaEntityCache(maxSize)
        }
    }
}
