/*
 * Shows user-list models in a RecyclerView. Type 1 rows bind the user, and type 2 rows show a
 * display cap. submitUsers computes a DiffUtil result against the current users. Rows count as the
 * same item only for the very same instance. Their contents count as equal when the hashCode saved
 * at the last submit matches the new one. users and userIds are replaced together after the diff
 * and before the updates are sent out, so they stay the same length.
 */
package app.sytavex.viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.netease.cc.constants.ApiConstants
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.sytavex.R
import sytavex.databinding.ListItemViewerLastBinding
import sytavex.databinding.SytaVexTabViewerItemBinding
import sytavex.viewer.adapter.UserListViewHolder
import sytavex.viewer.adapter.ViewerCountViewHolder

class SytaVexUserAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * The backing list itself (getUsers() for Java). Changing it without updating userIds and
     * notifying the adapter puts the next diff out of step.
     */
    val users: ArrayList<UserListItemModel> = arrayListOf()

    /**
     * hashCode of each user at submit time, at the same index as users; the diff callback indexes
     * it by old position.
     */
    private var userIds: ArrayList<Int> = arrayListOf()

    /**
     * Count shown by the type 2 row: 1 in debug mode, 100 otherwise.
     */
    private val maxDisplayCount = if (ApiConstants.isDebugMode) 1 else 100


    private fun updateUsers(newUsers: ArrayList<UserListItemModel>) {
        // Hashes are taken before diffing; a user instance whose hashCode changed since the last
        // submit is treated as changed and rebound.
        val newUserIds = arrayListOf<Int>().also {
            newUsers.forEach { user ->
                it.add(user.hashCode())
            }
        }

        // areItemsTheSame uses identity, so an equal but new object counts as a removal plus an
        // insertion, not a change.
        val diffUtilResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = users[oldItemPosition] === newUsers[newItemPosition]

            override fun getOldListSize(): Int = users.size

            override fun getNewListSize(): Int = newUsers.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = userIds[oldItemPosition] == newUserIds[newItemPosition]
        })

        // The swap happens after calculateDiff because the callback reads the old users; dispatch
        // comes last so the notified positions match the new list.
        users.clear()
        users.addAll(newUsers)

        userIds.clear()
        userIds.addAll(newUserIds)

        diffUtilResult.dispatchUpdatesTo(this)

    }


    fun submitUsers(newModels: ArrayList<UserListItemModel>) {
        // An empty submit is ignored, so the list cannot be emptied here; the last users remain
        // shown.
        if (newModels.isEmpty()) {
            return
        }
        updateUsers(newModels)
    }


    override fun getItemCount(): Int {
        return users.size
    }

    override fun getItemViewType(position: Int): Int {
        return users[position].type
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val model = users[position]
        // Types other than 1 and 2 bind nothing; onCreateViewHolder gives them a user holder.
        when (type) {
            1 -> {
                (holder as UserListViewHolder).bind(model)
            }
            2 -> {
                (holder as ViewerCountViewHolder).bind(maxDisplayCount)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Only type 2 inflates the count layout; all other types inflate the tab viewer item.
        return when (viewType) {
            2 -> {
                val binding = DataBindingUtil.inflate<ListItemViewerLastBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_team_audio_viewer_last,
                    parent,
                    false
                )
                ViewerCountViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<SytaVexTabViewerItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_layout_team_audio_tab_viewer,
                    parent,
                    false
                )
                UserListViewHolder(binding)
            }
        }
    }

    /**
     * Takes the caller's list by reference; it must match users in length, or the next diff reads
     * the wrong entries.
     */
    fun setUserIds(userIds: ArrayList<Int>) {
        this.userIds = userIds
    }

    fun getUserIds(): ArrayList<Int> {
        return userIds
    }

}
