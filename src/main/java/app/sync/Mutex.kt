/*
 * Declares a suspending lock with optional owner tokens, a non-suspending tryLock, ownership
 * checks and a select clause.
 */
package app.sync

import selects.SelectClause2

interface Mutex {

    /**
     * lock会挂起等待，直到获取锁。
     */
    suspend fun lock(owner: Any? = null)

    /**
     * tryLock 会即刻成功获取或者失败，并不会挂起等待。
     */
    fun tryLock(owner: Any? = null): Boolean

    fun isLocked(): Boolean

    fun unlock(owner: Any? = null)

    fun holdsLock(owner: Any): Boolean

    fun getOwner(): SelectClause2<Any?, Mutex>
}
