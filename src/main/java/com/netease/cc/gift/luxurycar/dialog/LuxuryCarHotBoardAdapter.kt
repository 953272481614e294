/*
 * RecyclerView adapter for a ranked board of users, where each row shows a rank label, a crown for
 * first place, an avatar loaded by URL, a nickname and a formatted number. setBoardList replaces
 * the whole backing list and refreshes every row. onBindViewHolder picks the entry by position and
 * hands it to bindItemView, which looks up the child views on each bind.
 */
package com.netease.cc.gift.luxurycar.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.StringUtils
import com.netease.cc.gift.luxurycar.model.LuxCarHotListModel
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.widget.CircleImageView
import cc.netease.com.componentgift.R
import widget.holder.SimpleViewHolder

/**
 * Hot board adapter
 */
class LuxuryCarHotBoardAdapter : RecyclerView.Adapter<SimpleViewHolder>() {

    /**
     * Owned by the adapter and filled by copying in setBoardList, so later changes to the caller's
     * list do not reach the adapter.
     */
    private val boardList = ArrayList<LuxCarHotListModel.BoardBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_lux_car_hot_board, parent, false
        )
        return SimpleViewHolder(itemView)
    }

    override fun getItemCount(): Int = boardList.size

    /**
     * A null list is ignored and the current rows stay; an empty list clears the board.
     */
    fun setBoardList(boardList: List<LuxCarHotListModel.BoardBean>?) {
        if (boardList != null) {
            this.boardList.clear()
            this.boardList.addAll(boardList)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val itemView = holder.itemView
        val bean = boardList[position]
        bindItemView(itemView, bean)
    }

    /**
     * The item view must contain all five ids, otherwise the !! lookups throw.
     */
    fun bindItemView(itemView: View, bean: LuxCarHotListModel.BoardBean) {

        val rankView = itemView.findViewById<TextView>(R.id.tv_rank)!!
        val avatarView = itemView.findViewById<CircleImageView>(R.id.img_avatar)!!
        val nickView = itemView.findViewById<TextView>(R.id.tv_nick)!!
        val numView = itemView.findViewById<TextView>(R.id.tv_num)!!
        val crownView = itemView.findViewById<View>(R.id.img_crown)!!
        // Rank 1 gets an empty label because the crown is shown instead; for example rank 0 gives
        // "-", 57 gives "57" and 150 gives "99+".
        rankView.text = when {
            bean.rank <= 0 -> "-"
            bean.rank == 1 -> ""
            bean.rank in 2..99 -> "${bean.rank}"
            else -> "99+"
        }
        crownView.visibility = if (bean.rank == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        ImgLoadUtils.displayWithDefaultPlaceholder(
            bean.purl,
            avatarView
        )

        nickView.text = bean.nick
        // num is widened to Long before it is formatted.
        numView.text = StringUtils.formatNumber(bean.num.toLong())
    }
}
