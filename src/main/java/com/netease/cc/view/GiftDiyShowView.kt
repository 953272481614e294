package com.netease.cc.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.netease.cc.common.log.Logger
import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint

class GiftDiyShowView : View {
    private var bitmap: Bitmap? = null
    private val paths: ArrayList<ArrayList<CCDiyPoint>> = ArrayList()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    /**
     * The outer list is copied, but the inner stroke lists are still shared with the caller.
     */
    fun showPaths(bitmap: Bitmap, paths: ArrayList<ArrayList<CCDiyPoint>>) {
        Logger.info(TAG, "show")
        this.bitmap = bitmap
        this.paths.clear()
        this.paths.addAll(paths)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until showPaths has supplied a bitmap.
        canvas ?: return
        bitmap?.let {
            // Half the width and half the height are used as offsets, so the bitmap is centred
            // on each point. Example: a 40 px bitmap at (100, 50) is drawn from (80, 30).
            val halfW = it.width / 2f
            val halfH = it.height / 2f
            paths.forEach { path ->
                path.forEach { point ->
                    canvas.drawBitmap(it, point.x - halfW, point.y - halfH, null)
                }
            }
        }
    }

    companion object {
        const val TAG = "GiftDiyShowView"
    }
}
