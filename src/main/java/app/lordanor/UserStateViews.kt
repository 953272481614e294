/*
 * Binds user data to Android views: a source label, a click that opens a user profile, a
 * gender-colored frame, a looping gender-specific SVGA animation, and shortened text. Gender
 * arrives as an Int and is compared with the three constants below. Any other value takes each
 * method's fallback branch, which hides the frame or animation or passes a different router
 * argument. applyBorder and playSvga hold the drawing and animation setup that the gender methods
 * choose between.
 */
package app.lordanor

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.common.ui.UiTools
import com.netease.cc.message.R
import com.netease.cc.widget.svgaimageview.CCSVGAImageView
import login.tcp2.Router

object UserStateViews {
    const val GENDER_FEMALE = 0
    const val GENDER_MALE = 1
    const val GENDER_UNKNOWN = 2

    @JvmStatic
    fun bindSource(view: TextView?, source: String?) {
        // A null view is ignored, so callers can pass optional views without checking them.
        if (view == null) {
            return
        }
        // A null or empty source hides the view; otherwise the view is shown with one of the two
        // texts below.
        if (StringUtils.isNotEmpty(source)) {
            if ("玩伴" == source) {
                view.text = source
                view.setTextColor(ResHelper.getColor2(R.color.color_222222))
            } else {
                // The prefix before the space is two characters long, so span 0..2 colors only
                // that prefix grey and span 2..length colors the space and the source dark. For
                // source "ab" the text has length 5, which gives spans 0..2 and 2..5.
                val spannableString = SpannableString("来自 $source")
                spannableString.setSpan(
                        ForegroundColorSpan(ResHelper.getColor2(R.color.color_999999)),
                        0,
                        2,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                        ForegroundColorSpan(ResHelper.getColor2(R.color.color_222222)),
                        2,
                        spannableString.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                view.text = spannableString
            }
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    fun bindClick(itemView: View, userId: Int, userGender: Int) {
        // The listener captures userId and userGender at bind time, so a recycled item must call
        // this again when it is rebound.
        itemView.setOnClickListener { reportClick(userGender, userId, it) }
    }

    private fun reportClick(userGender: Int, userId: Int, view: View) {
        // Each known gender maps to its own second argument for Router.openUserInfo (6, 7 or 8),
        // and any other value uses 5.
        when (userGender) {
            GENDER_FEMALE -> Router.openUserInfo(userId, 6)
            GENDER_MALE -> Router.openUserInfo(userId, 7)
            GENDER_UNKNOWN -> Router.openUserInfo(userId, 8)
            else -> Router.openUserInfo(userId, 5)
        }
    }

    @JvmStatic
    fun applyBorder(borderView: View, colorResId: Int) {
        val background: Drawable
        // An existing GradientDrawable keeps its shape, corners and fill and only gets a new 2dp
        // stroke. Any other background is replaced by a transparent rectangle with 52dp corners
        // and the same stroke.
        if (borderView.background is GradientDrawable) {
            background = borderView.background
            (background as GradientDrawable).setStroke(DensityUtil.dpIntToPx(2), ResHelper.getColor2(colorResId))
        } else {
            background = GradientDrawable()
            background.shape = GradientDrawable.RECTANGLE
            background.cornerRadius = DensityUtil.dpIntToPx(52).toFloat()
            background.setColor(ResHelper.getColor2(R.color.transparent))
            background.setStroke(DensityUtil.dpIntToPx(2), ResHelper.getColor2(colorResId))
            borderView.background = background
        }
        UiTools.setViewVisibility(borderView, View.VISIBLE)
    }

    @JvmStatic
    fun bindGenderFrame(genderFrameView: View, gender: Int) {
        when (gender) {
            GENDER_FEMALE -> applyBorder(genderFrameView, R.color.color_ef718f)
            GENDER_MALE -> applyBorder(genderFrameView, R.color.color_1c7cff)
            GENDER_UNKNOWN -> applyBorder(genderFrameView, R.color.color_b3bead)
            else -> {
                // An unknown gender hides the frame instead of drawing a border.
                genderFrameView.visibility = View.GONE
            }
        }
    }


    @JvmStatic
    fun bindUserStateSvga(svgaView: CCSVGAImageView, gender: Int, show: Boolean) {
        if (show) {
            when (gender) {
                GENDER_FEMALE -> playSvga(svgaView, "user_state_woman.svga")
                GENDER_MALE -> playSvga(svgaView, "user_state_man.svga")
                GENDER_UNKNOWN -> playSvga(svgaView, "user_state_no_gender.svga")
                else -> {
                    // This branch only stops the animation, while the hidden branch below calls
                    // stopAndClear.
                    svgaView.stopAnimation()
                    svgaView.visibility = View.GONE
                }
            }
        } else {
            svgaView.stopAndClear()
            svgaView.visibility = View.GONE
        }
    }

    @JvmStatic
    fun bindShortText(textView: TextView, text: String?) {
        textView.text = StringUtils.truncate(text, 10)
    }

    private fun playSvga(view: CCSVGAImageView, assetName: String) {
        // The loop count is set to -1 through both the property and the setter before the asset is
        // loaded and started, and the view is shown only after startAnimation.
        view.loops = -1
        view.setLoops(-1)
        view.setAssetsName(assetName)
        view.setClearsAfterStop(true)
        view.startAnimation()
        view.visibility = View.VISIBLE
    }
}
