/*
 * Fills the profile part of the personal-info dialog from an AudioUserInfoModel: a role label, an
 * anchor photo carousel, text rows, a stamp icon with an expiry tip, a pendant effect and a
 * protector avatar. bindUserInfo hands the model to each bind method. bindUserRole runs when the
 * binding is created and again on certain SolneNiaEvent types. The carousel state lives in
 * photoPosition, which the auto-play runnable, swipe handling and Counter events all share; each
 * write to it checks the matching indicator button. On destroy, the pending auto-play post is
 * removed and any open tip is dismissed along with its countdown.
 */
package com.netease.cc.solnenia.personalinfo.controller

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.config.SolneNiaConfig
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.UiTools
import com.netease.cc.cui.tip.CBaseTip
import com.netease.cc.cui.tip.CCustomTip
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.user.model.OpenUserCardModel
import com.netease.cc.util.ToastUtil
import app.component.ServiceRegistry
import ui.intToPx
import app.model3.Counter
import app.state2.SolneNiaEvent
import io.reactivex.Observable as h
import solnenia.databinding2.DialogFragmentAudioPersonalInfoBinding
import app.services.UserInfoNavigator
import io.reactivex.disposables.Disposable
import app.ui.common.StringUtils
import stat.StatTracker
import app.util6.CollectionUtils
import app.util6.ResHelper
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The dialog fragment is injected as host once per fragment scope; binding and host come from
 * BaseUserInfoController.
 */
@FragmentScope
class UserProfileController @Inject constructor(
    host: AudioPersonalInfoDialogFragment,
) : BaseUserInfoController(host) {

    init {
        LifeEventBus.bindToLifecycle(this)
    }

    /**
     * The posted carousel step; it is non-null only while auto-play can still be cancelled, and
     * stopAutoPlay clears it.
     */
    private var autoPlayRunnable: Runnable? = null
    /**
     * The subscription of the expiry countdown shown inside the stamp tip; it is disposed on tip
     * dismissal, in dismissTips, and before a new tip opens.
     */
    private var disposable: Disposable? = null
    /**
     * Keeps the photo list so that Counter events can index into it after binding.
     */
    private var anchorPhotos: ArrayList<String>? = null
    private var currentTip: CCustomTip? = null
    /**
     * ACTION_DOWN coordinates, compared on ACTION_UP to tell a horizontal swipe from a tap or a
     * vertical drag.
     */
    private var downX = 0F
    private var downY = 0F

    // Keeps the photo indicator in sync with the shown photo
    private var photoPosition: Int by Delegates.observable(-1) { _, _, position ->
        binding.apply {
            // When the indicator group is hidden or has too few children, the cast fails; that
            // failure and any other one lands in the catch and is only logged, so a position write
            // never throws.
            try {
                ((if (tabGroup.visibility == View.VISIBLE && tabGroup.childCount > position)
                    tabGroup
                else null)
                    ?.getChildAt(position) as RadioButton).isChecked = true
            } catch (e: Exception) {
                Logger.warn("AudioPersonalInfoDialog", e.message)
            }
        }
    }


    override fun onBindingCreated(binding: DialogFragmentAudioPersonalInfoBinding) {
        super.onBindingCreated(binding)
        // The role label depends only on the host uid, not on the user card, so it is bound as
        // soon as the views exist.
        bindUserRole()
    }

    /**
     * Only bindInfoItems adds views (rows in rightColumn); the other steps set images, listeners
     * and visibility on existing views.
     */
    override fun bindUserInfo(userCard: AudioUserInfoModel) {
        bindAnchorPhotos(userCard)
        bindInfoItems(userCard)
        bindStamp(userCard)
        bindPendant(userCard)
        bindProtector(userCard)
    }

    /**
     * Cleared by stopAutoPlay; nothing in this class sets it back to true, so auto-play does not
     * resume once stopped.
     */
    private var autoPlayEnabled = true

    /**
     * Each call appends a new single-line row that is ellipsized at the end, with a 14dp top
     * margin, below the rows already in rightColumn.
     */
    private fun addInfoView(spannableStringBuilder: SpannableStringBuilder) {
        val infoView = TextView(host.context)
        infoView.apply {
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
            setSingleLine(true)
            textSize = 12F
            text = spannableStringBuilder
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        topMargin = 14.intToPx()
                    }
        }
        binding.rightColumn.addView(infoView)
    }

    /**
     * Closes the stamp tip if it is showing and disposes of its countdown, so no tick updates a
     * removed view.
     */
    private fun dismissTips() {
        if (currentTip?.isShowing == true) {
            currentTip?.dismiss()
        }
        disposable?.let {
            RxUtils.disposeAll(it)
            disposable = null
        }
    }

    private fun bindUserRole() {
        // Checks run in this order, so a uid that is both master and host gets the master label;
        // no matching role yields an empty string and hides guardText.
        val role = when {
            SolneNiaDataManager.INSTANCE.isMaster(host.userUid) -> "厅主"
            SolneNiaDataManager.INSTANCE.isHost(host.userUid) -> "主持"
            SolneNiaDataManager.INSTANCE.isManager(host.userUid) -> "厅管理"
            else -> ""
        }
        if (role.isNotEmpty()) {
            binding.guardText.text = ResHelper.getFormattedString(R.string.text_user_role, role)
            binding.guardText.visibility = View.VISIBLE
        } else {
            binding.guardText.visibility = View.GONE
        }
    }


    /**
     * Runs only when a protector with a non-empty head_url exists; otherwise medalCircle and
     * vipIcon keep their current visibility.
     */
    private fun bindProtector(userCard: AudioUserInfoModel) {
        userCard.protector_info
            ?.takeIf { StringUtils.isNotEmpty(it.head_url) }
            ?.let {
                binding.apply {
                    // Tapping the avatar opens the protector's user card, reports the click and
                    // closes this dialog without state loss.
                    medalCircle.setOnClickListener { _ ->
                        ServiceRegistry.getService(GlobalService::class.java)?.showUserCard(host.activity,
                            OpenUserCardModel.newDefaultUserCardModel(it.uid))
                        StatTracker.reportClick("clk_new_12_1_9", host.userUid)
                        host.dismissAllowingStateLoss()
                    }
                    ImgLoadUtils.displayWithDefaultPlaceholder(it.head_url, medalCircle)
                    medalCircle.visibility = View.VISIBLE
                    vipIcon.visibility = View.VISIBLE
                }
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindAnchorPhotos(userCard: AudioUserInfoModel) {
        // Skipped for a null or empty list, which leaves the carousel, the dividers and the
        // one-time toast untouched.
        userCard.anchor_photoes?.takeIf { CollectionUtils.isNotEmpty(it) }?.let { photos ->
            anchorPhotos = photos
            // The factory supplies the two full-size, center-cropped ImageViews that the switcher
            // alternates between.
            binding.switcherView.setFactory {
                val imageView = ImageView(binding.switcherView.context)
                imageView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView
            }
            // Indicators and swipe handling exist only for two or more photos; a single photo is
            // still shown by the runnable but never advances.
            if (photos.size > 1) {
                addPhotoIndicators(photos.size)
                val mTougEventSlop = 4.intToPx()
                binding.switcherView.setOnTouchListener { _, event ->
                    val position = this.photoPosition
                    // photoPosition stays -1 until the first auto-play run, so gestures before any
                    // photo appears fall through unhandled.
                    if (position < 0) return@setOnTouchListener false
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.x;
                            downY = event.y;
                        }
                        MotionEvent.ACTION_UP -> {
                            val upX = event.x
                            val upY = event.y
                            val xStep = upX - downX
                            // A swipe counts only when horizontal travel beats vertical travel and
                            // exceeds 4dp in pixels.
                            if (Math.abs(xStep) > Math.abs(upY - downY) && Math.abs(xStep) > mTougEventSlop) {
                                stopAutoPlay()
                                if (xStep > 0) {
                                    // A rightward swipe steps back with wraparound, so with 3
                                    // photos, position 0 becomes (0 + 3 - 1) % 3 = 2.
                                    this.photoPosition = (this.photoPosition + photos.size - 1) % photos.size
                                    switchPhoto(false, photos[this.photoPosition])
                                } else {
                                    this.photoPosition = (this.photoPosition + 1) % photos.size
                                    switchPhoto(true, photos[this.photoPosition])
                                }
                                // Returning true on ACTION_UP keeps the view's own touch handling
                                // from running, so a swipe does not also fire the click listener
                                // below.
                                return@setOnTouchListener true
                            }

                        }
                    }
                    false
                }
            }
            // A tap stops auto-play, then opens the cover detail at the current position, passing
            // the tapped view.
            binding.switcherView.setOnClickListener {
                if (photoPosition < 0) return@setOnClickListener
                stopAutoPlay()
                StatTracker.reportClick("clk_new_12_1_4", host.userUid)
                ServiceRegistry.getService(UserInfoNavigator::class.java)?.showUserCoverDetail(host.activity, photos, photoPosition, it)
            }

            // Shows the first photo, then advances to the next one every 3.5 seconds
            autoPlayRunnable = object : Runnable {
                override fun run() {
                    if (autoPlayEnabled) {
                        // The first run loads into the current view without animating; later runs
                        // load the hidden view and flip to it.
                        if (photoPosition == -1) {
                            photoPosition = 0
                            loadPhoto(photos[0], binding.switcherView.currentView as ImageView)
                        } else {
                            photoPosition = (photoPosition + 1) % photos.size
                            loadPhoto(photos[photoPosition], binding.switcherView.nextView as ImageView)
                            binding.switcherView.showNext()
                        }

                        // Reschedules itself only for multiple photos; stopAutoPlay removes the
                        // pending post and clears the flag checked above.
                        if (photos.size > 1) {
                            binding.switcherView.postDelayed(this, 3500L)
                        }
                    }
                }
            }

            binding.switcherView.post(autoPlayRunnable)
            binding.dividerMiddle.visibility = View.VISIBLE
            binding.dividerBottom.visibility = View.VISIBLE

            // The hint toast appears once, because the flag is saved right after it is shown.
            if (!SolneNiaConfig.getIsPhotoClickableTips()) {
                ToastUtil.show(host.activity, ResHelper.getString4(R.string.text_photo_clickable), Toast.LENGTH_SHORT)
                SolneNiaConfig.setIsPhotoClickableTips(true)
            }
        }

    }

    private fun stopAutoPlay() {
        // Does nothing when the runnable is already null, so repeated calls from swipes, taps and
        // onDestroy do no harm.
        autoPlayRunnable?.let {
            autoPlayEnabled = false
            binding.switcherView.removeCallbacks(it)
            autoPlayRunnable = null
        }
    }

    private fun bindStamp(userCard: AudioUserInfoModel) {
        // The stamp shows only with an Android URL and an end_time after svr_time; otherwise
        // decorIcon is left as it is.
        userCard.stamp_info?.takeIf { StringUtils.isNotEmpty(it.url_android) && it.end_time > it.svr_time }?.let {
            binding.decorIcon.apply {
                ImgLoadUtils.displayWithDefaultPlaceholder(it.url_android, this)
                setOnClickListener { _: View? ->
                    val duration = System.currentTimeMillis() - it.receivedTime
                    showAvatarFrameDetail(
                        it.url_android, it.name,
                        (it.end_time - it.svr_time - duration / 1000)
                            .toInt()
                    )
                }
                visibility = View.VISIBLE
            }
        }
    }

    private fun bindPendant(userCard: AudioUserInfoModel) {
        // A null pendant_info leaves effectView unchanged.
        userCard.pendant_info?.let {
            // An SVGA URL takes precedence over the PNG; the drawable is cleared first, so no old
            // image stays under the animation.
            if (StringUtils.isNotEmpty(it.android_url)) {
                binding.effectView.apply {
                    setImageDrawable(null)
                    setSvgaUrl(it.android_url)
                    startAnimation()
                    UiTools.setViewVisibility(this, View.VISIBLE)
                }
            } else if (StringUtils.isNotEmpty(it.mobile_png_url)) {
                UiTools.setViewVisibility(binding.effectView, View.VISIBLE)
                // Stops any running SVGA and clears the loading tag before the PNG is loaded into
                // the same view.
                binding.effectView.stopAnimation()
                binding.effectView.setTag(R.id.picasso_loading_tag_id, null)
                ImgLoadUtils.displayWithDefaultPlaceholder(it.mobile_png_url, binding.effectView)
            } else {
                UiTools.setViewVisibility(binding.effectView, View.GONE)
            }
        }
    }

    private fun addPhotoIndicators(count: Int) {
        // Inflating with tabGroup as the root attaches each button, so child index i matches photo
        // index i for the photoPosition observer.
        for (i in 0 until count) {
            LayoutInflater.from(binding.tabGroup.context)
                .inflate(R.layout.radiobutton_user_card_photo_indicator, binding.tabGroup)
        }
        binding.tabGroup.visibility = View.VISIBLE
    }

    private fun loadPhoto(url: String, imageView: ImageView) {
        ImgLoadUtils.displayWithOptionalPlaceholder(url, imageView, R.drawable.bg_user_photo)
        // The click report is sent on every photo load, both by auto-play and by swipe.
        StatTracker.reportClick("clk_new_12_1_13", host.userUid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Counter) {
        // Acts only after photos were bound and when the position differs; the write updates the
        // indicator, and the photo loads without animation.
        anchorPhotos?.takeIf { event.value != photoPosition }?.let {
            this.photoPosition = event.value
            loadPhoto(it[photoPosition], binding.switcherView.currentView as ImageView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SolneNiaEvent?) {
        when (event?.type) {
            // Types 1, 2 and 3 re-evaluate the role label; any other type, or a null event, is
            // ignored.
            1, 2, 3 -> bindUserRole()
            else -> {
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removing the post stops the runnable from touching views after the host is destroyed.
        stopAutoPlay()
        dismissTips()
    }

    private fun bindInfoItems(userCard: AudioUserInfoModel) {
        // Each row appears only if its data is present; the sign/certification row always comes
        // first when present.
        if (userCard.sign_guild > 0 || StringUtils.isNotEmpty(userCard.anchor_certification)) addInfoView(
            buildSignGuildText(userCard.sign_guild, userCard.anchor_certification)
        )

        if (StringUtils.isNotEmpty(userCard.common_friends_desc)) addInfoView(
            buildLabelText("关系", userCard.common_friends_desc)
        )

        if (StringUtils.isNotEmpty(userCard.gamerole_desc)) addInfoView(
            buildLabelText("游戏", userCard.gamerole_desc)
        )

        if (StringUtils.isNotEmpty(userCard.anchor_announcement)) addInfoView(
            buildLabelText("公告", userCard.anchor_announcement)
        )

    }

    private fun buildSignGuildText(count: Int, cert: String?): SpannableStringBuilder {

        val builder = SpannableStringBuilder()

        // For example, count 3 gives a 2-character label, two spaces and "3", so endA = 5.
        val endA = if (count > 0) {
            builder.append("签约  $count")
            builder.length
        } else 0

        val (startB, endB) = if (StringUtils.isNotEmpty(cert)) {
            // With a preceding sign part, the prefix adds 4 spaces, so start = 5 + 6 - 2 = 9
            // points at the label; without it, start = 0 + 2 - 2 = 0.
            val prefix = if (endA > 0) "    认证" else "认证"
            val start = endA + prefix.length - 2
            builder.append("$prefix  $cert")
            start to builder.length
        } else 0 to 0

        // endA and endB stay 0 for missing parts, so a missing part gets no spans.
        if (endA > 0) builder.applyColorSpans(0, endA)
        if (endB > 0) builder.applyColorSpans(startB, endB)
        return builder

    }

    private fun buildLabelText(label: String, value: String?): SpannableStringBuilder {
        val builder = SpannableStringBuilder("$label  $value")
        return builder.applyColorSpans(0, builder.length)
    }

    /**
     * Colours start..start+2 as the two-character label and start+3..end as the value; the
     * character at start+2 stays unstyled, so this only fits labels of exactly two characters
     * followed by two spaces.
     */
    private fun SpannableStringBuilder.applyColorSpans(start: Int, end: Int): SpannableStringBuilder {
        setSpan(
            ForegroundColorSpan(ResHelper.getColor2(R.color.color_666666)),
            start,
            start + 2,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        setSpan(
            ForegroundColorSpan(ResHelper.getColor2(R.color.color_222222)),
            start + 3,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return this@applyColorSpans
    }

    private fun showAvatarFrameDetail(icon: String?, name: String?, expire: Int) {
        // A stamp already expired by the time of the click shows no tip.
        if (expire <= 0) return
        // Closes the previous tip and countdown, so at most one of each is active.
        dismissTips()
        val tip = CCustomTip.CustomTipBuilder()
            .anchorView(binding.noteText)
            .alignEdge(CBaseTip.ALIGN_CENTER)
            .yOffset((-22).intToPx())
            .lifecycle(host.lifecycle)
            .outsideTouchable(true)
            .setLayoutId(R.layout.tips_avatar_frame_deatil)
            .setListener(object : CCustomTip.CustomViewAddedListener {
                override fun onViewAdded(tip: CCustomTip, customView: View) {
                    customView.findViewById<TextView>(R.id.icon_frame_name)?.text = name
                    val frameIcon = customView.findViewById<View>(R.id.icon_frame_view)
                    ImgLoadUtils.displayWithDefaultPlaceholder(icon, frameIcon as ImageView)
                    customView.findViewById<TextView>(R.id.icon_frame_expire_time)?.text =
                        formatExpireTime(expire)

                    // Counts the remaining seconds down once per second
                    disposable = h.interval(1L, TimeUnit.SECONDS)
                        .take(expire.toLong())
                        .map { aLong -> (expire - 1 - aLong) }
                        .compose(RxTransformers.getIoMainTransformer())
                        .compose(bindToEnd2())
                        .subscribe { aLong ->
                            customView.findViewById<TextView>(R.id.icon_frame_expire_time)?.text =
                                formatExpireTime(aLong.toInt())
                        }
                }

            })
            .onDismissListener(object : CBaseTip.TipDismissListener {
                override fun onDismiss(tip: CBaseTip<*>) {
                    // Dismissal ends the countdown, even when the tip closes by an outside touch.
                    disposable?.let {
                        RxUtils.disposeAll(it)
                        disposable = null
                    }
                }
            })
            .build()

        currentTip = tip
        tip?.show()
    }

    fun formatExpireTime(expire: Int): String? {

        // Values of a day or more show whole days only; for example, 90061 seconds gives 1 day.
        val day = expire / (60 * 60 * 24)

        if (day >= 1) {
            return StringUtils.format("%d天后过期", day)
        }

        // Below a day it shows zero-padded hours, minutes and seconds: 3725 becomes 01:02:05.
        val hour = expire / (60 * 60)
        val minute = (expire % (60 * 60)) / 60
        val second = (expire % 60)

        return StringUtils.format("%02d:%02d:%02d后过期", hour, minute, second)
    }


    private fun switchPhoto(left: Boolean, url: String) {

        try {

            // left means the next photo: it enters from the right while the old one exits to the
            // left; otherwise the directions are mirrored.
            if (left) {
                binding.switcherView.setInAnimation(
                    host.activity,
                    R.anim.slide_in_from_right_linear
                )
                binding.switcherView.setOutAnimation(
                    host.activity,
                    R.anim.slide_out_to_left_linear
                )
            } else {
                binding.switcherView.setInAnimation(
                    host.activity,
                    R.anim.slide_in_from_left_linear
                )
                binding.switcherView.setOutAnimation(
                    host.activity,
                    R.anim.slide_out_to_right_linear
                )
            }

            // The photo goes into the hidden view before showNext, so it slides in already loaded;
            // any failure is only logged.
            loadPhoto(url, binding.switcherView.nextView as ImageView)
            binding.switcherView.showNext()
        } catch (ignored: Exception) {
            Logger.warn(ignored.message)
        }

    }

}
