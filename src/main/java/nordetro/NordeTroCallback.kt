/*
 * Receives either a NordeTroEvent result or the Throwable from a failure.
 */
package nordetro

import com.netease.cc.nordetro.NordeTroEvent

interface NordeTroCallback {
    fun onResult(event: NordeTroEvent)
    fun onError(throwable: Throwable)
}
