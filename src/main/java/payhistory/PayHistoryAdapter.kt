/*
 * Adapts a growing list of payment-history entries into recharge rows for a RecyclerView. setData
 * replaces the whole list and redraws everything, while addData appends and announces only the new
 * range. Each bind hands the entry and the current listener to PayHistoryViewHolder, so a listener
 * set later reaches only rows bound afterwards.
 */
package payhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pay.databinding.ItemLayoutRechargeBinding
import app.pay.history.PayHistoryViewHolder
import com.netease.cc.pay.history.list.PayDetailInfo

class PayHistoryAdapter : RecyclerView.Adapter<PayHistoryViewHolder>() {

    private val items: MutableList<PayDetailInfo.PageData.History> = mutableListOf()
    var listener: OnItemClickListener? = null

    /**
     * Returns null instead of throwing when pos is outside the list.
     */
    private fun getItem(pos: Int): PayDetailInfo.PageData.History? {
        if (pos in items.indices) {
            return items[pos]
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayHistoryViewHolder {
        return PayHistoryViewHolder(
            ItemLayoutRechargeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(dataList: List<PayDetailInfo.PageData.History>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun addData(dataList: List<PayDetailInfo.PageData.History>) {
        // Captured before addAll; with 20 rows and 10 appended, the insertion is reported at index
        // 20 with count 10.
        val oldSize = items.size
        items.addAll(dataList)
        notifyItemRangeInserted(oldSize, dataList.size)
    }

    override fun onBindViewHolder(holder: PayHistoryViewHolder, position: Int) {
        // A position with no entry skips binding, so the holder keeps whatever it showed before.
        val item = getItem(position) ?: return
        holder.bind(item, listener)
    }

    interface OnItemClickListener {
        fun onItemClick(history: PayDetailInfo.PageData.History)
    }

}
