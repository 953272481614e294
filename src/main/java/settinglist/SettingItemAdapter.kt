/*
 * Adapts a fixed list of menu items to a RecyclerView. Each item's own type field is its view
 * type, and that type decides which of two layouts a holder gets. Binding then fills whichever of
 * the two bindings the holder carries.
 */
package settinglist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import anchor.notification.SettingChangeCallback
import app.binding.ItemCommonSettingBinding
import app.binding.ItemRoleSettingBinding
import app.item.LinkItem
import app.item.MenuItem
import app.item.TextItem
import com.netease.cc.imgloader.utils.ImgLoadUtils

/**
 * Rows of the more-settings panel: a header (type 1) shows its icon over its name, a text row
 * (type 2) adds its detail, a link row (type 3) loads its icon from a url. A click hands the item
 * to the callback.
 */
class SettingItemAdapter(
    private val items: List<MenuItem>,
    private val callback: SettingChangeCallback,
) : RecyclerView.Adapter<SettingItemAdapter.ItemHolder>() {

    /**
     * Exactly one of header and row is non-null, as set by onCreateViewHolder, so only one of the
     * two blocks in onBindViewHolder runs.
     */
    class ItemHolder(view: View, val header: ItemRoleSettingBinding?, val row: ItemCommonSettingBinding?) :
        RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 1 picks the header layout; types 2 and 3, and any other value, all get the
        // common row layout.
        if (viewType == 1) {
            val binding = ItemRoleSettingBinding.inflate(inflater, parent, false)
            return ItemHolder(binding.root, binding, null)
        }
        val binding = ItemCommonSettingBinding.inflate(inflater, parent, false)
        return ItemHolder(binding.root, null, binding)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.header?.let {
            // count is used as an image resource id; when it is null, setImageResource is not
            // called and the icon is left unchanged.
            item.count?.let { icon -> it.imgSetting.setImageResource(icon) }
            it.tvSetting.text = item.name
        }
        holder.row?.let {
            it.tvSetting.text = item.name
            // A row item that is neither TextItem nor LinkItem gets only its name; its icon and
            // detail are left unchanged.
            when (item) {
                is TextItem -> {
                    item.count?.let { icon -> it.imgSetting.setImageResource(icon) }
                    it.tvDetail.text = item.detail
                }
                is LinkItem -> {
                    ImgLoadUtils.displayWithDefaults(item.iconUrl, it.imgSetting)
                    it.tvDetail.text = item.detail
                }
            }
            // Only the last row hides its divider. With 5 items, position 4 hides it and positions
            // 0 to 3 show it.
            it.vDivider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        }
        holder.itemView.setOnClickListener { callback.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
