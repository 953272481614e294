/*
 * Counts rendered frames. addFrame raises a running total and a per-second count. onResume resets
 * the total and starts a coroutine that every second hands the per-second count to listener and
 * clears it. onPause and onDestroy cancel that loop.
 */
package com.netease.cc.mp.sdk.support3d

import coroutine.Scopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FpsStatisticsReporter {
  var timestamp: Long = System.nanoTime()

  @Volatile
  var frameCountTotal: Int = 0

  @Volatile
  var frameCountPerSec: Int = 0

  private var job: Job? = null

  var listener: ((Int) -> Unit)? = null

  private fun start() {
    job?.cancel()
    job = Scopes.scope.launch {
      frameCountPerSec = 0
      while (job != null && job!!.isActive) {
        delay(1000L)
        listener?.invoke(frameCountPerSec)
        frameCountPerSec = 0
      }
    }
  }

  fun addFrame() {
    frameCountTotal++
    frameCountPerSec++
  }

  fun getAvgFps(): Float {
    val duration = System.nanoTime() - timestamp
    // Averages over the time since the last onResume; for example, 120 frames in 2e9 ns gives 120
    // / 2e9 * 1e9 = 60 fps.
    return frameCountTotal * 1f / duration * 1e9f
  }

  fun onDestroy() {
    listener = null
    job?.cancel()
  }

  fun onPause() {
    job?.cancel()
  }

  fun onResume() {
    timestamp = System.nanoTime()
    frameCountTotal = 0
    start()
  }
}
