/*
 * Supplies the row for empty-type items in the accompany page list. It names the layout to inflate
 * and the span sizes for that view type, and binds nothing to the row.
 */
package accompany

import accompany3.AccompanyPageAdapter
import app.binding.EmptyPlayerItemBinding
import app.recycler2.BaseDelegate
import app.recycler2.BindingViewHolder
import com.netease.cc.dagger.scope.ActivityScope
import com.netease.cc.main.R
import com.netease.cc.main.accompany.model.AccompanyPageItem
import javax.inject.Inject

@ActivityScope()
class AccompanyEmptyDelegate @Inject constructor(container: AccompanyPageAdapter) :
    BaseDelegate<AccompanyPageAdapter, AccompanyPageItem, BindingViewHolder<EmptyPlayerItemBinding>>(container) {

    override fun getLayoutRes(): Int {
        return R.layout.item_accompany_page_player_empty
    }

    override fun getSpanSizes(): IntArray = spanSizes(AccompanyPageItem.VIEW_TYPE_EMPTY)

    /**
     * Left empty because the empty row shows no per-item content; the holder and item are never
     * read.
     */
    override fun bindItem(
        holder: BindingViewHolder<EmptyPlayerItemBinding>?,
        item: AccompanyPageItem?,
        position: Int
    ) {

    }
}
