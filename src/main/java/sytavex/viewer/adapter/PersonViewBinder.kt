/*
 * Fills a shared viewer row layout from a NormalPersonModel, and both the seat list and the user
 * list holders call it. Each model field drives one view: avatar, gender border, role icon beside
 * the nickname, experience level icon, nickname and grade. Every branch writes both the shown and
 * the hidden state, so a row reused for another person never keeps the previous person's avatar,
 * icons or margins.
 */
package sytavex.viewer.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import app.chat.message2.ChannelMessageUtils
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import ui.intToPx
import app.util6.ResHelper
import app.role2.RoleResources
import com.netease.cc.imageloader.ImageLoader
import com.netease.cc.sytavex.roomcontroller.viewer.model.NormalPersonModel
import com.netease.cc.util.ImageLoaderUtil
import sytavex.databinding.ItemViewerBinding

object PersonViewBinder {
    fun bind(model: NormalPersonModel, personBinding: ItemViewerBinding) {
        // A null or empty purl hides the avatar, so the !! below is reached only after this check.
        if (model.purl.isNullOrEmpty()) {
            personBinding.civUserAvatar.visibility = View.GONE
        } else {
            personBinding.civUserAvatar.visibility = View.VISIBLE
            ImageLoader.loadPath(model.purl!!).into(personBinding.civUserAvatar)
        }
        when (model.gender) {
            0 -> personBinding.civUserAvatar.borderColor = StringUtils.parseColor("#EF718F")
            1 -> personBinding.civUserAvatar.borderColor = StringUtils.parseColor("#1C7CFF")
            else -> personBinding.civUserAvatar.borderColor = 0
        }

        // A role with a drawable puts it left of the nickname with 3dp padding;
        // setCompoundDrawables uses the drawable's current bounds, so it is scaled to 14 first. A
        // role without one clears both padding and icon.
        RoleResources.getRoleDrawable(model.role)?.let {
            personBinding.tvUserNick.compoundDrawablePadding = DensityUtil.dpIntToPx(3)
            ChannelMessageUtils.scaleDrawable(it, 14)
            personBinding.tvUserNick.setCompoundDrawables(it, null, null, null)
        } ?: kotlin.run {
            personBinding.tvUserNick.compoundDrawablePadding = 0
            personBinding.tvUserNick.setCompoundDrawables(null, null, null, null)
        }
        val expLevelResId = ImageLoaderUtil.getExpLevelResId(model.expLevel)
        // -1 means the level has no icon, so ivUserIcon is cleared and hidden.
        if (expLevelResId != -1) {
            val d = ResHelper.getDrawable4(expLevelResId)
            personBinding.ivUserIcon.visibility = View.VISIBLE
            personBinding.ivUserIcon.setImageDrawable(d)
        } else {
            personBinding.ivUserIcon.visibility = View.GONE
            personBinding.ivUserIcon.setImageDrawable(null)
        }

        // The nickname view is hidden for a null or empty nickname, which also hides any role icon
        // set on it above.
        if (model.nickname.isNullOrEmpty()) {
            personBinding.tvUserNick.visibility = View.GONE
        } else {
            personBinding.tvUserNick.visibility = View.VISIBLE
            personBinding.tvUserNick.text = model.nickname
        }

        // With no grade, the grade view is hidden and the nickname gets a top margin of 12
        // converted by intToPx; with any non-empty grade, the margin drops to 0 so the two lines
        // stack.
        val extraGrade = model.grade
        if (extraGrade.isNullOrEmpty()) {
            personBinding.tvUserGrade.visibility = View.GONE
            personBinding.tvUserNick.updateLayoutParams<RelativeLayout.LayoutParams> {
                topMargin = 12.intToPx()
            }
        } else {
            personBinding.tvUserGrade.visibility = View.VISIBLE
            personBinding.tvUserGrade.text = model.grade
            personBinding.tvUserNick.updateLayoutParams<RelativeLayout.LayoutParams> {
                topMargin = 0.intToPx()
            }
        }
    }
}
