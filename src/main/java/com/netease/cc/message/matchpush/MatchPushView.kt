/*
 * Shows a pop-up card that recommends a live room. bind fills the data-bound layout from a
 * MatchPushModel, loads the avatar, game-type and background images, starts a one-second countdown
 * and wires the close and enter buttons. The countdown's end and both buttons all hide the card
 * through the MsgTouchCtrl created in bind, which also receives the caller's dismiss action. The
 * background image callback runs the caller's onLoaded hook and then starts the looping SVGA
 * animation. Exposure, close and enter events are each reported with the room id and tips.
 */
package com.netease.cc.message.matchpush

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.component.ServiceRegistry
import app.imageload.EmptyImageListener
import app.message.binding.MatchPushViewBinding
import app.room.keys.MobTicketKeys
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import app.ui.common.DensityUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.message.R
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.util.ViewUtils
import com.netease.cc.utils.DeviceInfo
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import java.util.concurrent.TimeUnit
import rom.RomChecker
import org.json.JSONObject

/**
 * 响应【营销弹框】的视图
 */
class MatchPushView(mContext: Context) :
    ConstraintLayout(mContext) {

    companion object {
        private const val TAG = "MatchPushView"
        /**
         * This sits in the companion so the nested ImageLoadCallback, which has no outer-instance
         * reference, can reach the private playSvga through the view it is given.
         */
        private fun playAnimation(view: MatchPushView) {
            view.playSvga()
        }
    }

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this ConstraintLayout during
     * construction.
     */
    private var binding: MatchPushViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_match_push_view, this, true)
    /**
     * A new container is created on every bind call.
     */
    private var listAdapter: ThreeIconViewContainer? = null
    private var countDownDisposable: Disposable? = null
    /**
     * This stays null until bind runs, so hideTouchCtrl and showTouchCtrl do nothing before then.
     */
    private var touchCtrl: MsgTouchCtrl? = null

    init {
        updateTopMargin()
    }

    /**
     * 根据屏幕方向更新距离顶部的距离
     */
    private fun updateTopMargin() {
        // In landscape the card sits flush with the top. In portrait it leaves the status bar
        // height plus 10dp; at density 3.0 that extra is 30px.
        if (DeviceInfo.isLandscapeOrientation2(context)) {
            ViewUtils.setTopMargin(this, 0)
        } else {
            ViewUtils.setTopMargin(this, RomChecker.getStatusBarHeight() + DensityUtil.dpIntToPx(10))
        }

    }

    private fun disposeCountDown() {
        RxUtils.disposeAll(countDownDisposable)
    }

    /**
     * 开启倒计时
     */
    private fun startCountDown(matchPushModel: MatchPushModel) {
        // Cancelling any earlier timer first keeps only one countdown ticking when bind is called
        // again.
        disposeCountDown()
        // Negative values clamp to 0, which gives a single tick at 0 that ends the countdown at
        // once.
        val countDown = maxOf(matchPushModel.countDown * 1L, 0L)
        // interval emits 0, 1, 2 and so on, starting immediately and then once a second.
        // take(countDown + 1) keeps ticks 0 through countDown, so a countDown of 5 shows 5s, 4s,
        // down to 0s over five seconds. The transformer delivers ticks for onCountDownTick, which
        // writes to views.
        countDownDisposable = h.interval(0, 1_000L, TimeUnit.MILLISECONDS)
            .take(countDown + 1L)
            .map { it }
            .compose(RxTransformers.getIoMainTransformer())
            .subscribe { onCountDownTick(countDown, matchPushModel, it) }
    }

    /**
     * 倒计时回调
     */
    private fun onCountDownTick(
        countDown: Long,
        matchPushModel: MatchPushModel,
        tick: Long
    ) {

        // 刷新时间显示
        binding.tvCountDown.text = "${(countDown - tick).toString()}s"
        // On the last tick, when 0s remains, the timer stops, the card hides and a close event
        // with is_auto 1 is sent. This separates it from the manual close, which sends is_auto 0.
        if (tick >= countDown) { // 倒计时结束
            disposeCountDown()
            hideTouchCtrl()
            ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_2_236_1")
                .addMainInfo(ReportInfo().put("is_auto", 1))
                .addOtherInfo(
                    ReportInfo()
                        .put("room_id", matchPushModel.roomId)
                        .put("recommend_tag", matchPushModel.tips)
                )
                .addLogFromPage(
                    "N22117",
                    "501484"
                )
                .send()
        }
    }

    /**
     * Playback stops first so each finished background load restarts the animation rather than
     * stacking it. The SVGA view is only made visible here.
     */
    private fun playSvga() {
        binding.roomLivingSvga.stopAnimation()
        binding.roomLivingSvga.visibility = View.VISIBLE
        binding.roomLivingSvga.setAssetsName("room_living.svga")
        binding.roomLivingSvga.setLoops(-1)
        binding.roomLivingSvga.startAnimation()
    }

    /**
     * The top margin is applied again because landscape and portrait use different offsets.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTopMargin()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping the timer here keeps ticks from updating views and hiding the card after it
        // leaves the window.
        disposeCountDown()
    }

    /**
     * 图先从下载成功回调
     */
    class ImageLoadCallback(val onLoaded: Runnable?, val pushView: MatchPushView) : EmptyImageListener() {
        override fun onLoadComplete(url: String?, view: View?, bitmap: Bitmap?) {
            // This runs only on a completed load, and the caller's hook runs before the animation
            // starts.
            onLoaded?.run()
            playAnimation(pushView)
        }
    }

    /**
     * 关闭按钮的点击处理
     */
    private fun onCancelClick(matchPushModel: MatchPushModel?, view: View) {
        // 播放动画
        hideTouchCtrl()
        // 上报埋点
        ClickEventJsonBuilder.newBuilder()
            .setEventIdAndCommon("clk_new_2_236_1")
            .addMainInfo(ReportInfo().put("is_auto", 0))
            .addOtherInfo(
                ReportInfo()
                    .put("room_id", matchPushModel?.roomId)
                    .put("recommend_tag", matchPushModel?.tips)
            )
            .addLogFromPage(
                "N22117",
                "501484"
            )
            .send()
    }

    /**
     * A null model makes the click do nothing. Otherwise the card hides, the registered
     * GlobalService opens the room with roomId, cid and a key that carries tips, and event _2 is
     * reported.
     */
    private fun onJoinClick(matchPushModel: MatchPushModel?, view: View) {
        matchPushModel?.apply {
            hideTouchCtrl()

            val service: GlobalService? = ServiceRegistry.getService(GlobalService::class.java)
            service?.openSchemeUrl(
                context, roomId, cid, MobTicketKeys.buildKeyInfo(
                    "all-pop-CCyy_appnts-CCyy_appnts-1",
                    JSONObject().put("recommend_tag", tips)
                )
            )
            ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_2_236_2")
                .addLogFromPage(
                    "N22117", "501484"
                )
                .addOtherInfo(
                    ReportInfo().put("room_id", roomId)
                        .put("recommend_tag", tips)
                )
                .send()
        }
    }

    /**
     * 绑定数据，初始化视图
     */
    fun bind(matchPushModel: MatchPushModel?, onDismiss: Runnable?, onLoaded: Runnable?) {
        // The model may be null; it is logged either way.
        Logger.info(TAG, matchPushModel.toString())
        listAdapter = ThreeIconViewContainer(binding.threeIconLayout as ViewGroup)
        binding.model = matchPushModel
        // With a null model there are no images, avatars or countdown. The buttons are still
        // wired, and the close report carries null values.
        matchPushModel?.apply {
            ImgLoadUtils.displayWithDefaultPlaceholder(flagUrl, binding.civAvatar)
            ImgLoadUtils.displayWithDefaultPlaceholder(gameTypePurl, binding.ivGametype)
            listAdapter?.apply {
                showAvatars(extractAvatarUrls(matchPushModel))
            }
            startCountDown(matchPushModel)
        }
        binding.ivCloseBtn.setOnClickListener {
            onCancelClick(matchPushModel, it)
        }
        binding.btnEnterRoom.setOnClickListener {
            onJoinClick(matchPushModel, it)
        }

        // Each bind replaces the touch controller and hands it onDismiss as its hide action.
        touchCtrl = MsgTouchCtrl(binding.matchPushRoot)
        touchCtrl?.setHideAction(onDismiss)

        // onLoaded and the SVGA animation depend on this background load finishing, not on bind.
        ImgLoadUtils.displayWithDefaultsAndCallback(
            matchPushModel?.bgUrl,
            binding.containerBg, ImageLoadCallback(onLoaded, this)
        )

        // 上报弹框曝光
        ClickEventJsonBuilder.newBuilder()
            .setEventIdAndCommon("clk_new_2_236_3")
            .addLogFromPage(
                "N22117",
                "501484"
            ).addOtherInfo(
                ReportInfo().put("room_id", matchPushModel?.roomId)
                    .put("recommend_tag", matchPushModel?.tips)
            )
            .send()
    }

    /**
     * 隐藏拖动控件
     */
    fun hideTouchCtrl() {
        // The close button, the enter button and the countdown's end all call this.
        touchCtrl?.doAnimHiden()
    }

    /**
     * 显示拖动控件
     */
    fun showTouchCtrl() {
        touchCtrl?.doAnimShow()
    }
}
