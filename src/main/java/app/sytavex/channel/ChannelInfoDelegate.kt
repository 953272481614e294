/*
 * Supplies channel rows for SytaVexChannelAdapter by inflating the channel item layout. Each new
 * ChannelViewHolder gets the three channel ids and the click listener as they stand when the
 * holder is created. The holder keeps its own copies, so callers should set these fields before
 * holders are created.
 */
package app.sytavex.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.recycler2.BaseDelegate
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.createroom.TARoomChannelData
import javax.inject.Inject
import sytavex.databinding.ItemSytaVexRoomChannelBinding

@FragmentScope
class ChannelInfoDelegate @Inject constructor(container: SytaVexChannelAdapter) : BaseDelegate<SytaVexChannelAdapter, TARoomChannelData, ChannelViewHolder>(
    container
) {

    var clickListener: ChannelClickListener? = null

    var currentChannelId = 0

    var selectedChannelId = 0

    var activeChannelId = 0

    override fun getSpanSizes(): IntArray {
        return spanSizes(0)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_team_audio_room_channel
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ChannelViewHolder {
        // parent must be non-null, because the !! throws a NullPointerException otherwise.
        val binding = DataBindingUtil.inflate<ItemSytaVexRoomChannelBinding>(LayoutInflater.from(parent!!.context), layoutRes, parent, false, dataBindingComponent)

        return ChannelViewHolder(binding, currentChannelId, selectedChannelId, activeChannelId, clickListener)
    }

    /**
     * Nothing is bound here; the row fills itself in ChannelViewHolder.onItemBound.
     */
    override fun bindItem(holder: ChannelViewHolder?, data: TARoomChannelData?, index: Int) {

    }

    interface ChannelClickListener {
        fun onChannelClick(model: TARoomChannelData)
    }
}
