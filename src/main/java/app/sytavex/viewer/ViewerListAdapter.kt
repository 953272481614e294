/*
 * Lists viewer avatars from URL strings, loading each one into its row's image view, with one
 * click listener shared by all rows. submitUrls copies the given list and redraws every row. An
 * empty list is ignored, so the old avatars stay. The listener is given to each holder only when
 * it is created, so setListener affects only holders created afterward.
 */
package app.sytavex.viewer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.netease.cc.imageloader.ImageLoader
import com.netease.cc.sytavex.R
import sytavex.databinding.ItemViewerListBinding

class ViewerListAdapter(private var onClickListener: View.OnClickListener) : androidx.recyclerview.widget.RecyclerView.Adapter<ViewerListAdapter.ViewerItemHolder>() {

    /**
     * A private copy; changing the caller's list later does not change the rows.
     */
    private var purls: MutableList<String> = mutableListOf()

    fun submitUrls(models: MutableList<String>) {
        if (models.isEmpty()) {
            return
        }

        purls.clear()
        purls.addAll(models)

        // A full redraw with no diffing, so every visible row is rebound and its image is loaded
        // again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return purls.size
    }

    override fun onBindViewHolder(holder: ViewerItemHolder, position: Int) {
        holder.bindImage(purls[position])
    }

    /**
     * Every row uses the same layout and the listener current at creation time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewerItemHolder {
        val binding = DataBindingUtil.inflate<ItemViewerListBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_team_audio_viwer_list,
            parent,
            false
        )
        return ViewerItemHolder(binding, onClickListener)
    }

    fun getListener(): View.OnClickListener {
        return onClickListener
    }

    fun setListener(onClickListener: View.OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Keeps its binding for image loading; the click listener is set on the root view once, when
     * the holder is created.
     */
    class ViewerItemHolder(binding: ItemViewerListBinding, clickListener: View.OnClickListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        private var clickListener: View.OnClickListener
        private val binding: ItemViewerListBinding

        init {
            this.binding = binding
            this.clickListener = clickListener
            // Attached once here; binding a new URL later does not touch the listener.
            binding.root.setOnClickListener(clickListener)
        }

        fun bindImage(purl: String) {
            // Loads on every bind, so a recycled row gets the new avatar in place of the old one.
            ImageLoader.loadPath(purl).into(binding.civViewerAvatar)
        }

        fun getBinding(): ItemViewerListBinding {
            return binding
        }

        fun getClickListener(): View.OnClickListener {
            return clickListener
        }

        fun setClickListener(clickListener: View.OnClickListener) {
            this.clickListener = clickListener
        }
    }
}
