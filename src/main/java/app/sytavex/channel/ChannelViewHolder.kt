/*
 * Fills one channel row from a TARoomChannelData: the name, the user count, and three tag icons.
 * The tags are chosen by comparing the channel's cid with the selected and active ids fixed at
 * construction. When a listener was given, a click on the row passes the bound model to it.
 */
package app.sytavex.channel

import android.view.View
import app.recycler2.BindingViewHolder
import app.ui.common.StringUtils
import com.netease.cc.sytavex.roomcontroller.createroom.TARoomChannelData
import sytavex.databinding.ItemSytaVexRoomChannelBinding

class ChannelViewHolder(binding: ItemSytaVexRoomChannelBinding?,
                        val currentChannelId: Int,
                        val selectedChannelId: Int,
                        val activeChannelId: Int,
                        var clickListener: ChannelInfoDelegate.ChannelClickListener?) : BindingViewHolder<ItemSytaVexRoomChannelBinding>(binding) {
    override fun onItemBound(model: Any?) {
        super.onItemBound(model)

        // Other model types or view types leave the row untouched.
        if (model is TARoomChannelData && itemViewType == 0) {
            binding.tvName.text = StringUtils.truncate(model.ch_name, 12)
            binding.tvNum.text = model.pnum.toString()
            binding.ivCurChannelTag.visibility = if (model.cid == selectedChannelId) View.VISIBLE else View.GONE
            binding.ivHomeTag.visibility = if (model.cid == activeChannelId) View.VISIBLE else View.GONE
            // The lock tag shows only for password channels that are not the selected one. For
            // example, has_pass 1 with a cid equal to selectedChannelId hides it.
            binding.ivLockTag.visibility = if (model.has_pass == 1 && model.cid != selectedChannelId) View.VISIBLE else View.GONE

            clickListener?.let {
                binding.root.setOnClickListener {view ->
                    notifyClick(it, model, view)
                }
            }
        }
    }

    private fun notifyClick(channelClickListener: ChannelInfoDelegate.ChannelClickListener,
                            model: Any?,
                            view: View) {
        // The cast holds because the click handler is installed only for TARoomChannelData models.
        channelClickListener.onChannelClick(model as TARoomChannelData)
    }
}
