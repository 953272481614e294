/*
 * Gives the first min(size, count) elements through subList; a negative count throws.
 */
package app.ui

/**
 * 拓展列表容器的方法
 */
fun <T> List<T>.take(count: Int): List<T> {
    return subList(0, size.coerceAtMost(count))
}
