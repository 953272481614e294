/*
 * Wires long-press handling onto four views inside one seat layout and drives an animated guide,
 * with a tip, over that seat. A long press does something only while the channel reports
 * isModeSeven: it logs a click event, vibrates briefly, opens the seat user's card and posts
 * DatingStateChangedEvent(true). loadSvga fetches and plays the guide animation, and once it
 * reaches frame 50 with a user present it asks the caller for the tip to show. The user field, set
 * through updateUser, is shared state: clearing it hides the guide and the tip, and the tip and
 * user-card paths do nothing without it.
 */
package solnenia.seat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.Space
import androidx.fragment.app.FragmentActivity
import app.component.ServiceRegistry
import app.notify.TipConfig
import app.stats2.ClickEventJsonBuilder
import svga.SvgaCallback
import app.ui.common.AppContext2
import app.ui.common.DensityUtil
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.common.log.Logger
import com.netease.cc.cui.tip.CBaseTip
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.services.global.GlobalService
import com.netease.cc.svgaplayer.SVGADrawable
import com.netease.cc.svgaplayer.SVGAVideoEntity
import com.netease.cc.user.model.OpenUserCardModel
import com.netease.cc.widget.svgaimageview.CCSVGAImageView
import org.greenrobot.eventbus.EventBus
import svga.cache.SvgaStore

/**
 * seatView must contain all four view ids, because each lookup uses !! and throws at construction
 * if one is missing.
 */
class LongClickSeatGuide(seatView: View, seatIndex: Int) {

    /**
     * Holds whatever the loadSvga callback returned; dismissTip dismisses it through tipRef.
     */
    var tip: TipConfig? = null
    var user: SolneNiaLinkListUserModel? = null


    private val guideView: CCSVGAImageView =
        seatView.findViewById<CCSVGAImageView>(R.id.guide_click_seat_view)!!
    private val userIconCover: Space = seatView.findViewById<Space>(R.id.space_user_icon_cover)!!
    private val danceIcon: View = seatView.findViewById<View>(R.id.iv_user_icon_when_dancing)!!
    private val userIcon = seatView.findViewById<View>(R.id.iv_user_icon)!!
    /**
     * Gives -1 when no user is set, but loadSvga checks user is non-null just before reading it.
     */
    private val seq: Int
        get() = user?.seq ?: -1

    private fun dismissGuideIfEmptyUser() {
        if (user == null) {
            dismissTip()
            hideGuide()
        }
    }

    /**
     * All four views share one handler, so a long press on the guide, the icon cover, the dancing
     * icon or the plain icon behaves the same.
     */
    init {
        guideView.setOnLongClickListener {
            handleLongClick()
        }
        userIconCover.setOnLongClickListener {
            handleLongClick()
        }

        danceIcon.setOnLongClickListener {
            handleLongClick()
        }

        userIcon.setOnLongClickListener {
            handleLongClick()
        }
    }

    /**
     * Returning false outside isModeSeven leaves the press unconsumed; otherwise it returns true
     * after the four steps, consuming it.
     */
    private fun handleLongClick(): Boolean {
        if (!ChannelDataController.getInstance().isModeSeven) {
            return false
        }
        reportClickEvent()
        vibrate()
        openUserCard()
        EventBus.getDefault().post(DatingStateChangedEvent(true))
        return true
    }

    private fun reportClickEvent() {
        ClickEventJsonBuilder.newBuilderForEvent("clk_new_1_13_6")
            .addCommonInfo()
            .addLogFromPage("N13521", "391835")
            .send()
    }

    private fun openUserCard() {
        val activity = AppContext2.getTopActivity()
        // masterUid falls back to 0 when there is no master info.
        val masterUid = if (SolneNiaDataManager.INSTANCE.getMasterInfo() == null) 0 else SolneNiaDataManager.INSTANCE.getMasterInfo().uid
        val user = user
        // With an empty seat no card opens, though the click was already reported and the
        // vibration played.
        if (user == null) {
            return
        }
        val userCardModel = OpenUserCardModel(
            user.uid.toInt(),
            masterUid,
            false,
            false,
            1
        )
        // With no top activity nothing is shown; otherwise the activity is cast to
        // FragmentActivity for showUserCard.
        if (activity != null) {
            val globalService = ServiceRegistry.getService(GlobalService::class.java)
            globalService?.showUserCard(activity as FragmentActivity, userCardModel)
        }
    }

    /**
     * From API 26 this plays a 100 ms one-shot effect at amplitude 8 on the 1 to 255 scale; older
     * versions use the plain 100 ms vibrate.
     */
    private fun vibrate() {
        val systemService = AppContext2.getApplication()
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (systemService.hasVibrator()) {
            Logger.info("AHLongClickSeatGuideUIHelper", "playVibrateEffect")
            if (Build.VERSION.SDK_INT >= 26) {
                systemService.vibrate(
                    VibrationEffect.createOneShot(
                        100,
                        8
                    )
                )
            } else {
                systemService.vibrate(100)
            }
        } else {
            Logger.error("AHLongClickSeatGuideUIHelper", String.format("playVibrateEffect error: %s", systemService))
        }
    }

    /**
     * @param showTips (seq: Int) -> TipConfig
     */
    @SuppressLint("CheckResult")
    fun loadSvga(showTips: (Int) -> TipConfig?) {
        // Captured by the frame callback, so the tip is requested at most once per loadSvga call,
        // even when the animation passes frame 50 again; each new call starts a fresh flag.
        var loaded = false
        SvgaStore.getCache()
            .loadFromUrl(URL_GUIDE_SVGA)
            .subscribe(object : NoErrorConsumer<SVGAVideoEntity>() {
                override fun onNext(svgaVideoEntity: SVGAVideoEntity) {
                    guideView.setImageDrawable(SVGADrawable(svgaVideoEntity))
                    guideView.setCallback(object : SvgaCallback() {
                        override fun onStep(frameIndex: Int, percentage: Double) {
                            super.onStep(frameIndex, percentage)
                            // Show the tip once, when the guide animation reaches frame 50
                            if (frameIndex == 50 && !loaded && user != null) {
                                tip = showTips.invoke(seq)
                                loaded = true
                            }
                        }
                    })
                    guideView.startAnimation()
                    // The guide becomes visible only after a successful load; on error it keeps
                    // its previous visibility and no tip is requested.
                    guideView.visibility = View.VISIBLE
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.warn("AHLongClickSeatGuideUIHelper", "load svga error")
                }
            })
    }

    /**
     * Shifts the guide 17 dp right and 14 dp down; offsetGuideNarrow uses 12 dp and 10 dp.
     */
    fun offsetGuideWide() {
        guideView.translationX = DensityUtil.dpIntToPx(17).toFloat()
        guideView.translationY = DensityUtil.dpIntToPx(14).toFloat()
    }

    fun offsetGuideNarrow() {
        guideView.translationX = DensityUtil.dpIntToPx(12).toFloat()
        guideView.translationY = DensityUtil.dpIntToPx(10).toFloat()
    }

    fun resetGuide() {
        dismissTip()
        hideGuide()
    }

    /**
     * tipRef is cleared only when the referenced tip still exists; if get() returns null the
     * reference stays set.
     */
    fun dismissTip() {
        tip?.tipRef
            ?.let {
                val baseTip: CBaseTip<*>? = it.get()
                if (baseTip != null) {
                    if (baseTip.isShowing) {
                        baseTip.dismiss()
                    }
                    tip?.tipRef = null
                }
            }

    }

    /**
     * Returns early when already GONE, so repeated calls do nothing; otherwise it stops a running
     * animation before hiding the view.
     */
    fun hideGuide() {
        if (guideView.visibility == View.GONE) {
            return
        }
        if (guideView.isAnimating) {
            guideView.stopAnimation()
        }
        guideView.visibility = View.GONE
    }

    /**
     * A non-null user leaves the guide and tip as they are; only null hides both.
     */
    fun updateUser(user: SolneNiaLinkListUserModel?) {
        this.user = user
        dismissGuideIfEmptyUser()
    }

    /**
     * Does what resetGuide does, in the opposite order.
     */
    fun hideAll() {
        hideGuide()
        dismissTip()
    }

    companion object {
        private const val URL_GUIDE_SVGA =
            "http://files.example/file/long_click_seat_guide.svga"
    }
}
