/*
 * Declares a permit count with a suspending acquire and a plain release.
 */
package app.sync

interface Semaphore {

    fun getPermits(): Int

    fun isAcquired(): Boolean

    suspend fun acquire()

    fun release()
}
