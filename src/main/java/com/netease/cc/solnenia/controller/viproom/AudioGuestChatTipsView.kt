/*
 * A card that shows a guest chat tip above the room, with an avatar and a message, and hides
 * itself after a delay. bindUserInfo fills in the avatar, the guest uid and the text, and show
 * then makes the card visible. show lifts the card with a margin animation and restarts an
 * 8-second timer on a main-thread Handler. When the timer fires, the card is hidden and onDismiss
 * is reported. A tap on the card hides it and reports onAction with the bound uid, and the close
 * button only hides it.
 */
package com.netease.cc.solnenia.controller.viproom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util6.ResHelper
import vip.AudioGuestChatCallback
import com.netease.cc.solnenia.R
import com.netease.cc.common.log.Logger
import com.netease.cc.util.ImageLoaderUtil

class AudioGuestChatTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var wrapView: View
    private lateinit var replyView: View
    private lateinit var followerAvatarView: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var followerNameView: TextView
    var mCallback: AudioGuestChatCallback? = null
    /**
     * The target bottom margin for the show animation, read from a dimension resource during
     * inflation.
     */
    private var cardBottomMargin = 0
    /**
     * Set by bindUserInfo and passed to onAction, so it holds the uid from the last info that was
     * bound.
     */
    private var guestUid = 0
    /**
     * True while the lift animation runs; calls to show during that time do not restart the
     * animation.
     */
    private var animating = false

    /**
     * Private to this view, so the removal of every pending message on detach touches only this
     * card's callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        inflateViews()
    }


    /**
     * Only called when show receives a non-null callback. The listeners read mCallback when a
     * click happens, so they always use the latest callback.
     */
    private fun bindClickListeners() {
        wrapView.setOnClickListener {
            hide()
            mCallback?.onAction(guestUid)
        }
        closeButton.setOnClickListener {
            hide()
        }
    }

    /**
     * Auto-dismiss path; it reports onDismiss, which a tap on the close button does not.
     */
    private val hideAction = Runnable {
        hide()
        mCallback?.onDismiss()
    }

    private fun hide() {
        visibility = View.GONE
    }

    /**
     * Works only while wrapView has ConstraintLayout layout params; a failed cast is logged and
     * the margin stays as it was.
     */
    private fun applyBottomMargin(bottomMargin: Int) {
        try {
            val layoutParam = wrapView.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.bottomMargin = bottomMargin
            wrapView.layoutParams = layoutParam
        } catch (e: Exception) {
            Logger.error("dq-guest-card", "adjustBottomMargin e=$e")
        }
    }

    fun inflateViews() {
        // Inflates with this view as the parent, so the card's children are attached directly to
        // this RelativeLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.cc_layout_audio_vip_chat_tips, this)
        wrapView = view.findViewById(R.id.wrap_audio_guest_chat_tips)
        followerAvatarView = view.findViewById(R.id.iv_follower_avatar)
        closeButton = view.findViewById(R.id.iv_close_guest_follow_tips)
        followerNameView = view.findViewById(R.id.tv_follower_name)
        replyView = view.findViewById(R.id.tv_audio_guest_reply)
        cardBottomMargin = ResHelper.getDimensionPixelSize2(R.dimen.audio_guest_chat_card_bottom_margin)
    }

    private fun startShowAnimation() {
        if (animating) {
            return
        }
        animating = true
        // Resets the margin to 0 first, so the card always rises from the bottom edge.
        applyBottomMargin(0)
        // Steps the margin from 0 up to cardBottomMargin over 300 ms, with each frame applied
        // through applyBottomMargin.
        val cardLiftAnimator = ValueAnimator.ofInt(0, cardBottomMargin)
        cardLiftAnimator.addUpdateListener {
            applyBottomMargin(it.animatedValue as Int)
        }
        cardLiftAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // The flag is cleared only when the animation ends.
            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        cardLiftAnimator.setDuration(300).start()
    }

    fun show(callback: AudioGuestChatCallback?) {
        this.mCallback = callback
        if (callback != null) {
            bindClickListeners()
        }
        visibility = View.VISIBLE
        // Restores full opacity in case the card was left partly transparent.
        alpha = 1f
        startShowAnimation()
        // Restarts the timer on every show: a show at 0 s and another at 5 s hide the card at 13
        // s.
        mainHandler.removeCallbacks(hideAction)
        mainHandler.postDelayed(hideAction, DISMISS_DELAY)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending auto-dismiss, so onDismiss is not called after the view leaves the
        // window.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun bindUserInfo(info: AudioVipGuestUserTipsInfo?) {
        // A null info leaves the earlier uid, avatar and text in place.
        info ?: return
        Logger.debug("dq-vip-tips", "updateUIByData=${info.uid}")
        guestUid = info.uid
        ImageLoaderUtil.loadAvatarWithFallback(context, followerAvatarView, info.purl, info.ptype, R.drawable.default_icon)
        // 昵称超过 6 个字符时截断
        val name = info.nickname?.let {
            if (!TextUtils.isEmpty(it) && it.length > 6) {
                it.substring(0, 6)
            } else {
                it
            }
        }
        // The flag decides which message appears: a follow tip shown to the guest, or a note that
        // the guest replied to the user.
        val tips = if (info.isShowToGuest) {
            ResHelper.getString4(R.string.cc_audio_vip_user_follow_tips, name)
        } else {
            ResHelper.getString4(R.string.cc_audio_vip_guest_resp_user_tips, name)
        }
        followerNameView.text = tips
    }


    companion object {
        private const val DISMISS_DELAY = 8000L
    }
}
