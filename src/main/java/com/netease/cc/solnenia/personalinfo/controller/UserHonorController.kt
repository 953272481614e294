/*
 * Fills the honor area of the personal-info dialog from one AudioUserInfoModel: a styled ID badge,
 * the VIP badge, wealth and active level cards, and the charm rank, medal count and
 * gift-collection count, the last two with up to three icons each. bindUserInfo is the only entry
 * point and calls four private binders in a fixed order. Each binder reads only its own part of
 * the model and skips any part that is null, empty or zero, so those views keep their layout
 * defaults. The click handlers set here record the click or open a web dialog, and all of them
 * except the ID badge handler then dismiss the host dialog.
 */
package com.netease.cc.solnenia.personalinfo.controller

import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.common.StringUtils
import ui.intToPx
import app.util6.CollectionUtils
import app.util6.ResHelper
import chat.share.model.MessageInfo
import com.netease.cc.activity.honornum.utils.BeautifulIdUtil
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.solnenia.personalinfo.model.CharmInfo
import com.netease.cc.solnenia.personalinfo.model.GiftCollectionInfo
import com.netease.cc.solnenia.personalinfo.model.MedalInfo
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.util.ViewUtils
import stat.StatTracker
import javax.inject.Inject
import webbrowser.WebBrowserUtil
import feature.FeatureSwitch

/**
 * 用户荣誉信息展示
 * <ul>
 *  <li>靓号</li>
 *  <li>VIP等级</li>
 *  <li>财富等级，活跃等级</li>
 *  <li>魅力值排名，勋章，礼物收藏</li>
 * </ul>
 */
@FragmentScope
class UserHonorController @Inject constructor(host: AudioPersonalInfoDialogFragment): BaseUserInfoController(host) {

    /**
     * 设置VIP等级
     */
    private fun bindVipLevel(userInfoModel: AudioUserInfoModel) {
        // The badge is swapped in and the text restyled only for a positive VIP level; for 0 or
        // below the layout stays as it is.
        if (userInfoModel.vip_lv > 0) {
            binding.dividerBottom.background =
                ResHelper.getDrawable4(FeatureSwitch.getVipBadgeRes(userInfoModel.vip_lv))
            binding.dividerBottom.visibility = View.VISIBLE
            // While a VIP badge is shown, panelFive is narrowed to 58dp, converted to pixels.
            ViewUtils.setViewWidth(binding.panelFive, intToPx(58))
            binding.coinText.text = FeatureSwitch.getVipLevelText(userInfoModel.vip_lv)
            binding.coinText.textSize = 10f
            (binding.coinText.layoutParams as ConstraintLayout.LayoutParams).apply {
                horizontalBias = 0f
                marginStart = intToPx(2)
                binding.coinText.layoutParams = this
            }
        }
        // The listener is set outside the level check, so panelSix reacts to taps even when vip_lv
        // is 0.
        binding.panelSix.setOnClickListener { onVipLevelClicked(userInfoModel, this, it) }
    }

    /**
     * Records the click with the current VIP level, reports it with the viewed user's uid, then
     * closes the dialog.
     */
    private fun onVipLevelClicked(userInfoModel: AudioUserInfoModel, controller: UserHonorController, view: View? ) {
        FeatureSwitch.recordVipClick(userInfoModel.vip_lv)
        StatTracker.reportClick("", controller.host.userUid)
        controller.host.dismissAllowingStateLoss()
    }

    /**
     * 设置靓号图标，VIP用户或财富等级不低于20时展示
     */
    private fun bindCuteIdBadge(userInfoModel: AudioUserInfoModel) {
        // The badge drawable is built from the uid and cuteidgrade; a null drawable skips all
        // styling, so noteText keeps its plain look and gets no listener.
        BeautifulIdUtil.getBeautifulIdDrawable(
            userInfoModel.uid.toString(),
            userInfoModel.cuteidgrade, false, true
        )?.let { badgeDrawable ->
            if (userInfoModel.vip_lv > 0 || (userInfoModel.wealth_info?.lv ?: 0) >= 20) {
                // The badge needs a VIP level or a wealth level of at least 20, and a missing
                // wealth_info counts as 0. For example, vip_lv 0 with wealth lv 19 shows nothing,
                // while lv 20 shows the badge. The gradient shader is sized from the measured
                // width of the cuteid text.
                binding.noteText.paint.run {
                    shader = BeautifulIdUtil.createGradientShader(measureText(userInfoModel.cuteid.toString()))
                }
                binding.noteText.typeface = Typeface.DEFAULT_BOLD
                // The badge goes on the right side of the text at its intrinsic size.
                binding.noteText.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null)
                binding.noteText.setOnClickListener { onCuteIdBadgeClicked(this, userInfoModel, it) }
            }
        }
    }

    /**
     * Opens the ID entry with the host's activity and child fragment manager; unlike the other
     * handlers in this class it leaves the dialog open.
     */
    private fun onCuteIdBadgeClicked(controller: UserHonorController, userInfoModel: AudioUserInfoModel, view: View?) {
        BeautifulIdUtil.openBeautifulIdEntry(
            controller.host.activity,
            controller.host.childFragmentManager,
            userInfoModel.uid.toString(), ""
        )
    }

    /**
     * 设置财富等级和活跃等级
     */
    private fun bindLevelInfo(userInfoModel: AudioUserInfoModel) {
        // Each level is packed into a MessageInfo for the flip cards, reusing its general fields:
        // startTime holds the current exp, endTime the exp to upgrade, type the level, text the
        // icon and titleResId the viewed uid. sourceId is 1 here and 2 in the active block.
        userInfoModel.wealth_info?.let {
            val wealthLevelInfo = MessageInfo().apply {
                sourceId = 1
                startTime = it.exp
                type = it.lv
                text = it.lv_icon
                endTime = it.upgrade_exp
                titleResId = host.userUid
            }
            binding.flipCards.setWealthLevelInfo(wealthLevelInfo)
        }

        // This block is independent of the wealth block; a null userlevel leaves the active card
        // untouched.
        userInfoModel.userlevel?.let {
            val activeLevelInfo = MessageInfo().apply {
                sourceId = 2
                startTime = it.exp
                type = it.level
                text = it.icon
                endTime = it.up_exp
                titleResId = host.userUid
            }
            binding.flipCards.setActiveLevelInfo(activeLevelInfo)
        }
    }

    /**
     * 设置魅力值、勋章、礼物收藏信息及其跳转链接
     */
    private fun bindCharmAndMedalInfo(userInfoModel: AudioUserInfoModel) {
        //设置魅力值排名
        userInfoModel.charm_info?.let {
            // The charm panel becomes clickable only when page_url has text; the rank replaces
            // titleText only when it is positive.
            if (StringUtils.hasText(it.page_url)) {
                binding.panelOne.setOnClickListener { view -> onCharmInfoClicked(this, it, view) }
            }
            if (it.rank > 0) {
                binding.titleText.text = "${it.rank}"
            }
        }

        //设置勋章信息，最多展示3个图标
        userInfoModel.medal_info?.let { medal ->
            val count = medal.count
            // The medal count is written to rankText, formatted by StringUtils.formatNumber; a
            // count of 0 leaves the existing text.
            if (count > 0) {
                binding.rankText.text = "${StringUtils.formatNumber(count.toLong())}"
            }
            if (StringUtils.hasText(medal.page_url)) {
                binding.panelFour.setOnClickListener { onMedalInfoClicked(this, medal, it) }
            }
            // The loop runs min(3, size) times, so 5 medals fill buttonFour to buttonSix, while 2
            // fill only buttonFour and buttonFive and leave buttonSix at its layout visibility.
            if (CollectionUtils.isNotEmpty(medal.list)) {
                medal.list?.takeIf { it.size > 0 }?.let {
                        list ->
                    for (i in 0 until 3.coerceAtMost(list.size)) {
                        when (i) {
                            0 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(
                                    list[0],
                                    binding.buttonFour
                                )
                                binding.buttonFour.visibility = View.VISIBLE
                            }
                            1 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(
                                    list[1],
                                    binding.buttonFive
                                )
                                binding.buttonFive.visibility = View.VISIBLE
                            }
                            2 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(
                                    list[2],
                                    binding.buttonSix
                                )
                                binding.buttonSix.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
        //设置礼物收藏信息，最多展示3个图标
        userInfoModel.giftcollection_info?.let { giftInfo ->
            val count = giftInfo.count

            // Follows the same pattern as the medals, but the count goes to scoreText and the
            // icons go to buttonOne to buttonThree.
            if (count > 0) {
                binding.scoreText.text = "${StringUtils.formatNumber(count.toLong())}"
            }

            if (StringUtils.hasText(giftInfo.web_url)) {
                binding.panelThree.setOnClickListener { onGiftCollectionClicked(this, giftInfo, it) }
            }

            // As with the medals, at most the first three icons are shown; the rest of the list is
            // ignored.
            if (CollectionUtils.isNotEmpty(giftInfo.icons)) {
                giftInfo.icons?.takeIf { it.size > 0 }?.let {
                    list ->
                    for (i in 0 until 3.coerceAtMost(list.size)) {
                        when (i) {
                            0 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(list[0], binding.buttonOne)
                                binding.buttonOne.visibility = View.VISIBLE
                            }
                            1 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(list[1], binding.buttonTwo)
                                binding.buttonTwo.visibility = View.VISIBLE
                            }
                            2 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(list[2], binding.buttonThree)
                                binding.buttonThree.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The three web handlers share one shape: set the section's URL, use half size only when
     * page_style is 2, show the bundle as a cancelable dialog over the host activity, report, then
     * dismiss this dialog. For example, page_style 1 opens the page at full size.
     */
    private fun onGiftCollectionClicked(controller: UserHonorController, giftInfo: GiftCollectionInfo, v: View?) {
        WebBrowserBundle().apply {
            link = giftInfo.web_url
            isHalfSize = (giftInfo.page_style == 2)
            WebBrowserUtil.showDialogCancelable(controller.host.activity, this)
            StatTracker.reportView("")
            controller.host.dismissAllowingStateLoss()
        }
    }

    /**
     * Same steps as the gift handler, but it reports a click with the viewed uid instead of a
     * view.
     */
    private fun onCharmInfoClicked(controller: UserHonorController, charmInfo: CharmInfo, v: View?) {
        WebBrowserBundle().apply {
            link = charmInfo.page_url
            isHalfSize = (charmInfo.page_style == 2)
            WebBrowserUtil.showDialogCancelable(controller.host.activity, this)
            StatTracker.reportClick("", controller.host.userUid)
            controller.host.dismissAllowingStateLoss()
        }
    }

    /**
     * Same steps as the gift handler, using the medal section's URL and page_style.
     */
    private fun onMedalInfoClicked(controller: UserHonorController, medal: MedalInfo, v: View?) {
        WebBrowserBundle().apply {
            link = medal.page_url
            isHalfSize = (medal.page_style == 2)
            WebBrowserUtil.showDialogCancelable(controller.host.activity, this)
            StatTracker.reportView("")
            controller.host.dismissAllowingStateLoss()
        }
    }

    /**
     * Overrides the base binding hook. The four binders write to separate views, so none of them
     * overwrites another's output.
     */
    override fun bindUserInfo(userInfoModel: AudioUserInfoModel) {
        bindCuteIdBadge(userInfoModel)
        bindVipLevel(userInfoModel)
        bindLevelInfo(userInfoModel)
        bindCharmAndMedalInfo(userInfoModel)
    }
}
