/*
 * Fills one accompany-player row from an AccompanyPlayerModel: avatar, nickname, gender and online
 * icons, two scores, order count, strength tag, label chips, first price and a voice sample.
 * onItemBound sets most views in both branches of each check, so a recycled row does not keep
 * values from its previous model. Three click targets each report a click stat with their own
 * index (0 avatar, 1 row, 2 voice). The first two also post a StateHolder to EventBus; the voice
 * click hands this row's views to the shared AccompanyPlayerView, which toggles playback. audioUrl
 * keeps the bound URL so the adapter can read it when the row is recycled.
 */
package com.netease.cc.main.accompany.player

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccompanyPagePlayerBinding
import app.recycler2.BindingViewHolder
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import ui.intToPx
import app.ixtaria.stat.IxtaRiaStatReporter
import app.state.StateHolder
import app.util6.CollectionUtils
import app.util6.ResHelper
import accompany.LabelAdapter
import accompany3.AccompanyPlayerView
import com.netease.cc.main.R
import com.netease.cc.main.accompany.core.AccompanyViewModel
import com.netease.cc.main.accompany.model.AccompanyPlayerModel
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.widget.recyclerview.OneLineLayoutManager
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * viewModel may be null; every use falls back, to -2 for the game type and to a one-row offset for
 * the position. onVoiceRelatedListener is the single listener the adapter passes to all rows.
 */
class AccompanyPlayerVH(binding: AccompanyPagePlayerBinding, var viewModel: AccompanyViewModel?,
                        var onVoiceRelatedListener: AccompanyPlayerView) : BindingViewHolder<AccompanyPagePlayerBinding>(binding), LifecycleObserver {

    /**
     * Empty until the first bind; AccompanyPlayerVHAdapter.onViewRecycled reads it to stop
     * playback of this row's sample.
     */
    var audioUrl: String = ""

    /**
     * Runs once per holder, not per bind, so rebinding never adds another spacing decoration and
     * the offsets do not stack.
     */
    init {
        binding.priceList.layoutManager = OneLineLayoutManager()
        binding.priceList.addItemDecoration(ItemSpacingDecoration())
    }

    /**
     * Any model that is not an AccompanyPlayerModel leaves every view unchanged.
     */
    override fun onItemBound(model: Any?) {
        if (model is AccompanyPlayerModel) {
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), binding.avatarImage,
                    model.pUrl, 0, R.drawable.icon_mine_default_user)
            // Nickname is cut to 10 characters by StringUtils.truncate.
            binding.playText.text = StringUtils.truncate(model.nickname, 10)
            // Only two exact gender values show an icon, each with its own drawable; any other
            // value, including an empty one, hides it.
            if (model.gender == "男") {
                binding.coverImage.visibility = View.VISIBLE
                binding.coverImage.setBackgroundResource(R.drawable.icon_play_gender_male)
            } else if (model.gender == "女") {
                binding.coverImage.visibility = View.VISIBLE
                binding.coverImage.setBackgroundResource(R.drawable.icon_play_gender_female)
            } else {
                binding.coverImage.visibility = View.GONE
            }

            if (model.isOnline()) {
                binding.iconImage.visibility = View.VISIBLE
            } else {
                binding.iconImage.visibility = View.GONE
            }

            // attitude is divided by 10 and shown with one decimal, e.g. 45 becomes "4.5". Zero
            // counts as no score and hides both the text and its shadow.
            if (model.attitude != 0f) {
                val decimalFormat = DecimalFormat("0.0")
                binding.starText.text = ResHelper.getString4(R.string.text_ixtaria_server_score, decimalFormat.format(model.attitude / 10f))
                binding.starText.visibility = View.VISIBLE
                binding.shadowView.visibility = View.VISIBLE
            } else {
                binding.starText.visibility = View.GONE
                binding.shadowView.visibility = View.GONE
            }

            // speed uses the same scale (38 becomes "3.8"); zero shows the no-score text instead
            // of hiding the view.
            if (model.speed != 0f) {
                val decimalFormat = DecimalFormat("0.0")
                binding.roomTagView.text = ResHelper.getString4(R.string.text_ixtaria_response_score, decimalFormat.format(model.speed / 10f))
                binding.roomTagView.visibility = View.VISIBLE
            } else {
                binding.roomTagView.text = ResHelper.getString4(R.string.text_ixtaria_item_no_score)
            }

            binding.nameText.text = ResHelper.getString4(R.string.text_user_info_take_order_times, StringUtils.formatCount(model.count))

            // The label list sits after the strength tag, so it gets a 4-unit start margin only
            // while the tag is visible. Assigning layoutParams back afterwards makes the new
            // margin take effect.
            val layoutParams = binding.priceList.layoutParams as ViewGroup.MarginLayoutParams
            if (StringUtils.isNotEmpty(model.strength) && model.showStrength) {
                binding.statusText.visibility = View.VISIBLE
                binding.statusText.text = model.strength
                layoutParams.marginStart = 4.intToPx()
            } else {
                binding.statusText.visibility = View.GONE
                layoutParams.marginStart = 0
            }
            binding.priceList.layoutParams = layoutParams

            // An empty label list uses INVISIBLE rather than GONE, so the row keeps its height. A
            // new LabelAdapter is built on every bind.
            if (CollectionUtils.isNotEmpty(model.labels)) {
                binding.priceList.visibility = View.VISIBLE
                binding.priceList.adapter = LabelAdapter(model.labels)
            } else {
                binding.priceList.visibility = View.INVISIBLE
            }

            // Only the first entry of prices is displayed, even when there are several.
            if (CollectionUtils.isNotEmpty(model.prices)) {
                binding.priceView.visibility = View.VISIBLE
                val price = model.prices[0]
                binding.priceView.setPrice(price.price.toString())
                binding.priceView.setUnit(price.priceUnit)
            } else {
                binding.priceView.visibility = View.GONE
            }

            // Example: adapterPosition 25 with a halls bar gives pos 23 and page 23 / 20 + 1 = 2,
            // so pages are 20 items long.
            binding.avatarBackground.setOnClickListener {
                EventBus.getDefault().post(StateHolder(2, model))
                // Position among the player items, leaving out the rows shown above them
                val pos = adapterPosition - if (viewModel?.hasHallsBar() == true) 2 else 1
                IxtaRiaStatReporter
                        .reportAccompanyPlayerClick(model, viewModel?.currentGameType ?: -2, 0, pos, pos / 20 + 1)

            }
            binding.root.setOnClickListener {
                EventBus.getDefault().post(StateHolder(3, model))
                val pos = adapterPosition - if (viewModel?.hasHallsBar() == true) 2 else 1
                IxtaRiaStatReporter
                        .reportAccompanyPlayerClick(model, viewModel?.currentGameType ?: -2, 1, pos, pos / 20 + 1)

            }

            // Each bind puts the voice views back to idle (play icon, animation at frame 0, full
            // duration), whatever the player is doing.
            audioUrl = model.audioUrl
            binding.badgeImage.setBackgroundResource(R.drawable.icon_accompany_voice_play)
            binding.svgaImage.stopAnimation()
            binding.svgaImage.stepToFrame(0)
            binding.tagTextCustomFont.text = ResHelper.getString4(R.string.text_accompany_voice_duration, model.audioDuration)
            // Reports the click before handing the views to the listener, which plays or stops the
            // sample depending on what is playing now.
            binding.rootLayout.setOnClickListener {
                val pos = adapterPosition - if (viewModel?.hasHallsBar() == true) 2 else 1
                IxtaRiaStatReporter
                        .reportAccompanyPlayerClick(model, viewModel?.currentGameType ?: -2, 2, pos, pos / 20 + 1)

                onVoiceRelatedListener.playGiftAnimation(binding.badgeImage, binding.svgaImage, binding.tagTextCustomFont, model.audioUrl, model.audioDuration)
            }
        }

    }

    /**
     * Adds 4.intToPx() of space to the right of each label chip and none on the other sides.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 4.intToPx(), 0)
        }
    }

}
