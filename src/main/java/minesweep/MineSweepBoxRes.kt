package minesweep

import com.netease.cc.solnenia.R

/**
 * The mine sweep box images by box level (from 0); a level past the last one takes the last image.
 */
object MineSweepBoxRes {

    private val closedBoxes = intArrayOf(
        R.drawable.mine_sweeping_closed_box_0,
        R.drawable.mine_sweeping_closed_box_1,
        R.drawable.mine_sweeping_closed_box_2
    )

    private val openedBoxes = intArrayOf(
        R.drawable.mine_sweeping_opened_box_0,
        R.drawable.mine_sweeping_opened_box_1,
        R.drawable.mine_sweeping_opened_box_2
    )

    fun getClosedBoxRes(level: Int): Int = closedBoxes[level.coerceIn(0, closedBoxes.size - 1)]

    fun getOpenedBoxRes(level: Int): Int = openedBoxes[level.coerceIn(0, openedBoxes.size - 1)]
}
