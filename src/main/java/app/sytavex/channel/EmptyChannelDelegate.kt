/*
 * Supplies the rows drawn with the empty channel layout in SytaVexChannelAdapter. It inflates that
 * layout into a plain SytaVexChannelHolder and passes 1 to spanSizes, where the channel delegate
 * passes 0. It binds no data, so every such row looks the same.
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
import sytavex.databinding.ItemSytaVexRoomChannelEmptyBinding

@FragmentScope
class EmptyChannelDelegate @Inject constructor(container: SytaVexChannelAdapter) :
    BaseDelegate<SytaVexChannelAdapter, TARoomChannelData, SytaVexChannelHolder>(container) {

    override fun getSpanSizes(): IntArray {
        return spanSizes(1);
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_team_audio_room_channel_empty
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SytaVexChannelHolder {
        // As in the channel delegate, a null parent throws at the !!.
        val binding = DataBindingUtil.inflate<ItemSytaVexRoomChannelEmptyBinding>(LayoutInflater.from(parent!!.context), layoutRes, parent, false, dataBindingComponent)
        return SytaVexChannelHolder(binding)
    }

    override fun bindItem(holder: SytaVexChannelHolder?, data: TARoomChannelData?, index: Int) {
    }

}
