/*
 * Keeps horizontal swipes inside this ViewPager by asking the parent not to intercept touches,
 * hands the gesture back to the parent when a move is mostly vertical, and tells mCallback when a
 * horizontal drag ends.
 */
package com.netease.cc.selradex.voice_gift

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import gift.audio.DragListener

class VoiceGiftViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
  var mCallback: DragListener? = null
  private var downX: Int = 0
  private var downY: Int = 0
  private var dragging: Boolean = false

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        parent.requestDisallowInterceptTouchEvent(true)
        downX = ev.x.toInt()
        downY = ev.y.toInt()
        dragging = false
      }
      MotionEvent.ACTION_MOVE -> {
        val moveX = ev.x.toInt()
        val moveY = ev.y.toInt()
        // Ties count as horizontal: dx=10, dy=10 keeps the parent out and marks the gesture as
        // dragging, while dx=3, dy=12 lets the parent intercept.
        if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
          parent.requestDisallowInterceptTouchEvent(true)
          dragging = true
        } else {
          parent.requestDisallowInterceptTouchEvent(false)
        }
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // onDragChanged(false) fires only for gestures that moved horizontally at some point.
        if (dragging) {
          mCallback?.onDragChanged(false)
        }
        dragging = false
      }
    }
    return super.dispatchTouchEvent(ev)
  }
}
