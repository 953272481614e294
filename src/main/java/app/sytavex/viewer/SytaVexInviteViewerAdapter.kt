/*
 * Shows invite-viewer models in a RecyclerView. Type 1 rows bind the model, and type 2 rows show a
 * display cap. submitModels replaces the list through DiffUtil. Two rows count as the same item
 * only when the very same instance is at both positions. Their contents count as equal when the
 * saved hashCode matches the new one. userIds keeps those hashes at the same indexes as models,
 * and both lists are replaced together before updates are sent out.
 */
package app.sytavex.viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.netease.cc.constants.ApiConstants
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.viewer.model.SytaVexInviteViewerModel
import sytavex.databinding.HugMicItemBinding
import sytavex.databinding.ListItemViewerLastBinding
import sytavex.viewer.adapter.InviteViewerViewHolder
import sytavex.viewer.adapter.ViewerCountViewHolder

class SytaVexInviteViewerAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position in every adapter method.
     */
    private var models: ArrayList<SytaVexInviteViewerModel> = arrayListOf()

    /**
     * hashCode of each model taken when it was submitted, at the same index as models; it must
     * stay the same length as models for the diff callback's lookups.
     */
    private var userIds: ArrayList<Int> = arrayListOf()

    /**
     * Cap passed to the count row: 1 in debug mode, 100 otherwise.
     */
    private val maxDisplayCount = if (ApiConstants.isDebugMode) 1 else 100

    private fun updateModels(newModels: ArrayList<SytaVexInviteViewerModel>) {
        // Hashes are taken now so they can be compared with the snapshot from the last submit; an
        // instance whose hashCode changed since then is reported as changed.
        val newUserIds = arrayListOf<Int>().also {
            newModels.forEach { model ->
                it.add(model.hashCode())
            }
        }

        val diffUtilResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return models[oldItemPosition] === newModels[newItemPosition]
            }

            override fun getOldListSize(): Int = models.size

            override fun getNewListSize(): Int = newModels.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return userIds[oldItemPosition] == newUserIds[newItemPosition]
            }
        })

        // The diff is calculated before this point because its callback reads the old models; the
        // lists are swapped before dispatch so the adapter reports the new size when updates are
        // applied.
        models.clear()
        models.addAll(newModels)

        userIds.clear()
        userIds.addAll(newUserIds)

        diffUtilResult.dispatchUpdatesTo(this)
    }


    fun submitModels(newModels: ArrayList<SytaVexInviteViewerModel>) {
        // An empty list is ignored, so this method cannot clear the rows; the previous ones stay.
        if (newModels.isEmpty()) {
            return
        }
        updateModels(newModels)
    }


    override fun getItemCount(): Int {
        return models.size
    }

    override fun getItemViewType(position: Int): Int {
        return models[position].type
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val model = models[position]
        // Types other than 1 and 2 bind nothing, even though onCreateViewHolder gives them an
        // invite holder.
        when (type) {
            1 -> {
                (holder as InviteViewerViewHolder).bind(model)
            }
            2 -> {
                (holder as ViewerCountViewHolder).bind(maxDisplayCount)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            // Only type 2 gets the count layout; every other type, including 1, gets the invite
            // item layout.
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
                val binding = DataBindingUtil.inflate<HugMicItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_layout_team_audio_hug_mic,
                    parent,
                    false
                )
                InviteViewerViewHolder(binding)
            }
        }
    }

    /**
     * Replaces the reference, so later changes to the caller's list change the diff snapshot too.
     */
    fun setUserIds(userIds: ArrayList<Int>) {
        this.userIds = userIds
    }

    fun getUserIds(): ArrayList<Int> {
        return userIds
    }


}
