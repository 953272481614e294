/*
 * Binds a game role model into a card with an optional image background, a nickname taken out of
 * the info list, and either a career header or a list of info rows. The background follows the
 * same scheme as BannerHolder: reset to the layout default, record the url, and apply the loaded
 * bitmap only while that url is still bound. For game type "9133" it shows the level, and when
 * career data is present it fills the header in place of the list. The two icons post a
 * GameRoleClickEvent on the default EventBus: code 1 with the model, or code 2 with the nickname
 * text.
 */
package gamerole

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.imageload.EmptyImageListener
import app.recycler2.BindingViewHolder
import app.ui.common.StringUtils
import ui.intToPx
import app.util6.ResHelper
import cc.DataPair
import cc.netease.com.userinfo.R
import com.netease.cc.activity.user.GameRoleBindingModel
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.util.ImageLoaderUtil
import org.greenrobot.eventbus.EventBus
import userevent.GameRoleClickEvent
import userinfo.databinding.AbstractUserInfoSectionBinding

class GameRoleBindingHolder(parent: ViewGroup, @LayoutRes resId: Int, showAction: Boolean) :
  BindingViewHolder<AbstractUserInfoSectionBinding>(parent, resId) {
  /**
   * Read on every bind to show or hide the right icon, so a change takes effect on the next bind.
   */
  var showAction = false

  private val defaultBackground = binding.rootLayout.background

  private var boundBgUrl: String? = null

  init {
    BannerHolder.fitCardSize(binding.root)
    this.showAction = showAction
  }

  /**
   * Fills the self row from the single data and the trumpet row from the triple data. Each row is
   * updated only when its data is non-null; otherwise its views keep whatever text they held
   * before. Self values are shown with toString, and trumpet values go through formatNumber.
   */
  private fun bindCareer(gameCareer: DataPair) {
    val head = binding.headerLayout
    val self = gameCareer.getSingleData()
    if (self != null) {
      var avatar = self.getIconUrl()
      var header = head.selfAvatar
      var defaultID = R.drawable.solid_blue_250_corner4_shape
      ImgLoadUtils.displayWithSizeAndCallback(avatar, header, defaultID, defaultID, null)
      head.selfTitle.text = self.getTitle()
      head.selfPrimaryValue.text = self.getPrimaryValue().toString()
      head.selfSecondaryValue.text = self.getSecondaryValue().toString()
      head.selfSubtitle.text = self.getSubtitle()
      head.selfExtraValue.text = self.getExtraValue().toString()
    }
    val trumpet = gameCareer.getTripleData()
    if (trumpet != null) {
      val avatar = trumpet.getIconUrl()
      val header = head.trumpetAvatar
      val defaultID = R.drawable.solid_blue_250_corner4_shape
      ImgLoadUtils.displayWithSizeAndCallback(avatar, header, defaultID, defaultID, null)
      head.trumpetTitle.text = trumpet.getTitle()
      head.trumpetPrimaryValue.text = StringUtils.formatNumber(trumpet.getPrimaryValue())
      head.trumpetSecondaryValue.text = StringUtils.formatNumber(trumpet.getSecondaryValue())
      head.trumpetSubtitle.text = trumpet.getSubtitle()
      head.trumpetExtraValue.text = StringUtils.formatNumber(trumpet.getExtraValue())
    }
  }

  override fun onItemBound(item: Any?) {
    super.onItemBound(item)
    if (item is GameRoleBindingModel) {
      //有背景信息时，图片背景
      binding.rootLayout.background = defaultBackground
      // Set even when null, so a load still pending from an earlier bind can never match.
      boundBgUrl = item.backgroundInfo?.mobile
      val backgroundInfo = item.backgroundInfo
      if (backgroundInfo != null) {
        val url = backgroundInfo.mobile
        if (url != null) {
          // The background changes only when the load completes, and only while this url is
          // still the bound one. With no background info or no mobile url, the default stays.
          ImageLoaderUtil.loadCoverImage(url, null, object : EmptyImageListener() {
            override fun onLoadComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
              if (url == boundBgUrl) binding.rootLayout.background = BitmapDrawable(ResHelper.getResources2(), bitmap)
            }
          })
        }
      }
      //取出游戏昵称项，作为昵称显示，并从列表中移除
      var nickname = ""
      val gameList = item.showList?.toMutableList()
      if (gameList != null) {
        // Only the first entry named LABEL_KEY is used. It is removed from a copy of the model's
        // list, so the info list below never shows it and a later bind still finds it.
        val it = gameList.iterator()
        while (it.hasNext()) {
          val game = it.next()
          if (StringUtils.isEqual(game.getName(), LABEL_KEY)) {
            // Takes the entry's first value; a null value list gives an empty nickname.
            nickname = game.getValue()?.get(0) ?: ""
            it.remove()
            break
          }
        }
      }
      binding.descriptionText.text = nickname

      //游戏类型为 9133 时显示等级
      if (item.gameType == "9133") {
        binding.nameText.visibility = View.VISIBLE
        binding.nameText.text = ResHelper.getString4(
          R.string.user_info_role_level, "${item.level}"
        )
      } else {
        binding.nameText.visibility = View.GONE
      }
      // A "9133" item without career data falls back to the info list but still shows its level.
      if (item.gameType == "9133" && item.gameCareer != null) {
        binding.headerLayout.root.visibility = View.VISIBLE
        binding.listView.visibility = View.GONE
        bindCareer(item.gameCareer!!)
      } else {
        binding.headerLayout.root.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        // One span in vertical orientation, so the info rows form a single column.
        binding.listView.layoutManager = StaggeredGridLayoutManager(1, 1)
        // Added only once per recycled view, so the offsets do not stack.
        if (binding.listView.itemDecorationCount == 0) binding.listView.addItemDecoration(SpacingDecoration())
        val infoAdapter = GameInfoAdapter()
        // With no show list the adapter stays empty.
        gameList?.let { infoAdapter.setItems(it, true) }
        binding.listView.adapter = infoAdapter
      }
      if (showAction) {
        binding.rightIcon.visibility = View.VISIBLE
        binding.rightIcon.setOnClickListener { onCardClick(item, it) }
      } else {
        binding.rightIcon.visibility = View.GONE
      }
      // The nickname is read from the text view when tapped, so it is whatever the latest bind put
      // there.
      binding.leftIcon.setOnClickListener { onNicknameClick(this@GameRoleBindingHolder, it) }
    }
  }

  class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      // Leaves 10dp below each info row.
      outRect.set(0, 0, 0, intToPx(10))
    }
  }

  companion object {
    /**
     * Name of the info entry whose first value becomes the nickname and which is left out of the
     * shown list.
     */
    const val LABEL_KEY = "游戏昵称"

    private fun onCardClick(model: Any?, v: View?) {
      EventBus.getDefault().post(GameRoleClickEvent(1, model))
    }

    private fun onNicknameClick(holder: GameRoleBindingHolder, v: View?) {
      EventBus.getDefault().post(
        GameRoleClickEvent(
          2, holder.binding.descriptionText.text.toString()
        )
      )
    }
  }
}
