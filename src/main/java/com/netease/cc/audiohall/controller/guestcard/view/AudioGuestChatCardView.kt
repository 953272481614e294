/*
 * Shows a guest chat card. updateData fills the avatar, age and message from an
 * AudioGuestPrivateChatCard. show makes the view visible, resets its alpha and slides the card up
 * by animating its bottom margin from zero to a dimension resource. A tap on the card or its reply
 * text hides the view and passes the stored guest uid to the listener given to show. A main-thread
 * Handler holds a delayed hide-and-fade runnable, and all pending posts are dropped when the view
 * detaches.
 */
package com.netease.cc.audiohall.controller.guestcard.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.cc.audiohall.R
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestPrivateChatCard
import com.netease.cc.common.log.Logger
import com.netease.cc.util.ImageLoaderUtil
import app.util6.ResHelper
import listener.AudioGuestChatCardListener

class AudioGuestChatCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : RelativeLayout(context, attrs, defStyle) {
    companion object {
        /**
         * Delay used by scheduleHide, so a posted hide fires five seconds after the last call.
         */
        private const val hideDelayMillis = 5 * 1000L
    }

    /**
     * Bound to the main looper so hideRunnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var wrapAudioGuestChatCard: View
    private lateinit var ivAudioGuestAvatar: ImageView
    private lateinit var ivGuestChatCardArrow: ImageView
    private lateinit var tvAudioGuestAge: TextView
    private lateinit var tvAudioGuestChatContent: TextView
    lateinit var tvAudioGuestChatReply: TextView
    /**
     * Stays 0 until updateData receives a non-null card; clicks report whatever value is held at
     * tap time.
     */
    private var guestUid = 0
    var mCallback: AudioGuestChatCardListener? = null

    /**
     * 底部间距
     */
    private var cardBottomMargin = 0

    /**
     * Blocks a second show animation from starting while one runs; only onAnimationEnd clears it.
     */
    private var isAnimating = false

    /**
     * Sets the view GONE, then animates alpha from 1 to 0 over 500 ms, which is why show resets
     * alpha to 1.
     */
    private val hideRunnable = Runnable {
        hide()
        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animation ->
                alpha = animation.animatedValue as Float
            }
            duration = 500L
        }
        animator.start()
    }

    init {
        bindViews()
    }

    fun bindViews() {
        // Inflating with this as root attaches the layout to this view, so rootView is the view
        // itself and each lookup below searches the inflated children; the non-null assertions
        // fail at construction if an id is absent.
        val rootView = LayoutInflater.from(context).inflate(R.layout.cc_layout_audio_guest_chat_card, this)
        wrapAudioGuestChatCard = rootView.findViewById(R.id.wrap_audio_guest_chat_card)!!
        ivAudioGuestAvatar = rootView.findViewById(R.id.iv_audio_guest_avatar)!!
        ivGuestChatCardArrow = rootView.findViewById(R.id.iv_guest_chat_card_arrow)!!
        tvAudioGuestAge = rootView.findViewById(R.id.tv_audio_guest_age)!!
        tvAudioGuestChatContent = rootView.findViewById(R.id.tv_audio_guest_chat_content)!!
        tvAudioGuestChatReply = rootView.findViewById(R.id.tv_audio_guest_chat_reply)!!

        // The full slide distance that startShowAnimation animates toward.
        cardBottomMargin = ResHelper.getDimensionPixelSize2(R.dimen.audio_guest_chat_card_bottom_margin)
    }

    fun show(eventCallback: AudioGuestChatCardListener?) {
        this.mCallback = eventCallback

        // With a null callback, listeners bound by an earlier show stay attached but find
        // mCallback null, so taps then only hide the card.
        if (mCallback != null) {
            bindClickListeners()
        }

        visibility = VISIBLE
        alpha = 1f // 初始化透明度
        startShowAnimation()
    }

    private fun bindClickListeners() {
        tvAudioGuestChatReply.setOnClickListener {
            hide()

            val uid = guestUid
            mCallback?.onChatClick(uid)
        }
        // The whole card wrapper behaves the same as the reply text: hide first, then report the
        // uid.
        wrapAudioGuestChatCard.setOnClickListener {
            hide()

            val uid = guestUid
            mCallback?.onChatClick(uid)
        }
    }

    fun hide() {
        visibility = GONE
    }

    private fun adjustBottomMargin(bottomMargin: Int) {
        try {
            // The cast assumes the wrapper sits in a ConstraintLayout; any failure is logged and
            // the margin is left unchanged.
            val layoutParams = wrapAudioGuestChatCard.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = bottomMargin
            // Reassigning the params makes the new margin take effect in layout.
            wrapAudioGuestChatCard.layoutParams = layoutParams
        } catch (e: Exception) {
            Logger.error("dq-guest-card", "adjustBottomMargin e=$e")
        }
    }

    private fun scheduleHide() {
        // Removing first keeps at most one pending hide, so each call restarts the five-second
        // window.
        handler.removeCallbacks(hideRunnable)

        handler.postDelayed(hideRunnable, hideDelayMillis)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    fun updateData(cardInfo: AudioGuestPrivateChatCard?) {
        Logger.debug("dq-guest-card", "updateUIByData=${cardInfo}")

        // A null card is ignored and the previous content stays on screen.
        if (cardInfo != null) {
            guestUid = cardInfo.guest_uid

            // Falls back to default_icon when the avatar URL cannot be shown.
            ImageLoaderUtil.loadAvatarWithFallback(
                context, ivAudioGuestAvatar,
                cardInfo.purl, 0,
                R.drawable.default_icon
            )
            tvAudioGuestAge.text = cardInfo.age.toString()
            tvAudioGuestChatContent.text = cardInfo.chat_content
        }
    }

    private fun startShowAnimation() {
        // 如果正在动画中，直接返回
        if (isAnimating) {
            return
        }
        // Starting from margin 0 with cardBottomMargin of, say, 24 px, each frame sets an integer
        // margin between 0 and 24 over 300 ms.
        isAnimating = true

        // 设置初始底部间距（完全收起状态）
        adjustBottomMargin(0)

        // 展开动画
        val showAnimator = ValueAnimator.ofInt(0, cardBottomMargin).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                adjustBottomMargin(value)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false // 动画结束时重置状态
                }

                // Cancel leaves isAnimating set, since only the end callback resets it.
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            duration = 300L
        }
        showAnimator.start()
    }

    /**
     * 箭头更新
     */
    fun setArrowMargin(marginStart: Int, bottomMargin: Int) {
        val layoutParams = ivGuestChatCardArrow.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = marginStart

        // A zero or negative bottomMargin keeps the arrow's existing bottom margin, so
        // setArrowMargin(40, 0) moves it only horizontally.
        if (bottomMargin > 0)
            layoutParams.bottomMargin = bottomMargin

        ivGuestChatCardArrow.layoutParams = layoutParams
    }
}
