/*
 * Supplies the source and destination bitmaps for a BaseDuffModeView subclass, whose mode, sizes
 * and bitmap fields it reads and writes. The source bitmap comes from the bitmap set last, then
 * the current source bitmap, then a decode of the resource id. That bitmap is copied into a
 * mutable ARGB_8888 bitmap and a chosen region of it is redrawn onto itself, scaled to the view
 * size. The destination bitmap is passed through unchanged.
 */
package com.netease.cc.solnenia.controller.acrosspk.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import com.netease.cc.common.log.Logger

class DuffModeImageView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseDuffModeView(context, attrs, defStyleAttr) {
    private var cachedBitmap: Bitmap? = null
    /**
     * The fallback order is the cached bitmap, then mSrcBitmap, then a decode of mSrcImageResId,
     * skipping any that are null or recycled.
     */
    private fun drawSrcBitmap(w: Int, h: Int): Bitmap? {
        var srcBitmap: Bitmap? = null
        try {
            srcBitmap = cachedBitmap
            if (srcBitmap == null || srcBitmap.isRecycled) {
                srcBitmap = mSrcBitmap
            }
            if (srcBitmap == null || srcBitmap.isRecycled) {
                srcBitmap = BitmapFactory.decodeResource(resources, mSrcImageResId)
            }
            if (srcBitmap != null) {
                // The copy is mutable, which a Canvas needs, and it leaves the picked bitmap
                // unchanged.
                srcBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
                // True when the bitmap is narrower than the requested width.
                val isEqual = srcBitmap.width < w
                var width = 0
                var height = 0
                val canvas = Canvas(srcBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                // Example: w 200, h 120 and a 100x80 bitmap give offsets 50 and 20 and a source
                // rect of (50, 20, 100, 80).
                width = if (isEqual) (w - srcBitmap.width) / 2 else 0
                height = if (isEqual) (h - srcBitmap.height) / 2 else 0
                val srcRect = Rect(width, height, srcBitmap.width, srcBitmap.height)
                val dstRect: Rect
                // When the view is not on the left and the bitmap is at least w wide, the right 60
                // px are left out of the region drawn.
                if (!mIsLeft && !isEqual) {
                    dstRect = Rect(width, height, srcBitmap.width - 60, srcBitmap.height)
                } else {
                    dstRect = srcRect
                }
                // The region is scaled to (0, 0, w, h) on the copy's own canvas, so anything past
                // the copy's size is clipped.
                canvas.drawBitmap(srcBitmap, dstRect, Rect(0, 0, w, h), paint)
            }
        } catch (e: Exception) {
            Logger.error("DuffModeImageView", e)
        }
        return srcBitmap
    }

    private fun getDstBitmap(w: Int, h: Int): Bitmap? {
        return mDstBitmap
    }

    override fun obtainDstBitmap(w: Int, h: Int): Bitmap? {
        return getDstBitmap(w, h)
    }

    override fun obtainSrcBitmap(w: Int, h: Int): Bitmap? {
        return drawSrcBitmap(w, h)
    }

    fun setImageBitmap(bm: Bitmap?) {
        if (bm == null || bm.isRecycled) return
        // The original stays in cachedBitmap, so later rebuilds start from it rather than from an
        // already drawn copy.
        cachedBitmap = bm
        mSrcBitmap = bm
        // Replaces mSrcBitmap with the drawn copy at the current view size.
        mSrcBitmap = obtainSrcBitmap(mWidth, mHeight)
        invalidate()
    }

    fun setMode(mode: Int) {
        mMode = mode
        updateBitmaps()
        invalidate()
    }

    fun setPorterDuffMode(porterDuffMode: PorterDuff.Mode) {
        // This stores the mode and its ordinal but does not rebuild the bitmaps, unlike setMode.
        mMode = porterDuffMode.ordinal
        mPorterDuffMode = porterDuffMode
        invalidate()
    }
}
