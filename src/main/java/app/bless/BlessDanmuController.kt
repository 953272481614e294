/*
 * Shows queued bless messages one at a time as a banner that slides in from the right, rests
 * centred, then slides off to the left. Each SID42379Event with cid 0x8002 is parsed into a
 * BlessDanmuModel and offered to the queue. showNext polls one model only while no animation runs,
 * inflates the stub once, binds the views and starts the animator set. The end listener hides the
 * banner, clears the busy flag and posts MSG_NEXT, so the queue drains in order. onViewCreated
 * must run first, since it finds the stub and registers for events; onDetach clears the queue and
 * stops the animation.
 */
package app.bless

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.databinding.ViewBlessMsgDanmuBannerBinding
import handler.MainHandler
import app.room.di.ViewRoomController
import app.roomcontroller.ControllerRegistry
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.R
import com.netease.cc.activity.channel.game.gameroomcontrollers.bless.BlessDanmuModel
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID42379Event
import com.netease.cc.common.ui.UiTools
import com.netease.cc.common.utils.SpanUtils
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.util.CcSchemeParseHelper
import com.netease.cc.utils.JsonModel
import java.util.concurrent.LinkedBlockingQueue
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentScope
class BlessDanmuController @Inject constructor(coontainer: ControllerRegistry) : ViewRoomController(coontainer) {
    /**
     * Set on first inflation and kept afterwards; while it is null, binding and playing do
     * nothing.
     */
    private var binding: ViewBlessMsgDanmuBannerBinding? = null
    private lateinit var bannerViewStub: ViewStub
    /**
     * Built once and reused for every message, so it keeps animating the first inflated root.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Events add to the tail and showNext takes from the head, so messages show in arrival order
     * and none is dropped while another plays.
     */
    private val messageQueue = LinkedBlockingQueue<BlessDanmuModel>()

    /**
     * True from the start of playAnimation until the end listener runs; it keeps showNext from
     * starting a second banner over a running one.
     */
    private var animating = false

    /**
     * MSG_NEXT is the only message it acts on.
     */
    private val handler = MainHandler {
        if (it.what == MSG_NEXT) {
            showNext()
        }
        false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID42379Event) {
        if (event.cid == 0x8002) {
            Logger.info(TAG, "42379_8002 = %s", event)
            // A null payload or a model that fails to parse is ignored, and nothing is queued.
            if (event.optSuccData() != null) {
                val model = JsonModel.parseObject(event.optSuccData(), BlessDanmuModel::class.java)
                if (model != null) {
                    enqueue(model)
                }
            }
        }
    }

    private fun enqueue(model: BlessDanmuModel) {
        messageQueue.offer(model)
        // Starts the new message at once if the banner is idle; otherwise it waits in the queue
        // until the end listener posts MSG_NEXT.
        showNext()
    }

    private fun bindModel(model: BlessDanmuModel) {
        binding?.let { binding ->
            bindPerson(model.user_left, binding.leftAvatar, binding.leftNameText, model.nickname_color)

            bindPerson(model.user_right, binding.rightAvatar, binding.rightNameText, model.nickname_color)

            val faceBgUrl = model.face_bg_url
            if (faceBgUrl != null) {
                // An empty URL hides both badges, while a null URL leaves them as the previous
                // message set them.
                if (faceBgUrl.isEmpty()) {
                    UiTools.setViewVisibility(binding.leftBadge, View.GONE)
                    UiTools.setViewVisibility(binding.centerBadge, View.GONE)
                } else {
                    UiTools.setViewVisibility(binding.leftBadge, View.VISIBLE)
                    UiTools.setViewVisibility(binding.centerBadge, View.VISIBLE)
                    ImgLoadUtils.displayWithDefaultPlaceholder(faceBgUrl, binding.centerBadge)
                    ImgLoadUtils.displayWithDefaultPlaceholder(faceBgUrl, binding.leftBadge)
                }
            }

            // A null or empty URL leaves the right badge showing its previous image.
            model.bg_url?.takeIf { it.isNotEmpty() }?.let {
                ImgLoadUtils.displayWithDefaultPlaceholder(it, binding.rightBadge)
            }

            with(binding.blessText) {
                this.text = buildMessage(model.fromnick, model.desc_color, model.jump_link_color)
            }

            playAnimation(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@BlessDanmuController.let {
                        it.binding?.root?.let { view -> UiTools.setViewVisibility(view, View.GONE) }
                        animating = false
                        // Drops any pending MSG_NEXT first, so at most one is queued. The flag is
                        // cleared before posting so that showNext goes ahead.
                        handler.removeCallbacksAndMessages(null)
                        handler.sendEmptyMessage(MSG_NEXT)
                    }
                }
            })

            // Set again on each bind, so a click opens the room of the message now on screen.
            binding.root.setOnClickListener { onBannerClick(model, it) }
        }
    }

    private fun inflateBanner() {
        // A ViewStub leaves its parent once inflated, so this inflates only once. If hostFragment
        // is null, binding stays null and the message just polled is not shown.
        if (bannerViewStub.parent != null) {
            if (hostFragment != null) {
                binding = ViewBlessMsgDanmuBannerBinding.bind(bannerViewStub.inflate())
                binding?.rightBadge?.setBackgroundColor(0x123456)
            }
        }
    }

    private fun showNext() {
        // Returns without polling, so the waiting model stays in the queue.
        if (animating) {
            return
        }

        messageQueue.poll()?.let {
            inflateBanner()
            bindModel(it)
        }
    }

    private fun playAnimation(listener: Animator.AnimatorListener?) {
        binding?.let {
            UiTools.setViewVisibility(it.root, View.VISIBLE)
            val screenWidth = ResHelper.getScreenWidth()
            val bannerWidth = getBannerWidth()
            // Stops any run still in progress before the set is started again.
            animatorSet?.cancel()
            var animatorSet = animatorSet
            // The listener is attached only when the set is first built; listeners passed on later
            // calls are ignored. The first one still drives the queue for every message.
            if (animatorSet == null) {
                animatorSet = AnimatorSet()
                this.animatorSet = animatorSet

                // With a 1080 px screen and a 600 px banner, it slides from 1080 (off screen to
                // the right) to 240, which centres it. It then moves to -600, off the left edge.
                val showAnimator = ObjectAnimator
                        .ofFloat(it.root, "translationX", screenWidth.toFloat(), (screenWidth - bannerWidth) * 0.5f)
                        .setDuration(SHOW_DURATION)
                showAnimator.interpolator = AccelerateDecelerateInterpolator()

                val hideAnimator = ObjectAnimator
                        .ofFloat(it.root, "translationX", (screenWidth - bannerWidth) * 0.5f, -bannerWidth)
                        .setDuration(HIDE_DURATION)
                // The hide part starts after the show part ends and then waits this delay. One
                // message therefore takes 1500 + 4000 + 1500 = 7000 ms.
                hideAnimator.startDelay = HIDE_DELAY
                hideAnimator.interpolator = AccelerateDecelerateInterpolator()

                animatorSet.play(showAnimator).before(hideAnimator)
                listener?.let { l ->
                    animatorSet.addListener(l)
                }
            }
            animatorSet.start()
            animating = true

            // This runs once each time a banner starts playing.
            ClickReporter.INSTANCE.trackClickTen()
        }
    }

    fun getBannerWidth(): Float {
        return ResHelper.getDimension2(R.dimen.width_bless_banner)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bannerViewStub = view.findViewById<ViewStub>(R.id.viewstub_bless_banner)!!
        EventBusRegisterUtil.register(this)
    }

    override fun onDetach() {
        super.onDetach()

        // Removes messages that have not been shown yet, so none is started after detach.
        messageQueue.clear()

        EventBusRegisterUtil.unregister(this)

        animatorSet?.cancel()

        // Called after the cancel above. A MSG_NEXT posted by the end listener then does not start
        // another banner.
        handler.disable()

        binding?.unbind()
    }

    companion object {
        const val SHOW_DURATION = 1500L
        const val HIDE_DURATION = 1500L
        const val HIDE_DELAY = 4000L
        const val MSG_NEXT = 2
        const val TAG = "BlessDanmuController"
        const val JOIN_ROOM_SCHEME = "cc://join-room/"
        const val MOTIVE_JSON = "{\"info\":{},\"key\":\"all-room-spq-yyCPbdmyytq-1\"}"

        /**
         * The colours are hex strings without '#'; for example, "FF8800" is parsed as "#FF8800".
         * The nickname is truncated with StringUtils.truncate to 5, and the link text follows it
         * in its own colour.
         */
        private  fun buildMessage(nickname: String, nicknameColor: String, linkColor: String): SpannableStringBuilder {
            val msg = ResHelper.getFormattedString(R.string.text_bless_msg1, StringUtils.truncate(nickname, 5))
            val linkMsg = ResHelper.getFormattedString(R.string.text_bless_msg_link)

            return SpanUtils()
                    .append(msg)
                    .setForegroundColor(StringUtils.parseColor("#$nicknameColor"))
                    .append(linkMsg)
                    .setForegroundColor(StringUtils.parseColor("#$linkColor"))
                    .create()

        }

        private fun onBannerClick(model: BlessDanmuModel, v: View) {
            CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), JOIN_ROOM_SCHEME + model.roomid + "/" + model.cid + "?motive=$MOTIVE_JSON")
            ClickReporter.INSTANCE.trackClickNine()
        }

        private fun bindPerson(person: BlessDanmuModel.BlessPersonMode?, avatar: ImageView, nicknameTv: TextView, nicknameColor: String?) {
            // A null person leaves the avatar and name as they were, but the colour below is still
            // applied.
            if (person != null) {
                if (person.purl != null) {
                    if (person.purl!!.isEmpty()) {
                        UiTools.setViewVisibility(avatar, View.GONE)
                    } else {
                        UiTools.setViewVisibility(avatar, View.VISIBLE)
                        ImgLoadUtils.displayWithDefaultPlaceholder(person.purl!!, avatar)
                    }
                }
            }

            if (person != null) {
                if (person.nickname != null) {
                    if (person.nickname!!.isEmpty()) {
                        UiTools.setViewVisibility(nicknameTv, View.GONE)
                    } else {
                        UiTools.setViewVisibility(nicknameTv, View.VISIBLE)
                        nicknameTv.text = StringUtils.truncate(person.nickname!!, 5)
                    }
                }
            }
            if (nicknameColor != null) {
                nicknameTv.setTextColor(StringUtils.parseColor("#$nicknameColor"))
            }
        }
    }
}
