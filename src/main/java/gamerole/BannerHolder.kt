/*
 * Binds a game role model into a card with a fixed aspect ratio and a background loaded from a
 * remote image, and opens a game detail page in a web dialog when tapped. Each bind first restores
 * the layout's original background and clears the bound url. It then starts an asynchronous load
 * whose callback applies the bitmap only if that url is still the bound one, so a recycled holder
 * does not show an older image. GameRoleBindingHolder also calls fitCardSize, so both kinds of
 * card get the same size.
 */
package gamerole

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import app.imageload.EmptyImageListener
import app.recycler2.BindingViewHolder
import app.ui.common.AppContext2
import app.ui.common.DensityUtil
import app.util6.ResHelper
import com.netease.cc.activity.user.GameRoleBindingModel
import com.netease.cc.constants.ApiConstants
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.utils.DeviceInfo
import userinfo.databinding.CardBinding
import webbrowser.WebBrowserUtil
import java.util.Locale

class BannerHolder(parent: ViewGroup, @LayoutRes resId: Int) :
  BindingViewHolder<CardBinding>(parent, resId) {

  /**
   * Captured once at construction, so every bind can go back to the layout's own background before
   * any image arrives.
   */
  private val defaultBackground = binding.cardLayout.background
  private var boundUrl: String? = null

  init {
    fitCardSize(binding.root)
  }

  override fun onItemBound(item: Any?) {
    super.onItemBound(item)
    // Reset before the type check, so items that are not models, or have no background url, keep
    // the default background.
    binding.cardLayout.background = defaultBackground
    boundUrl = null
    if (item is GameRoleBindingModel) {
      val backgroundInfo = item.backgroundInfo
      if (backgroundInfo != null) {
        val url = backgroundInfo.mobile
        if (url != null) {
          boundUrl = url
          ImageLoaderUtil.loadCoverImage(url, null, object : EmptyImageListener() {
            override fun onLoadComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
              // The callback can arrive after the holder is rebound to another item, and then this
              // url no longer matches.
              if (boundUrl != url) return
              binding.cardLayout.background = BitmapDrawable(ResHelper.getResources2(), bitmap)
            }
          })
        }
      }
      binding.root.setOnClickListener { openGameWeb(item, it) }
    }
  }

  companion object {
    private fun openGameWeb(item: Any?, v: View) {
      // The game type is appended with "&", so the base detail url is expected to already carry a
      // query string.
      var url = String.format(
        Locale.getDefault(), "%s&gametype=%s",
        ApiConstants.GAME_ROLE_DETAIL_URL, (item as GameRoleBindingModel).gameType
      )
      // If the top activity is not a FragmentActivity, the tap does nothing.
      if (AppContext2.getTopActivity() is FragmentActivity) {
        val activity = AppContext2.getTopActivity()
        WebBrowserUtil.showDialog(
          activity as FragmentActivity,
          WebBrowserBundle().setLink(url)
            .setHalfSize(false)
            .setPortraitBgColor("#00ffffff")
            .setHideCloseBtn(false)
        )
      }
    }

    fun fitCardSize(root: View) {
      // Width is the screen width minus a 10dp margin on each side; e.g. a 1080px screen at 3x
      // density gives 1080 - 60 = 1020px, and 1020 * 236 / 355 gives a height of 678px after
      // integer division.
      val measuredWidth: Int = DeviceInfo.getScreenWidth() - DensityUtil.dpIntToPx(10) * 2
      // 按 355:236 的宽高比计算卡片高度
      val measuredHeight: Int = measuredWidth * 236 / 355
      // Changes the existing layout params in place, so the root must already have them when this
      // runs.
      root.layoutParams.width = measuredWidth
      root.layoutParams.height = measuredHeight
    }
  }
}
