/*
 * Binds one pay history entry to a recharge item layout and forwards taps to an adapter listener.
 * bind stores the entry, fills the text views and installs a click listener that reads the stored
 * entry only when tapped, so a recycled holder reports the entry it was last bound to.
 */
package app.pay.history

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pay.databinding.ItemLayoutRechargeBinding
import app.ui.common.StringUtils
import com.netease.cc.pay.history.list.PayDetailInfo
import payhistory.PayHistoryAdapter

class PayHistoryViewHolder constructor(val binding: ItemLayoutRechargeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var history: PayDetailInfo.PageData.History? = null

    fun bind(
        model: PayDetailInfo.PageData.History,
        listener: PayHistoryAdapter.OnItemClickListener?
    ) {
        history = model
        bindDetails(model)
        bindClickListener(listener)
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetails(history: PayDetailInfo.PageData.History) {
        binding.tvStatus.text = history.reason
        binding.tvTitle.text = history.day
        // A missing balance counts as 0. A positive value gets a leading plus sign, while zero and
        // negative values are formatted unchanged; for example, 25 shows as "+" followed by
        // formatNumber(25).
        val dateText = (history.balance?.toLong() ?: 0L).let {
            if (it.toInt() > 0) "+" + StringUtils.formatNumber(it) else StringUtils.formatNumber(it)
        }
        binding.tvDate.text = dateText
        binding.tvDetail.text = history.status
    }

    private fun bindClickListener(listener: PayHistoryAdapter.OnItemClickListener?) {
        binding.root.setOnClickListener { handleItemClick(this, listener, it) }
    }

    companion object {
        private fun handleItemClick(
            holder: PayHistoryViewHolder,
            listener: PayHistoryAdapter.OnItemClickListener?,
            view: View?
        ) {
            val history = holder.history
            // A tap does nothing before bind has run or when no listener was given.
            if (history != null && listener != null) {
                listener.onItemClick(history)
            }
        }

    }
}
