/*
 * Fills one hall row from a HallModel and makes the row open that hall's live room. bind sets the
 * avatar from the first top head, a badge that prefers officialTag over publishedTag, the pNum
 * count, the seat heads and a gender icon, and then attaches a click listener. A click looks up
 * GlobalService, starts the room with a JSON extra carrying the 1-based row position and the view
 * model's tab text, and then reports the click. Because rows are recycled, bind sets the badge and
 * seat visibility on every call.
 */
package zq

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemAccompanyPageHallBinding

import com.netease.cc.main.R
import com.netease.cc.main.accompany.core.AccompanyViewModel
import com.netease.cc.main.accompany.hallsbar.hall.HallModel
import com.netease.cc.util.ImageLoaderUtil

import app.ui.common.AppContext
import app.ui.common.StringUtils

import app.util6.CollectionUtils

import app.component.ServiceRegistry

import app.ixtaria.stat.IxtaRiaStatReporter

import com.netease.cc.imgloader.utils.BaseImgUtils

import com.netease.cc.services.global.GlobalService

class HallViewHolder(
    var binding: ItemAccompanyPageHallBinding,
    val viewModel: AccompanyViewModel?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Yields the first top head's URL, or an empty string when topHeads is empty; bind passes it
     * to the avatar loader with the default user icon as fallback.
     */
    private fun getFirstHeadUrl(model: HallModel): String {
        return if (CollectionUtils.isNotEmpty(model.topHeads)) {
            model.topHeads[0].head
        } else {
            ""
        }
    }

    fun bind(hall: HallModel) {
        ImageLoaderUtil.loadAvatarWithFallback(
            AppContext.getApplication(),
            binding.avatar,
            getFirstHeadUrl(hall),
            0,
            R.drawable.icon_mine_default_user
        )

        binding.levelText.text = hall.name
        // When both tags are set, officialTag wins. When neither is set, the badge is hidden so a
        // recycled row doesn't keep the previous hall's badge.
        if (StringUtils.isNotEmpty(hall.officialTag)) {
            binding.badgeImage.visibility = View.VISIBLE
            BaseImgUtils.loadWithPlaceholder(hall.officialTag, 320, binding.badgeImage)
        } else if (StringUtils.isNotEmpty(hall.publishedTag)) {
            binding.badgeImage.visibility = View.VISIBLE
            BaseImgUtils.loadWithPlaceholder(hall.publishedTag, 320, binding.badgeImage)
        } else {
            binding.badgeImage.visibility = View.GONE
        }

        binding.nameText.text = hall.pNum.toString()
        // setHeads receives the list even when it is empty; the check below then hides the seats
        // view.
        binding.seats.setHeads(hall.topHeads)
        if (CollectionUtils.isNotEmpty(hall.topHeads)) {
            binding.seats.visibility = View.VISIBLE
        } else {
            binding.seats.visibility = View.GONE
        }

        // 0 = female, 1 = male, 2 = no gender icon
        when (hall.gender) {
            0 -> {
                binding.bgImage.visibility = View.VISIBLE
                binding.bgImage.setBackgroundResource(R.drawable.icon_play_gender_female)
            }

            1 -> {
                binding.bgImage.visibility = View.VISIBLE
                binding.bgImage.setBackgroundResource(R.drawable.icon_play_gender_male)
            }

            // A gender value other than 0, 1 or 2 matches no branch, so bgImage keeps whatever
            // state an earlier bind gave it.
            2 -> binding.bgImage.visibility = View.GONE
        }

        // The listener is replaced on each bind and reads the holder's position when clicked, not
        // when bound.
        binding.root.setOnClickListener { onItemClick(hall, this, it) }
    }

    companion object {
        private fun onItemClick(hall: HallModel, holder: HallViewHolder, view: View) {
            val globalService = ServiceRegistry.getService(GlobalService::class.java)
            // adapterPosition is 0-based, so the third row sends position "3". If viewModel or its
            // currentTabText is null, tab_name becomes -2.
            globalService?.startLiveRoom(
                AppContext.getTopActivity(),
                hall.roomId,
                hall.channelId,
                hall.roomType,
                "{\"info\":{\"position\":\"${holder.adapterPosition + 1}\",\"tab_name\":\"${holder.viewModel?.currentTabText ?: -2}\"},\"key\":\"mob-hall-zpw-zpwtab-1\"}"
            )

            // Reports the same 1-based position together with pageGameType. It runs even when no
            // GlobalService is registered, since only the startLiveRoom call is null-guarded.
            IxtaRiaStatReporter.instance.reportHallClick(hall, hall.pageGameType, holder.adapterPosition + 1)
        }
    }
}
