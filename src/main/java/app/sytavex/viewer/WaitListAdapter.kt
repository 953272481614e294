package app.sytavex.viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel
import sytavex.databinding.TabMicItemBinding
import sytavex.viewer.adapter.SeatViewHolder

/**
 * Rows of the mic queue, in queue order; each row shows its one-based place in the queue.
 */
class WaitListAdapter : RecyclerView.Adapter<SeatViewHolder>() {

    private val seats: MutableList<SytaVexUserSeatModel> = mutableListOf()

    /**
     * Replaces the whole queue and redraws every row.
     */
    fun setList(list: List<SytaVexUserSeatModel>) {
        seats.clear()
        seats.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = seats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatViewHolder {
        val binding = DataBindingUtil.inflate<TabMicItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_team_audio_tab_mic,
            parent,
            false
        )
        return SeatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SeatViewHolder, position: Int) {
        holder.bind(position, seats[position])
    }
}
