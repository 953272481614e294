/*
 * Holds four corner points. width is measured along the top edge and height along the right edge,
 * both computed once at construction.
 */
package app.alphamask

import android.graphics.Point

/**
 * rect坐标
 */
data class CCPointRect(
    var leftTopPoint: Point,
    var leftBottomPoint: Point,
    var rightBottomPoint: Point,
    var rightTopPoint: Point
) {
    /**
     * Points reassigned later do not update width or height. For example, leftTop x=10 and
     * rightTop x=50 give width 40.
     */
    var width = Math.abs(rightTopPoint.x - leftTopPoint.x)
    var height = Math.abs(rightBottomPoint.y - rightTopPoint.y)
}
