/*
 * Fills a menu row from a MenuItem. Blank-type items become thin colored spacers with no click
 * handler. All other items become 50-tall clickable rows with an icon and the layout's original
 * background. The profit item then gets a white background with rounded top corners. Each bind
 * sets the height, click handler, icon visibility and background, because a holder can be reused
 * for any type.
 */
package app.userinfo.menu

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import app.ui.common.DensityUtil
import ui.intToPx
import app.util6.ResHelper
import com.netease.cc.sytavex.R
import com.netease.cc.userinfo.user.menu.MenuType
import userinfo.databinding.ImageTextBinding

class MenuViewHolder(parent: ViewGroup, layoutId: Int, val listener: MenuClickListener)
    : BindingViewHolder<ImageTextBinding>(parent, layoutId) {
    /**
     * Captured once from the inflated layout so that normal rows can restore it after the holder
     * served as a spacer or the profit row.
     */
    private val defaultBackground = binding.root.background

    override fun onItemBound(item: Any?) {
        val menuItem = item as MenuItem
        if (menuItem.type==MenuType.OPTION_BLANK){
            // A blank row is a short divider, 8 tall, with no icon, title or click handler. A
            // recycled row drops the ones it showed before.
            binding.title.text = menuItem.text
            binding.root.setOnClickListener(null)
            binding.root.layoutParams.height = intToPx(8)
            binding.icon.visibility = View.GONE
            binding.root.background = ColorDrawable(ResHelper.getColor2(R.color.user_info_menu_blank))
        } else {
            binding.avatar.setBackgroundResource(menuItem.iconRes)
            binding.title.text = menuItem.text
            // The layout params are changed in place, so the row may keep a spacer's 8 height
            // unless it is reset here.
            binding.root.layoutParams.height = intToPx(50)
            binding.root.setOnClickListener {
                listener.onMenuClick(menuItem.type)
            }
            binding.icon.visibility = View.VISIBLE
            binding.root.background = defaultBackground
        }

        //我的收益需要有个Radius
        if (menuItem.type==MenuType.OPTION_MY_PROFIT){
            // cornerRadii takes x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. The first four values therefore round only the top two corners
            // at 16 dp. This check runs after the branch above so its background replaces the one
            // set there.
            val radius = DensityUtil.dpIntToPx(16).toFloat()
            val mDrawable = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
            binding.root.background = mDrawable
        }
    }
}
