/*
 * Renders one game-role card that is sized from the screen width when it is created. On each bind
 * the card resets its background and loads the cover image asynchronously. It takes the role name
 * from the nickname entry, then shows either a career panel or a list of detail rows, depending on
 * game type and data. The delete and copy buttons post GameRoleEvent messages on the default
 * EventBus, with code 1 carrying the model and code 2 carrying the role name, for other code to
 * handle.
 */
package app.ixtaria

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.event.GameRoleEvent
import app.imageload.EmptyImageListener
import app.recycler2.BindingViewHolder
import ui.intToPx
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import app.util6.ResHelper
import cc.DataPair
import com.netease.cc.activity.user.GameInfo
import com.netease.cc.activity.user.GameRoleBindingModel
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.sytavex.R
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.utils.DeviceInfo
import org.greenrobot.eventbus.EventBus
import sytavex.databinding.ItemGameRoleBinding

class GameRoleBindingViewHolder(parent: ViewGroup, layoutId: Int, private var showDeleteButton: Boolean) : BindingViewHolder<ItemGameRoleBinding>(parent, layoutId) {

    /**
     * The layout's original background is captured once so each bind can restore it before the new
     * image arrives; otherwise a recycled card would keep the previous role's picture.
     */
    private val defaultBackground = binding.rootLayout.background

    /**
     * Holds the cover URL of the latest bound model; the load callback compares against it so an
     * image that finishes after a rebind is dropped.
     */
    private var boundBgUrl: String? = null

    init {
        adjustItemSize(binding.root)
    }

    override fun onItemBound(o: Any?) {
        super.onItemBound(o)
        if (o is GameRoleBindingModel) {
            binding.rootLayout.background = defaultBackground
            boundBgUrl = o.backgroundInfo?.mobile
            o.backgroundInfo?.mobile?.let { bgResUrl ->
                ImageLoaderUtil.loadCoverImage(bgResUrl, null, object : EmptyImageListener() {
                    override fun onLoadComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        if (bgResUrl == boundBgUrl) binding.rootLayout.background = BitmapDrawable(ResHelper.getResources2(), loadedImage)
                    }
                })
            }

            // The nickname entry is shown as the role name, then left out of the list given to
            // listDetail so it does not repeat it.
            val roleNameLabel = o.showList?.find { StringUtils.isEqual(it.name, NICK_NAME_LABEL) }
            // Uses the first value of the nickname entry, or an empty string when the entry or its
            // value list is absent.
            val roleName = roleNameLabel?.value?.get(0) ?: ""
            binding.tvRoleName.text = roleName
            // Removal works on a copy, so the bound model's own list stays whole.
            val detailList = o.showList?.toMutableList()?.apply { if (roleNameLabel != null) remove(roleNameLabel) }

            // The level line appears only for this one game type, with the level number formatted
            // into the string resource.
            if (o.gameType == "9133") {
                binding.tvRoleLevel.visibility = View.VISIBLE
                binding.tvRoleLevel.text = ResHelper.getString4(R.string.txt_game_role_level, o.level.toString())
            } else {
                binding.tvRoleLevel.visibility = View.GONE
            }

            // The career panel replaces the detail list only when the type matches and career data
            // exists; the same type without career data falls back to the list.
            if (o.gameType == "9133" && o.gameCareer != null) {
                binding.careerLayout.root.visibility = View.VISIBLE
                binding.listDetail.visibility = View.GONE
                bindGameCareer(o.gameCareer!!)
            } else {

                binding.careerLayout.root.visibility = View.GONE
                binding.listDetail.visibility = View.VISIBLE

                binding.listDetail.apply {
                    layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                    // The same guard as in GameInfoViewHolder keeps rebinding from adding a second
                    // spacing decoration.
                    if (itemDecorationCount == 0) addItemDecoration(GameRoleItemDecoration())
                    val adapter = GameRoleGameAdapter()
                    detailList?.let { adapter.setDataList(it, true) }
                    setAdapter(adapter)
                }
            }

            // The flag is read at bind time, so a change made through setShowDeleteButton takes
            // effect on the next bind.
            if (showDeleteButton) {
                binding.btnDel.visibility = View.VISIBLE
                binding.btnDel.setOnClickListener {
                    EventBus.getDefault().post(GameRoleEvent(1, o))
                }
            } else {
                binding.btnDel.visibility = View.GONE
            }

            binding.btnCopy.setOnClickListener {
                // The name is read from the TextView when the button is clicked, which is the role
                // name set by the latest bind.
                EventBus.getDefault().post(GameRoleEvent(2, binding.tvRoleName.text.toString()))
            }
        }
    }

    fun isShowDeleteButton(): Boolean {
        return showDeleteButton
    }

    fun setShowDeleteButton(showDeleteButton: Boolean) {
        this.showDeleteButton = showDeleteButton
    }

    /**
     * Each block is filled only when its data is present; a missing block keeps whatever text an
     * earlier bind left in a recycled view.
     */
    private fun bindGameCareer(careerData: DataPair) {
        // 绑定单排数据
        binding.careerLayout.run {
            careerData.getSingleData()?.let {
                // A transparent drawable serves as both placeholder and error image, so nothing
                // shows until the icon loads.
                ImgLoadUtils.displayWithSizeAndCallback(it.imageUrl, ivSingle, R.drawable.transparent, R.drawable.transparent, null)
                tvSingleName.text = it.title
                tvSingleValue.text = it.data.toString()
                tvSingleLevel.text = it.level.toString()
                tvSingleDesc.text = it.description
                tvSingleRank.text = it.rank.toString()
            }
            // 绑定连排数据
            careerData.getTripleData()?.let {
                ImgLoadUtils.displayWithSizeAndCallback(it.imageUrl, ivTriple, R.drawable.transparent, R.drawable.transparent, null)
                tvTripleName.text = it.title
                tvTripleValue.text = it.data.toString()
                tvTripleLevel.text = it.level.toString()
                tvTripleDesc.text = it.description
                tvTripleRank.text = it.rank.toString()
            }
        }

    }

    class GameRoleItemDecoration() : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, intToPx(10))
        }
    }

    private fun adjustItemSize(view: View) {
        // The card is screen width minus 10dp on each side, at a fixed 355:236 ratio. For example,
        // a 1080px screen at 3x density gives 1080 - 60 = 1020 wide and 1020 * 236 / 355 = 678
        // high, using integer division.
        val width = DeviceInfo.getScreenWidth() - DensityUtil.dpIntToPx(10) * 2
        val height = width * 236 / 355
        view.layoutParams.width = width
        view.layoutParams.height = height
    }

    companion object {
        /**
         * Entries whose name equals this constant are treated as the role's nickname.
         */
        const val NICK_NAME_LABEL = "游戏昵称"
    }
}
