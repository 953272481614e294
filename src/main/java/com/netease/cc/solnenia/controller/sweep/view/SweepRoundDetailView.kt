/*
 * Builds the panel that lists one sweep round's box counts as rows created in code inside the
 * inflated layout's boxContainer. Each bind empties that container and, when the status carries
 * box data, adds three rows: reward boxes, empty boxes and bombs. Each row has a 16dp icon on its
 * left and a formatted name-and-count line. Calling show fades the whole panel in from
 * transparent.
 */
package com.netease.cc.solnenia.controller.sweep.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.common.DensityUtil
import app.util6.ResHelper
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.controller.sweep.model.MineSweepRoundResBoxModel
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingStatusModel
import databinding.SweepRoundDetailBinding
import minesweep.MineSweepBoxRes

/**
 * 扫雷本轮详情：轮次标题和本轮各类盒子（宝箱、空箱、炸弹）的数量
 */
class SweepRoundDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout as this FrameLayout's child during
     * construction, so the view needs no further setup before bind.
     */
    val binding: SweepRoundDetailBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_sweep_round_detail, this, true)

    /**
     * Lists the box counts of the status's box_res, one row a kind. A status without box_res
     * clears the rows.
     */
    fun bind(statusModel: MineSweepingStatusModel) {
        // Clearing comes before the null check, so repeated binds never stack rows from earlier
        // rounds.
        binding.boxContainer.removeAllViews()
        val boxRes = statusModel.info?.boxResModel ?: return
        // Rows are added in this fixed order; the reward row uses the closed-box image from
        // getClosedBoxRes(0) rather than an opened-box drawable.
        listOf(
            MineSweepRoundResBoxModel(
                MineSweepBoxRes.getClosedBoxRes(0), boxRes.box,
                ResHelper.getString4(R.string.text_mine_sweeping_box_reward)
            ),
            MineSweepRoundResBoxModel(
                R.drawable.mine_sweeping_opened_box_empty, boxRes.nullBoxSize,
                ResHelper.getString4(R.string.text_mine_sweeping_box_empty)
            ),
            MineSweepRoundResBoxModel(
                R.drawable.mine_sweeping_opened_box_bomb, boxRes.bomb,
                ResHelper.getString4(R.string.text_mine_sweeping_box_bomb)
            )
        ).forEach { addBoxRow(it) }
    }

    private fun addBoxRow(box: MineSweepRoundResBoxModel) {
        val row = TextView(context)
        row.setTextColor(Color.WHITE)
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // 16dp square; without setBounds the icon would keep whatever bounds it already had.
        val iconSize = DensityUtil.dpIntToPx(16)
        // If the id resolves to no drawable, the row still shows its text, just without an icon.
        ContextCompat.getDrawable(context, box.drawableId)?.let {
            it.setBounds(0, 0, iconSize, iconSize)
            row.setCompoundDrawables(it, null, null, null)
        }
        row.compoundDrawablePadding = DensityUtil.dpIntToPx(4)
        row.text = ResHelper.getString4(R.string.text_mine_sweeping_round_box_num, box.boxName, box.num)
        binding.boxContainer.addView(row)
    }

    /**
     * 展开时淡入
     */
    fun show() {
        // Cancelling first makes a second show restart the fade from alpha 0 instead of continuing
        // a half-run one; the fade to 1 takes 200 ms.
        animate().cancel()
        alpha = 0f
        animate().alpha(1f).setDuration(200).start()
    }
}
