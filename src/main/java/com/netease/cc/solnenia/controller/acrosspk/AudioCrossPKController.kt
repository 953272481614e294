/*
 * Runs the audio cross-PK room UI: it lazily inflates a container from a ViewStub, positions and
 * attaches the PK layout, and shifts the content and background views around it. A 3-2-1 countdown
 * runs on a one-second Rx interval; when it ends it sets the player stream URL and, after 600 ms,
 * slides the two start-name views in from half the screen width. EventBus START/END countdown
 * effects can trigger that slide at once or end the PK state. The isAnimating and countdownRunning
 * flags stop overlapping runs, and onRegister must run before onEvent can be delivered.
 */
package com.netease.cc.solnenia.controller.acrosspk

import io.reactivex.disposables.Disposable
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent
import com.netease.cc.activity.channel.game.plugin.livelist.util.GameClassifyInfoManager
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.animation.GameSvgaPlayQueue
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.controller.SolneNiaGiftNumController
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.UiTools
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.util.ViewUtils
import com.netease.cc.utils.DeviceInfo
import app.common.ScreenSizeUtils
import app.component.ServiceRegistry
import app.model.flags.IntHolder
import io.reactivex.Observable as h
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.roomcontroller.ControllerRegistry
import app.services.LivePlayerService
import app.tcp.SolneNiaRequests
import app.ui.common.AppContext2
import app.ui.common.DensityUtil
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FragmentScope
class AudioCrossPKController @Inject constructor(registry: ControllerRegistry?) :
    BaseAudioCrossPKController(registry) {

    companion object {
        private const val TAG = "dq-pk-AudioCrossPKController"
        /**
         * Casts the registry lookup, so reading this throws if no controller of this class is
         * registered.
         */
        val instance3: AudioCrossPKController
            get() = RoomController.getController(
                AudioCrossPKController::class.java
            ) as AudioCrossPKController
        /**
         * Converted to pixels once, when the companion is initialised, using the application
         * context.
         */
        val marginTop = DensityUtil.dpToPx(
            AppContext2.getApplication(),
            5f
        ) //每个控件之间间距
    }

    @Inject
    @JvmField
    var hallController: SolneNiaGiftNumController? = null

    private var rootLayout: RelativeLayout? = null
    private var containerLayout: ViewGroup? = null
    private var contentLayout: View? = null
    private var bannerContainer: View? = null
    private var bgView: View? = null
    /**
     * Guards startPkCountdown so a second call while a countdown is showing does nothing.
     */
    private var countdownRunning = false
    /**
     * Set while the start-name slide runs; reset on animation end, on room resume and on destroy.
     */
    private var isAnimating = false
    private var countdownDisposable: Disposable? = null
    private var stubView: ViewStub? = null
    /**
     * Posted with a 600 ms delay by notifyPkStart and cancelled when a START event begins the
     * slide directly.
     */
    private val delayedShowHallInfo = Runnable { startPkStartAnimation() }

    override fun onViewAttached(view: View) {
        super.onViewAttached(view)

        rootLayout = view.findViewById(R.id.root_view)
        contentLayout = view.findViewById(R.id.layout_content)
    }

    override fun addPkLayout2() {
        try {
            // Caches the inflated container, because a ViewStub can be inflated only once and
            // later lookups of the stub would no longer find it in the hierarchy.
            if (containerLayout == null) {
                if (stubView == null) {
                    stubView = rootView.findViewById(R.id.stub_audio_cross_pk_layout)
                }
                // If the stub is not found, the container stays null and inflation is retried on
                // the next call.
                containerLayout = stubView?.inflate() as ViewGroup?
            }
            // Margins are computed and the layout is added only when it is not already a child of
            // the container, which avoids adding it twice.
            if (!isPkLayoutAdded) {
                Logger.debug(TAG, "pk changeAudioCrossPKRelatedUI")
                showPkLayout()
                containerLayout?.addView(pkLayout)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "changeAudioCrossPKRelatedUI error $e")
        }
    }

    override fun changePkBgAndLayout() {
        val pkBgId = R.drawable.cc_ic_audio_cross_pk_seat_bg_red
        bgView?.setBackgroundResource(pkBgId)
        // Hides the hat tip and popup so they do not overlap the PK layout.
        hallController?.apply {
            hideHatTip()
            dismissHatPopup()
        }
        EventBus.getDefault().post(IntHolder(1))
        // Pushes the content down by the PK layout height plus spacing and keeps the banner at the
        // shared top margin.
        applyPkLayoutMargins()
        Logger.info(TAG, "changePKBgAndLayout")
    }

    override fun removePkLayout() {
        try {
            if (containerLayout != null && pkLayout != null && isPkLayoutAdded) {
                containerLayout?.removeView(pkLayout)
                // Puts the content margin back to 0 once the PK layout has been removed.
                resetPkLayout2()
                Logger.warn(TAG, "remove audio cross Pk Layout")
            }
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    override fun clearBackground() {
        // Both the drawable and the resource are cleared so no seat background is left behind.
        bgView?.background = null
        bgView?.setBackgroundResource(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        isAnimating = false
        // Pairs with the registration in onRegister.
        EventBusRegisterUtil.unregister(this)
        clearBackground()
    }

    override fun startPkCountdown() {
        if (countdownRunning || countdownView == null || activity3 == null) {
            return
        }
        Logger.debug(TAG, "pk start countdown")
        // 显示 3.2.1
        countdownRunning = true
        UiTools.setViewVisibility(countdownView, View.VISIBLE)
        // Any earlier subscription is disposed first, so only one interval drives the countdown
        // view.
        disposeCountdown()
        // interval(0, 1s).take(4) emits 0,1,2,3 and map turns them into 3,2,1,0: image 3 shows at
        // once, 2 after 1 s, 1 after 2 s, and at 3 s the value 0 ends the countdown.
        countdownDisposable = h.interval(0, 1, TimeUnit.SECONDS)
            .take(4)
            .map{ 3 - it }
            .compose(RxTransformers.getIoMainTransformer())
            .compose(bindToEnd2<Long>())
            .subscribe {
                if (it == 3L) {
                    UiTools.loadImageByRes(countdownView, R.drawable.img_audio_cross_pk_countdown_3)
                } else if (it == 2L) {
                    UiTools.loadImageByRes(countdownView, R.drawable.img_audio_cross_pk_countdown_2)
                } else if (it == 1L) {
                    UiTools.loadImageByRes(countdownView, R.drawable.img_audio_cross_pk_countdown_1)
                } else {
                    // Hides the view, clears the running flag and starts the PK through
                    // notifyPkStart.
                    endCountdown()
                }
            }
    }

    override fun notifyPkStart() {
        (ServiceRegistry.getService(LivePlayerService::class.java))?.let {
            it.setStreamUrl(pkInfo?.pk_start_url ?: "")
        }
        // Cancelling before posting keeps at most one pending slide, even when notifyPkStart is
        // called repeatedly.
        cancelRunnable(delayedShowHallInfo)
        postRunnableDelayed(delayedShowHallInfo, 600)
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
        bgView =
            rootView?.findViewById(R.id.iv_audio_cross_pk_bg)
        clearBackground()
        bannerContainer =
            rootView?.findViewById(R.id.banner_below_video_container)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Game3DEffectEvent) {
        // Only PK countdown effects matter here; other 3D gift effects are ignored.
        if (event.giftInfo?.type != GameSvgaPlayQueue.Signal.Type.PK_COUNT_DOWN) {
            return
        }
        when (event.type) {
            Game3DEffectEvent.Type.END -> {
                isPkRunning = false
                isAnimating = false
                showPkUiDelayed()
            }
            Game3DEffectEvent.Type.START -> {
                isPkRunning = true
                // The delayed slide is dropped because it starts at once here; the isAnimating
                // guard also blocks a duplicate start.
                cancelRunnable(delayedShowHallInfo)
                startPkStartAnimation()
            }
            else -> return
        }
    }

    override fun onRoomResume() {
        super.onRoomResume()
        isAnimating = false
        // The voice PK state is requested only when the current game id is one of the audio game
        // types.
        showPkGuideIfNeeded()
    }

    private fun showPkGuideIfNeeded() {
        val gameId = GameClassifyInfoManager.getInstance().audioGameTypes
        if (gameId.contains(ChannelDataController.getGameId())) {
            SolneNiaRequests.requestVoicePkState()
        }
    }

    private fun applyBgBottomMargin(bottomMargin: Int) {
        val layoutParams = bgView?.layoutParams as RelativeLayout.LayoutParams?
        layoutParams?.bottomMargin = bottomMargin + seatBgBottomOffset
        bgView?.layoutParams = layoutParams
    }

    override val isPkLayoutAdded: Boolean
        get() = containerLayout != null && pkLayout != null && containerLayout?.indexOfChild(pkLayout) != -1

    private fun computeBottomMargin(): Int {
        val bottomMargin: Int
        val service = ServiceRegistry.getService(GlobalService::class.java)
        // With GlobalService, space is getRoomType() minus dialog height minus video top margin;
        // otherwise it is the root's measured height, or 0 if the root is missing.
        bottomMargin = if (service != null) {
            service.getRoomType() - ScreenSizeUtils.getDialogHeight() - ChannelDataController.getInstance().getVideoMarginTop()
        } else {
            rootLayout?.measuredHeight ?: 0
        }
        // For example, a measured root height of 1600 with pkLayoutHeight 300 gives a bottom
        // margin of 1300.
        return bottomMargin - pkLayoutHeight
    }

    private fun applyPkLayoutMargins() {
        ViewUtils.setViewMarginTop(contentLayout, pkLayoutHeight + pkLayoutSpacing)
        ViewUtils.setViewMarginTop(bannerContainer, marginTop)
    }

    private fun resetPkLayout2() {
        ViewUtils.setViewMarginTop(contentLayout, 0)
        ViewUtils.setViewMarginTop(bannerContainer, marginTop)
    }

    private fun showPkLayout() {
        val containerBottomMargin = computeBottomMargin()
        // Anchors the PK layout to the bottom of its parent, with the computed margin below it.
        val rlpPkContainer = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        rlpPkContainer.gravity = Gravity.BOTTOM
        rlpPkContainer.bottomMargin = containerBottomMargin
        pkLayout?.layoutParams = rlpPkContainer
        ViewUtils.setViewBottomMargin(pkLayout, containerBottomMargin)
        // When the PK layout is GONE, this marks the PK bar as visible.
        if (UiTools.isVisibility(pkLayout, View.GONE)) {
            isPkBarLayoutVisible = true
        }
        applyBgBottomMargin(containerBottomMargin)
    }

    private fun startPkStartAnimation() {
        if (isAnimating) return
        isAnimating = true
        val screenWidth = DeviceInfo.getScreenWidth()
        // For example, a 1080 px wide screen starts the slide at 540.
        val halfScreenWidth = screenWidth / 2
        UiTools.setViewVisibility(leftStartName, View.VISIBLE)
        UiTools.setViewVisibility(rightStartName, View.VISIBLE)
        adjustPkStartAnimMargin(halfScreenWidth)
        // Values run from half the screen width down to -12 and are treated as dp in
        // adjustPkStartAnimMargin, so the two names move toward the center and end overlapping
        // slightly.
        val valueAnimator = ValueAnimator.ofInt(halfScreenWidth, -12)
        valueAnimator.addUpdateListener { animation ->
            adjustPkStartAnimMargin(animation.animatedValue as Int)
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Only the end callback clears the flag; a cancelled animation leaves it set until
                // a resume or destroy.
                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator.duration = 600
        valueAnimator.start()
    }

    private fun adjustPkStartAnimMargin(margin: Int) {
        try {
            val animMargin = DensityUtil.dpToPx(
                activity3,
                margin.toFloat()
            ) //左右间距
            // A missing view or non-RelativeLayout params makes the cast throw; the catch below
            // logs it and the frame is skipped.
            var layoutParams = leftStartName?.layoutParams as RelativeLayout.LayoutParams
            // The left name is moved by its end margin and the right name by its start margin, so
            // they move symmetrically around the center.
            layoutParams.marginEnd = animMargin
            leftStartName?.layoutParams = layoutParams
            layoutParams = rightStartName?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = animMargin
            rightStartName?.layoutParams = layoutParams
        } catch (e: Exception) {
            Logger.error(TAG, "adjustPkStartAnimMargin e=$e")
        }
    }

    private fun endCountdown() {
        UiTools.setViewVisibility(countdownView, View.GONE)
        countdownRunning = false
        notifyPkStart()
    }

    private fun disposeCountdown() {
        countdownDisposable?.apply {
            // Disposes the stored subscription and clears the field, so the next countdown starts
            // fresh.
            RxUtils.disposeAll(this)
            countdownDisposable = null
        }
    }
}
