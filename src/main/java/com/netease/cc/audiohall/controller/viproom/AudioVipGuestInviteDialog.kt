/*
 * Shows a centered invitation card for one guest, built from an invitation object passed in
 * through the fragment arguments. newInstance puts the invitation into a Bundle. onViewCreated
 * first looks up the views and locks the dialog against back presses and outside taps. It then
 * reads the arguments and fills in the avatar, nickname, account, wealth level card, gift wall and
 * noble card background. A once-per-second countdown rewrites the response button label and closes
 * the dialog when it reaches zero. Tapping the response button dismisses the dialog and hands the
 * invitation to listener.onAccept.
 */
package com.netease.cc.audiohall.controller.viproom

import io.reactivex.disposables.Disposable
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterButton

import com.netease.cc.audiohall.R
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.DialogHelper as CommonDialog
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.room.view.AudioLevelFlipCardsLayout
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.util.ImageLoaderUtil

import app.ui.common.StringUtils

import app.util6.CollectionUtils
import app.util6.ResHelper

import chat.share.model.MessageInfo

import io.reactivex.Observable as h
import java.util.concurrent.TimeUnit

import dialog.DialogHelper

import com.netease.cc.solnenia.controller.viproom.AudioVipToGuestInvitation
import vip.GuestInviteListener

import webbrowser.WebBrowserUtil

import feature.FeatureSwitch

class AudioVipGuestInviteDialog : BaseDialogFragment() {
    companion object {
        private const val TAG = "dq-vip-AudioVipGuestInviteDialog"
        private const val KEY_INFO = "key_info"
        /**
         * The invitation is kept in the arguments so a re-created fragment can read it back. A
         * null invitation is stored as null, and then bindGuestInvitation leaves every view at its
         * layout default.
         */
        fun newInstance(guestInvitation: AudioVipToGuestInvitation?): AudioVipGuestInviteDialog {
            val bundle = Bundle()
            bundle.putSerializable(KEY_INFO, guestInvitation)
            val dialog = AudioVipGuestInviteDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var rootView: View
    private lateinit var userAvatarView: ImageView
    private lateinit var nicknameText: TextView
    private lateinit var ccAccountText: TextView
    private lateinit var userLevelCard: AudioLevelFlipCardsLayout
    private lateinit var giftLightedRoot: View
    private lateinit var giftLightedLevelIcon: ImageView
    private lateinit var giftLightedTitle: TextView
    private lateinit var giftIcon1: ImageFilterButton
    private lateinit var giftIcon2: ImageFilterButton
    private lateinit var giftIcon3: ImageFilterButton
    private lateinit var guestResponseText: TextView
    private lateinit var closeButton: View
    private lateinit var vipCardBackground: View

    /**
     * Read from the arguments in bindGuestInvitation and passed unchanged to onAccept.
     */
    private var guestInvitation: AudioVipToGuestInvitation? = null
    /**
     * Holds at most one running countdown: startCountDown cancels any earlier one, and
     * cancelCountDown sets this back to null after disposing it.
     */
    private var countDownSubscription: Disposable? = null

    /**
     * Set by the caller and not stored in the arguments, so it is null after the fragment is
     * re-created. In that case accepting only dismisses the dialog.
     */
    var listener: GuestInviteListener? = null

    @SuppressLint("SetTextI18n")
    private fun bindGuestInvitation() {
        // Without arguments nothing is bound, and the views keep their layout defaults.
        val bundle = arguments ?: return
        guestInvitation = bundle.getSerializable(KEY_INFO) as AudioVipToGuestInvitation?
        guestInvitation?.let { data ->
            ImageLoaderUtil.loadAvatarWithFallback(
                context,
                userAvatarView,
                data.purl,
                0,
                R.drawable.default_icon
            )
            nicknameText.text = data.nickname
            val gender = data.getGenderRes()
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size. A null gender drawable clears the end drawable.
            gender?.setBounds(0, 0, gender.minimumWidth, gender.minimumHeight)
            nicknameText.setCompoundDrawables(null, null, gender, null)

            ccAccountText.text =
                ResHelper.getString4(R.string.cc_audio_vip_user_cc, data.cuteid.toString())
            // A countdown of zero or less starts nothing, so the dialog then stays open until it
            // is closed or accepted.
            startCountDown(data.countdown)

            vipCardBackground.background =
                ResHelper.getDrawable4(FeatureSwitch.getNobleCardBg(data.noble))
            vipCardBackground.visibility = View.VISIBLE
        }
        // Packs the wealth data into a MessageInfo for the level card: exp goes to startTime,
        // level to type, icon to text, upgrade exp to endTime and the invitation uid to
        // titleResId.
        guestInvitation?.wealth_info?.let { wealthInfo ->
            val levelCardInfo = MessageInfo().apply {
                sourceId = 1
                startTime = wealthInfo.exp
                type = wealthInfo.lv
                text = wealthInfo.lv_icon
                endTime = wealthInfo.upgrade_exp.toLong()
                titleResId = guestInvitation!!.uid
            }
            userLevelCard.setWealthLevelInfo(levelCardInfo)
        }
        guestInvitation?.gift_info?.let { giftInfo ->
            if (giftInfo.count > 0) {
                giftLightedTitle.text = "礼物墙 ${StringUtils.formatCount(giftInfo.count.toLong())}"
            }
            // An empty URL attaches no click listener. Otherwise a tap opens the URL in a
            // half-size, cancelable web dialog.
            if (StringUtils.isNotEmpty(giftInfo.web_url)) {
                giftLightedRoot.setOnClickListener {
                    val bundle = WebBrowserBundle()
                    bundle.setLink(giftInfo.web_url)
                    bundle.setHalfSize(true)
                    WebBrowserUtil.showDialogCancelable(activity, bundle)
                }
            }
            if (CollectionUtils.isNotEmpty(giftInfo.icons)) {
                giftInfo.icons?.takeIf { it.isNotEmpty() }?.let { gifts ->
                    val maxIcons = Math.min(3, gifts.size)
                    for (i in 0 until maxIcons) {
                        when (i) {
                            0 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(
                                    gifts[0], giftIcon1
                                )
                                giftIcon1.visibility = View.VISIBLE
                            }
                            1 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(
                                    gifts[1], giftIcon2
                                )
                                giftIcon2.visibility = View.VISIBLE
                            }
                            2 -> {
                                ImgLoadUtils.displayWithDefaultPlaceholder(
                                    gifts[2], giftIcon3
                                )
                                giftIcon3.visibility = View.VISIBLE
                            }
                        }
                    }
                }

            }
        }
    }

    private fun bindViews(view: View) {
        rootView = view.findViewById<View>(R.id.root_vip_guest_invite)
        userAvatarView = view.findViewById<ImageView>(R.id.iv_user_avatar)
        nicknameText = view.findViewById<TextView>(R.id.tv_user_nickname)
        ccAccountText = view.findViewById<TextView>(R.id.tv_user_cc_account)
        userLevelCard = view.findViewById<AudioLevelFlipCardsLayout>(R.id.audio_user_level_card)
        giftLightedRoot = view.findViewById(R.id.root_user_gift_lighted_view)
        giftLightedLevelIcon = view.findViewById(R.id.gift_lighted_level_icon)
        giftLightedTitle = view.findViewById(R.id.tv_gift_lighted_title)
        giftIcon1 = view.findViewById(R.id.image_gift_lighted1)
        giftIcon2 = view.findViewById(R.id.image_gift_lighted2)
        giftIcon3 = view.findViewById(R.id.image_gift_lighted3)
        guestResponseText = view.findViewById(R.id.tv_guest_response_ta)
        closeButton = view.findViewById<View>(R.id.iv_close_user_invite)
        vipCardBackground = view.findViewById(R.id.view_bg_vip_card_view)
        // dismissSelf runs before onAccept, so the countdown is already disposed when the listener
        // acts.
        guestResponseText.setOnClickListener {
            dismissSelf()
            listener?.onAccept(guestInvitation)

        }
        closeButton.setOnClickListener { dismissSelf() }
    }

    private fun startCountDown(countdownSeconds: Int) {
        if (countdownSeconds <= 0) {
            return
        }
        Logger.debug(TAG, "startCountDownTimer  =$countdownSeconds")
        cancelCountDown()
        // Example with countdownSeconds 3: interval emits 0, 1, 2, 3, starting at once and then
        // once a second; take(4) stops after those four. The map turns them into 3, 2, 1, 0. The
        // values 3 to 1 update the label, and 0 dismisses the dialog about three seconds after the
        // start.
        val totalSeconds = countdownSeconds * 1L
        // Emits the remaining seconds, from totalSeconds down to 0
        countDownSubscription = h.interval(0L, 1L, TimeUnit.SECONDS).take(1L + totalSeconds).map {
            totalSeconds - it
        }.compose(RxTransformers.getComputationTransformer()).subscribe {
            Logger.debug(TAG, "count down =$it")
            if (it >= 1L) {
                guestResponseText.text =
                    ResHelper.getString4(R.string.cc_audio_vip_user_response_ta, it)
            } else {
                dismissSelf()
            }
        }
    }

    /**
     * Does nothing when no countdown is running.
     */
    private fun cancelCountDown() {
        countDownSubscription?.let {
            RxUtils.disposeAll(it)
            countDownSubscription = null
        }
    }

    /**
     * Disposes the countdown before dismissing, so a later tick cannot write to the label or call
     * dismiss a second time.
     */
    fun dismissSelf() {
        cancelCountDown()
        DialogHelper.dismiss(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no arguments a plain Dialog is built. The !! throws if the fragment has no
        // activity.
        return if (arguments == null)
            Dialog(activity!!)
        else
            CommonDialog.Builder().setActivity(this.activity).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setStyle(CommonDialog.FALLBACK_THEME)
                .setGravity(Gravity.CENTER).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cc_layout_audio_vip_guest_invite_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // With cancel and outside-touch turned off, the dialog closes only through the close
        // button, accepting, or the countdown ending. The transparent window background leaves
        // only the layout's own background visible.
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Must run after bindViews, because it writes to the lateinit views that bindViews
        // assigns.
        bindGuestInvitation()
    }

    /**
     * Stops the countdown before the views are torn down, so later ticks do not touch views that
     * are gone.
     */
    override fun onDestroyView() {
        cancelCountDown()
        super.onDestroyView()
    }
}
