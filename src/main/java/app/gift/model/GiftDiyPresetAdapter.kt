/*
 * Lays out the preset shapes of one page as fixed-size cells. Each cell shows a title and an icon,
 * plus a square highlight when its preinstall_id matches the selected shape. updatePresets
 * replaces the list and the selection together and rebinds every cell. A click sends the shape
 * through GiftDiyEvent and tracking. The highlight does not change on click; it changes only on
 * the next updatePresets call. Each bind also applies the current channel theme to the cell.
 */
package app.gift.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cydelia.CydeLiaHelper
import app.cydelia.ThemeChangeListener
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import app.util6.ResHelper
import cc.netease.com.componentgift.R
import com.netease.cc.common.ui.UiTools
import com.netease.cc.gift.diy.GiftDiyEvent
import com.netease.cc.gift.diy.GiftDiyPresetModel
import com.netease.cc.gift.diy.GiftDiyPresetShape
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.roomdata.cydelia.theme.CydeLia
import com.netease.cc.utils.DeviceInfo
import kotlin.math.min

class GiftDiyPresetAdapter : RecyclerView.Adapter<GiftDiyPresetAdapter.PresetViewHolder>() {
    private var selectedShape: GiftDiyPresetShape? = null
    /**
     * This is the adapter's own model. Only its preinstall_shapes list is used, and updatePresets
     * replaces that list's contents.
     */
    private val presetModel: GiftDiyPresetModel = GiftDiyPresetModel()

    /**
     * The view argument is not used. Selection is sent only as an event, and selectedShape stays
     * as it was.
     */
    private fun onPresetClick(presetShape: GiftDiyPresetShape, view: View) {
        GiftDiyEvent.DISPATCHER.selectPreset(presetShape)
        GiftTracker.trackPresetClick(presetShape.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.preset_item_view, parent, false)
        return PresetViewHolder(view)
    }

    fun updatePresets(model: GiftDiyPresetModel, currentSelected: GiftDiyPresetShape?) {
        selectedShape = currentSelected
        // The list is cleared and then refilled from the given model, so the adapter keeps its own
        // list rather than the caller's.
        presetModel.preinstall_shapes.clear()
        presetModel.preinstall_shapes.addAll(model.preinstall_shapes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return presetModel.preinstall_shapes.size
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        val presetShape: GiftDiyPresetShape =
            presetModel.preinstall_shapes.get(position)
        holder.titleView.setText(presetShape.title)
        // The icon string is kept as the view's tag. Rebinding the same icon skips the image load,
        // and the loaded image stays in place.
        if (StringUtils.isNotEmpty(presetShape.icon)
            && presetShape.icon != holder.iconView.getTag()
        ) {
            holder.iconView.setTag(presetShape.icon)
            ImgLoadUtils.displayWithSizeAndCallback(
                presetShape.icon, holder.iconView,
                R.drawable.preset_icon_placeholder, R.drawable.preset_icon_placeholder,
                null
            )
        } else if (!StringUtils.isNotEmpty(presetShape.icon)) {
            holder.iconView.setTag(null)
            holder.iconView.setImageResource(R.drawable.preset_icon_placeholder)
        }
        // Shapes are matched by preinstall_id, not by identity. A different instance with the same
        // id is still highlighted.
        if (selectedShape?.preinstall_id == presetShape.preinstall_id) {
            holder.selectedView.setVisibility(View.VISIBLE)
            holder.selectedView.setSelected(true)
        } else {
            holder.selectedView.setVisibility(View.GONE)
            holder.selectedView.setSelected(false)
        }
        // The theme is applied on every bind, so recycled cells pick up the current colours.
        holder.onThemeChanged(ChannelDataController.getCydeLia())
        // The listener is replaced on each bind so it captures the shape now shown in this cell.
        holder.itemView.setOnClickListener { v: View -> onPresetClick(presetShape, v) }
    }

    class PresetViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView),
        ThemeChangeListener {
        val iconView: ImageView
        val titleView: TextView
        val selectedView: View
        val extraIconView: ImageView

        init {
            titleView = itemView.findViewById<TextView>(R.id.tv_preset_title)!!
            iconView = itemView.findViewById<ImageView>(R.id.iv_preset_icon)!!
            selectedView = itemView.findViewById<View>(R.id.view_preset_selected)!!
            extraIconView = itemView.findViewById<ImageView>(R.id.iv_preset_extra_icon)!!
            // The extra icon is always hidden in this adapter.
            UiTools.setViewVisibility(extraIconView, View.GONE)
            val topActivity = AppContext2.getTopActivity()
            // four items per row, minus the list padding on both sides
            val width: Int =
                (DeviceInfo.getScreenWidth(topActivity) - ResHelper.getDimensionPixelOffset2(
                    R.dimen.preset_list_padding
                ) * 2) / 4
            // Every cell gets the same fixed height from a dimension resource.
            val height = ResHelper.getDimensionPixelOffset2(R.dimen.preset_item_height)
            val params: ViewGroup.MarginLayoutParams =
                ViewGroup.MarginLayoutParams(width, height)
            itemView.setLayoutParams(params)
            if (selectedView != null) {
                // The highlight is square, using the smaller side. With width 258 and height 300
                // it becomes 258 × 258.
                val size: Int = min(width, height)
                selectedView.getLayoutParams().width = size
                selectedView.getLayoutParams().height = size
            }
        }

        override fun onThemeChanged(theme: CydeLia?) {
            // A null theme leaves the current colours unchanged. Otherwise the title takes the
            // theme's main text colour, and the highlight background is chosen by isDark().
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(titleView, theme.common.mainTxtColor)
                CydeLiaHelper.setBackgroundRes(
                    selectedView,
                    if (theme.isDark()) R.drawable.preset_selected_bg_dark else R.drawable.preset_selected_bg_light
                )
            }
        }
    }
}
