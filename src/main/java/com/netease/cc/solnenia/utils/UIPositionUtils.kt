/*
 * Computes the top-left position for a target view placed relative to an anchor rectangle. It also
 * copies a rectangle's top-left corner into a view's margins.
 */
package com.netease.cc.solnenia.utils

import android.graphics.Rect
import android.util.Pair
import android.view.View
import android.view.ViewGroup

object UIPositionUtils {
    enum class AlignType {
        ALIGN_TOP_LEFT,
        ALIGN_TOP_RIGHT,
        ALIGN_BOTTOM_LEFT,
        ALIGN_BOTTOM_RIGHT,
        ALIGN_CENTER
    }

    private fun height(rect: Rect): Int {
        return rect.bottom - rect.top
    }

    private fun width(rect: Rect): Int {
        return rect.right - rect.left
    }

    /**
     * @param alignType 对齐方式
     * @param anchorViewRect 以哪个view为锚点 返回view的相对位置
     * @param targetWidth 目标view宽
     * @param targetHeight 目标view高
     */
    fun calculateAlignedPosition(
        alignType: UIPositionUtils.AlignType,
        anchorViewRect: Rect,
        targetWidth: Int,
        targetHeight: Int
    ): Pair<Int, Int> {
        var x: Int = anchorViewRect.left
        var y: Int = anchorViewRect.top

        // Example with anchor (100,50)-(300,150), which is 200x100, and a 40x20 target: CENTER
        // gives (180,90); TOP_LEFT gives (80,40), centring the target on the corner (100,50);
        // TOP_RIGHT gives (280,40); BOTTOM_LEFT gives (100-20, 50+100-10) = (80,140); BOTTOM_RIGHT
        // gives (280,140).
        when (alignType) {
            UIPositionUtils.AlignType.ALIGN_CENTER -> {
                // toInt truncates toward zero, so odd size differences lose half a pixel.
                x = (anchorViewRect.left + (width(anchorViewRect) - targetWidth) * 0.5f).toInt()
                y = (anchorViewRect.top + (height(anchorViewRect) - targetHeight) * 0.5f).toInt()
            }
            UIPositionUtils.AlignType.ALIGN_TOP_LEFT -> {
                x = (anchorViewRect.left - targetWidth * 0.5f).toInt()
                y = (anchorViewRect.top - targetHeight * 0.5f).toInt()
            }
            UIPositionUtils.AlignType.ALIGN_TOP_RIGHT -> {
                x = (anchorViewRect.left + (width(anchorViewRect) - targetWidth* 0.5f)).toInt()
                y = (anchorViewRect.top - targetHeight* 0.5f).toInt()
            }
            UIPositionUtils.AlignType.ALIGN_BOTTOM_LEFT -> {
                x = (anchorViewRect.left - targetWidth* 0.5f).toInt()
                y = (anchorViewRect.top + (height(anchorViewRect) - targetHeight* 0.5f)).toInt()
            }
            UIPositionUtils.AlignType.ALIGN_BOTTOM_RIGHT -> {
                x = (anchorViewRect.left + (width(anchorViewRect) - targetWidth* 0.5f)).toInt()
                y = (anchorViewRect.top + (height(anchorViewRect) - targetHeight* 0.5f)).toInt()
            }
        }

        // first is x and second is y, both in the anchor rect's coordinate space.
        return Pair(x, y)
    }

    /**
     * 通过margin将view定位到锚点区域的左上角
     */
    fun applyAnchorMargins(anchorRect: Rect, view: View){
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The cast throws unless the view's layout params are MarginLayoutParams.
            topMargin = anchorRect.top
            leftMargin = anchorRect.left
            // Reassigning layoutParams makes the view request a new layout with the updated
            // margins.
            view.layoutParams = this
        }
    }
}
