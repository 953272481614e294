/*
 * Binds one recommended user into a row: an avatar with a gender-coloured outline, the nickname, a
 * time line, an optional looping effect, and a follow control sized by whether the user is already
 * followed. Tapping the avatar opens the user's info page. Tapping follow calls followUser and
 * updates the button before that call runs. With animateOnFollow set, following shrinks the button
 * container with a ChangeBounds transition. The whole row then slides off to the left and posts an
 * IntPair with the holder's position on the default EventBus.
 */
package lorleno.follow

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import app.binding.ItemLorlenoFollowRecommendBinding
import app.recycler2.BindingViewHolder
import app.pair.IntPair
import app.services.UserInfoNavigator
import app.component.ServiceRegistry
import transition.listeners.NoOpTransitionListener
import app.ui.common.AppContext2
import app.ui.common.DensityUtil
import app.util6.ResHelper

import com.netease.cc.config.FollowConfig
import com.netease.cc.main.R
import com.netease.cc.main.follow.FollowRecommend
import com.netease.cc.util.UserInfoHelper
import com.netease.cc.util.ImageLoaderUtil

import org.greenrobot.eventbus.EventBus

class LorleNoFollowViewHolder(
    parent: ViewGroup,
    layoutRes: Int,
    private val animateOnFollow: Boolean
) : BindingViewHolder<ItemLorlenoFollowRecommendBinding>(parent, layoutRes) {

    override fun onItemBound(o: Any?) {
        // Anything other than a FollowRecommend is skipped, so the views keep whatever the
        // recycled holder last showed.
        if (o !is FollowRecommend) return

        ImageLoaderUtil.loadAvatarWithFallback(
            AppContext2.getApplication(),
            binding.avatar,
            o.purl,
            0,
            R.drawable.icon_mine_default_user
        )
        binding.avatar.setOnClickListener { openUserInfo(o, it) }
        binding.tvDesc.text = o.nick
        // minuteDesc is formatted into text_lorleno_follow_time, and the nickname goes into tvDesc
        // rather than tvName.
        binding.tvName.text =
            ResHelper.getString4(R.string.text_lorleno_follow_time, o.minuteDesc)

        // 头像描边，颜色按性别区分
        binding.ivCover.background = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            this.cornerRadius = DensityUtil.dpIntToPx(52).toFloat()
            this.setColor(ResHelper.getColor2(R.color.transparent))
            // Only the 2dp stroke shows because the fill is transparent. Gender 1 and gender 0
            // each pick a colour, and any other value falls back to a third.
            this.setStroke(
                DensityUtil.dpIntToPx(2),
                ResHelper.getColor2(
                    when (o.gender) {
                        1 -> R.color.color_1c7cff
                        0 -> R.color.color_ef718f
                        else -> R.color.color_b3bead
                    }
                )
            )
        }

        // 播放特效
        binding.svgaEffect.apply {
            // The effect plays only when both cid and rid are positive. Its asset is picked by
            // gender, with a fallback for unknown values.
            if (o.cid > 0 && o.rid > 0) {
                setLoops(-1)
                setAssetsName(
                    when (o.gender) {
                        0 -> "user_state_woman.svga"
                        1 -> "user_state_man.svga"
                        else -> "user_state_no_gender.svga"
                    }
                )
                setClearsAfterStop(true)
                startAnimation()
                visibility = View.VISIBLE
            } else {
                // Holders are recycled, so stopping here prevents a row without cid and rid from
                // keeping the previous item's effect running.
                stopAnimation()
                visibility = View.GONE
            }
        }

        // Already followed: the text button is hidden, the icon is shown, and the container
        // collapses to 22x22dp, the same size shrinkFollowButton ends at.
        if (FollowConfig.hasFollow(o.uid)) {
            binding.btnFollow.text = "已关注"
            binding.btnFollow.visibility = View.GONE
            binding.ivIcon.visibility = View.VISIBLE

            binding.layoutContainer.apply {
                layoutParams.apply {
                    width = DensityUtil.dpIntToPx(22)
                    height = DensityUtil.dpIntToPx(22)
                }.also {
                    // Reassigning layoutParams, rather than only mutating width and height, makes
                    // the view request a layout with the new size.
                    layoutParams = it
                }
            }
        } else {
            // Not followed: the button comes back at 48x22dp, so a holder that was collapsed for
            // an earlier item returns to full width.
            binding.btnFollow.text = "关注"
            binding.btnFollow.visibility = View.VISIBLE
            binding.ivIcon.visibility = View.GONE

            binding.layoutContainer.apply {
                layoutParams.apply {
                    width = DensityUtil.dpIntToPx(48)
                    height = DensityUtil.dpIntToPx(22)
                }.also {
                    layoutParams = it
                }
            }
        }
        // The listener captures this item and this holder so the click handler can restyle or
        // animate this particular row.
        binding.btnFollow.setOnClickListener { onFollowClick(o, this, it) }
    }

    private fun shrinkFollowButton() {
        val group = binding.layoutContainer
        val set = ChangeBounds().apply {
            duration = 100
            // End and cancel run the same steps, so the icon swap and the slide-out still happen
            // if the transition is interrupted.
            addListener(object : NoOpTransitionListener() {
                override fun onTransitionEnd(finishedTransition: Transition) {
                    binding.btnFollow.visibility = View.GONE
                    binding.ivIcon.visibility = View.VISIBLE
                    slideOut()
                }

                override fun onTransitionCancel(finishedTransition: Transition) {
                    binding.btnFollow.visibility = View.GONE
                    binding.ivIcon.visibility = View.VISIBLE
                    slideOut()
                }
            })
        }

        // beginDelayedTransition must run before the size change so ChangeBounds records the 48dp
        // start bounds and animates to 22dp over 100ms.
        TransitionManager.beginDelayedTransition(group, set)
        // Clearing the label keeps the text from being squeezed while the container narrows.
        binding.btnFollow.text = ""
        binding.layoutContainer.apply {
            layoutParams.apply {
                width = DensityUtil.dpIntToPx(22)
                height = DensityUtil.dpIntToPx(22)
            }.also {
                layoutParams = it
            }
        }
    }

    private fun slideOut() {
        // The row moves left by its own width, starting 200ms after start() and running linearly
        // for 600ms.
        ViewCompat.animate(binding.root)
            .translationX(-binding.root.width.toFloat())
            .setDuration(600)
            .setInterpolator(LinearInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                // This flag keeps the event from being posted twice if both end and cancel are
                // delivered for one animation.
                private var reported = false

                override fun onAnimationStart(view: View?) {
                }

                override fun onAnimationEnd(view: View?) {
                    if (reported) return
                    reported = true
                    // position is read when the slide finishes, so it reflects where this holder
                    // sits at that moment.
                    EventBus.getDefault().post(IntPair(position, 3))
                }

                override fun onAnimationCancel(view: View?) {
                    if (reported) return
                    reported = true
                    EventBus.getDefault().post(IntPair(position, 3))
                }
            })
            .setStartDelay(200).start()
    }

    companion object {

        private fun openUserInfo(o: Any, view: View) {
            // The service lookup may return null, in which case the tap does nothing.
            ServiceRegistry.getService(UserInfoNavigator::class.java)
                ?.openUserInfoPage((o as FollowRecommend).uid, -2)
        }

        private fun onFollowClick(o: Any, holder: LorleNoFollowViewHolder, view: View) {
            val item = o as FollowRecommend
            // The second argument is evaluated before followUser runs, so the button is restyled
            // or the shrink starts before the call. The argument is 0 when the user was already
            // followed and 1 otherwise.
            UserInfoHelper.followUser(
                item.uid, if (FollowConfig.hasFollow(item.uid)) {
                    // Already followed: the button returns to its unfollowed colours with the 关注
                    // label.
                    holder.binding.btnFollow.apply {
                        setTextColor(ResHelper.getColor2(R.color.color_0069ff))
                        setBackgroundResource(R.drawable.selector_50_0069ff_stroke)
                        text = "关注"
                    }.let {
                        0
                    }
                } else {
                    // LorleNoFollowAdapter builds its rows with false, so its rows take the
                    // restyle branch and never shrink or slide out.
                    if (holder.animateOnFollow) {
                        holder.shrinkFollowButton()
                    } else {
                        holder.binding.btnFollow.apply {
                            setTextColor(ResHelper.getColor2(R.color.color_opacity40_0069ff))
                            setBackgroundResource(R.drawable.selector_50_40p0069ff_stroke)
                            text = "已关注"
                        }
                    }.let {
                        1
                    }
                }
            )
        }
    }
}
