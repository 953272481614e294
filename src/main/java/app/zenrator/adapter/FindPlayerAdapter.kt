/*
 * Builds one list from FindPlayerModel rows of several kinds. Each model's viewType picks both the
 * holder that onCreateViewHolder makes and the field that onBindViewHolder hands to it, so the two
 * when blocks must match value for value. Follow rows also receive their position through
 * setItemAt.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import com.netease.cc.main.R
import com.netease.cc.main.zenrator.FindPlayerModel
import app.room.ui.ItemSource
import app.recycler2.BindingViewHolder
import lorleno.follow.LorleNoFollowViewHolder
import ui.adapter.BaseListAdapter

class FindPlayerAdapter(var items: MutableList<FindPlayerModel>) : BaseListAdapter<FindPlayerModel>(items),
        ItemSource {

    /**
     * The type is taken from each model, so every row sets its own kind.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    // view type 3: follow recommendation, 4: lordanor demand, others: title
    override fun onBindViewHolder(viewholder: BindingViewHolder<*>, position: Int) {
        when (getItemViewType(position)) {
            4 -> viewholder.setItem(items[position].demandInfo)
            3 -> viewholder.setItemAt(items[position].friendItem, position)
            else -> viewholder.setItem(items[position].title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {

        return when (viewType) {
            4 -> ZenraTorViewHolder(parent, R.layout.item_find_lordanor_list)
            3 -> LorleNoFollowViewHolder(parent, R.layout.item_lorleno_follow_recommend, true)
            else -> TitleViewHolder(parent, R.layout.item_find_lordanor_list_title)
        }
    }

    override fun getItem(position: Int): FindPlayerModel? {
        // Returns null instead of throwing for a position out of range. For example, with
        // itemCount 5, positions -1 and 5 both give null.
        return if (position < 0 || position >= itemCount) null else super.getItem(position)
    }

    override fun getCount(): Int {
        return 0
    }

}
