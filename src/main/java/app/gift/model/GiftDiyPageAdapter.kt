/*
 * Shows preset shapes as pages, where each page is a nested grid with its own preset adapter. Each
 * GiftDiyPresetModel in pageData becomes one page. On bind, the page holder passes its model and
 * the adapter-wide selected shape to the inner GiftDiyPresetAdapter. Both setters rebind every
 * page, so a new selection reaches every inner grid.
 */
package app.gift.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.gift2.GiftUtils
import cc.netease.com.componentgift.R
import com.netease.cc.gift.diy.GiftDiyPresetModel
import com.netease.cc.gift.diy.GiftDiyPresetShape

class GiftDiyPageAdapter : RecyclerView.Adapter<GiftDiyPageAdapter.PageViewHolder> {
    /**
     * setPageData copies the caller's elements into this list, so later changes to the caller's
     * list do not show here until setPageData is called again.
     */
    private val pageData: ArrayList<GiftDiyPresetModel> = ArrayList()
    /**
     * This one value is shared by all pages and handed to each inner adapter on bind.
     */
    private var selectedShape: GiftDiyPresetShape? = null
    private val activity: FragmentActivity

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(
                R.layout.preset_page_view, parent, false
            )
        )
    }

    fun setSelectedShape(shape: GiftDiyPresetShape) {
        selectedShape = shape
        // A full refresh is used because the previous and new selection may sit on any page.
        notifyDataSetChanged()
    }

    fun setPageData(models: ArrayList<GiftDiyPresetModel>) {
        pageData.clear()
        pageData.addAll(models)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pageData.size
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val presetModel: GiftDiyPresetModel = pageData.get(position)
        holder.bind(presetModel)
    }

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView:  RecyclerView
        val presetAdapter:  GiftDiyPresetAdapter

        /**
         * The inner adapter and its grid layout are created once per holder and reused across
         * binds. Only the data changes in bind.
         */
        init {
            recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView_page)!!
            presetAdapter = GiftDiyPresetAdapter()
            recyclerView.setLayoutManager(GiftUtils.createGridLayoutManager(activity))
            presetAdapter.setHasStableIds(false)
            recyclerView.setAdapter(presetAdapter)
        }

        fun bind(presetModel: GiftDiyPresetModel) {
            presetAdapter.updatePresets(presetModel, selectedShape)
        }
    }
}
