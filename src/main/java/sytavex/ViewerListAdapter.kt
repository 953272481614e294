/*
 * Shows user avatars in a RecyclerView. setModels copies only the given users with type 1 into the
 * adapter's own list and then refreshes it, and each row's holder loads that user's avatar URL
 * into the bound image view.
 */
package sytavex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.imageloader.ImageLoader
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.sytavex.R
import sytavex.databinding.ItemViewerListBinding

class ViewerListAdapter : RecyclerView.Adapter<ViewerListAdapter.ViewerHolder>() {

    private val items: MutableList<UserListItemModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewerHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_layout_team_audio_viwer_list, parent, false)
        return ViewerHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewerHolder, position: Int) {
        holder.bindUser(items[position])
    }

    fun setModels(models: List<UserListItemModel>) {
        // A null or empty input returns early, so the users already shown stay in place rather
        // than being cleared.
        if (models.isNullOrEmpty()) return
        items.clear()
        models.forEach {
            if (it.type == 1) {
                items.add(it)
            }
        }
        // Every row is redrawn, since no per-item change is reported.
        notifyDataSetChanged()
    }

    class ViewerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * When binding is null, bindUser loads nothing.
         */
        private val binding: ItemViewerListBinding? = DataBindingUtil.bind(itemView)

        fun bindUser(userModel: UserListItemModel) {
            binding?.let {
                ImageLoader.loadPath(userModel.avatorUrl).into(it.civViewerAvatar)
            }
        }
    }
}
