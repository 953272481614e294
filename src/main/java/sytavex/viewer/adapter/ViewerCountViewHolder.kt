/*
 * Fills a single text view with the viewer count, passed as the format argument of a string
 * resource.
 */
package sytavex.viewer.adapter

import androidx.recyclerview.widget.RecyclerView
import app.util6.ResHelper
import com.netease.cc.sytavex.R
import sytavex.databinding.ListItemViewerLastBinding

class ViewerCountViewHolder(val viewBinding: ListItemViewerLastBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(count: Int) {
        viewBinding.tvLastViewer.text = ResHelper.getString4(R.string.txt_game_room_viewers_first_page, count)
    }
}
