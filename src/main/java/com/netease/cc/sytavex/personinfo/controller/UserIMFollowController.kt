/*
 * Drives the bottom button row of the user info card, picking one of three layouts by whether the
 * card is the current user and whether SytaVexGiftSelector.isHostUid accepts its uid. The card
 * model arrives through onUserCardInfoChanged and is kept in userCardInfo, which every later step
 * reads. refreshButtons runs again when the shared SytaVexViewModel seat lists change and when a
 * FollowResult for this card's uid arrives. Each layout wires its buttons to follow, private
 * message or gift actions, and every action first passes checkLogin. The follow flag changes only
 * when the FollowResult event arrives, not on the click itself.
 */
package com.netease.cc.sytavex.personinfo.controller

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.common.config.UserConfig
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import com.netease.cc.user.model.UserCardInfoModel
import com.netease.cc.util.UserInfoHelper
import app.ui.common.StringUtils
import app.component.ServiceRegistry
import sytavex.databinding.FragmentSytaVexUserInfoCardBinding
import app.follow.FollowResult
import sytavex.viewmodel.SytaVexGiftSelector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util6.ResHelper
import room.controller.RoomPanelController
import app.services.AccountManager
import app.services.IxtaRiaService2
import user.session.UserDataManager
import profilestats.ProfileReporter
import javax.inject.Inject

@FragmentScope
class UserIMFollowController @Inject constructor(host: SytaVexUserInfoDialogFragment) : BaseUserInfoController(host) {

    /**
     * Sibling controller of the same dialog; only its loaded card's nickname and avatar path are
     * read here, for the private message dialog.
     */
    @Inject
    lateinit var userNormalInfoController: UserNormalInfoController
    /**
     * Latest card model for the dialog's user; null until onUserCardInfoChanged runs, and the
     * button methods do nothing while it is null.
     */
    private var userCardInfo: UserCardInfoModel? = null

    init {
        // Binds this controller's @Subscribe handler to the host lifecycle, so onEvent can receive
        // FollowResult.
        LifeEventBus.bindToLifecycle(this)
    }

    override fun onUserCardInfoChanged(userCardInfo: UserCardInfoModel) {
        this.userCardInfo = userCardInfo
        // The model is stored even for a uid of 0 or below, but no refresh is triggered from here
        // in that case; a later seat update can still call refreshButtons with it.
        if (userCardInfo.uid <= 0) return
        refreshButtons()
    }

    override fun onBindingCreated(binding: FragmentSytaVexUserInfoCardBinding) {
        super.onBindingCreated(binding)

        // Without the interaction fragment no observers are attached, and buttons refresh only
        // through onUserCardInfoChanged and FollowResult.
        val itemFragment = interactionFragment ?: return
        // The view model is scoped to the interaction fragment, so these are the seat lists that
        // fragment shares, while observation follows the host's lifecycle.
        val viewModel = ViewModelProviders.of(itemFragment)[SytaVexViewModel::class.java]

        viewModel.seatUsers.observe(host, Observer { seats ->
            // 接待模式下不刷新按钮
            if (SytaVexDataManager.INSTANCE.isReceptionMode()) return@Observer
            refreshButtons()
        })

        // Mic seat changes refresh the buttons without the reception mode check used for seat
        // users.
        viewModel.micSeatUsers.observe(host, Observer {
            refreshButtons()
        })
    }


    /**
     * 根据名片用户刷新底部按钮的显示与点击行为
     */
    private fun refreshButtons() {
        // Nothing is drawn until a card model exists.
        val info = userCardInfo ?: return
        val cardUid = info.uid

        // 本人
        if (UserDataManager.isCurrentUser(cardUid)) {
            // For the current user, a uid rejected by isHostUid returns early and leaves whichever
            // rows were visible before unchanged; only an accepted uid shows the footer with its
            // gift button.
            if (!SytaVexGiftSelector.isHostUid(cardUid)) return
            binding.contentFrame.visibility = View.VISIBLE
            binding.followBinding.root.visibility = View.GONE
            binding.sideBinding.root.visibility = View.GONE
            binding.footerBinding.root.visibility = View.VISIBLE
            setupGiftClick(binding.footerBinding.sytaVexUserCardGiftTv)
            return
        }

        // 其他用户
        if (!SytaVexGiftSelector.isHostUid(cardUid)) {
            binding.contentFrame.visibility = View.VISIBLE
            binding.sideBinding.root.visibility = View.GONE
            binding.footerBinding.root.visibility = View.GONE
            binding.followBinding.root.visibility = View.VISIBLE
            val mTvFollowContainer = binding.followBinding.sytaVexUserCardFollowTv
            val mTvIMContainer = binding.followBinding.sytaVexUserCardImTv
            // Colours come from is_followed as it is now, while the follow listener reads
            // is_followed again at click time in toggleFollow.
            bindFollowButtons(mTvFollowContainer, mTvIMContainer)
            setupFollowClick(mTvFollowContainer)
            setupImClick(mTvIMContainer)
        } else {
            binding.contentFrame.visibility = View.VISIBLE
            binding.followBinding.root.visibility = View.GONE
            binding.footerBinding.root.visibility = View.GONE
            binding.sideBinding.root.visibility = View.VISIBLE
            val mTvLeftButton = binding.sideBinding.sytaVexUserCardButton1
            val mTvIMContainer = binding.sideBinding.sytaVexUserCardButton2
            val mTvRightButton = binding.sideBinding.sytaVexUserCardButton3
            // The middle button is always private message; the outer two swap roles by follow
            // state inside bindThreeButtons.
            bindThreeButtons(mTvLeftButton, mTvIMContainer, mTvRightButton)
        }
    }

    private fun bindFollowButtons(
        left: TextView,
        right: TextView
    ) {
        // Left is the follow button and right the private message button. When followed, left
        // takes the outlined style with the followed label and right the filled style. Otherwise
        // the two styles swap and left shows the add-follow label. The right button's text is
        // never changed here.
        userCardInfo?.let { info ->
            if (info.is_followed) {
                left.setBackgroundResource(R.drawable.bg_36p_0069ff_round_stroke)
                left.setTextColor(ResHelper.getColor2(R.color.color_0069ff))
                right.setBackgroundResource(R.drawable.bg_follow_btn)
                right.setTextColor(ResHelper.getColor2(R.color.white))
                left.text = "已关注"
            } else {
                left.setBackgroundResource(R.drawable.bg_follow_btn)
                left.setTextColor(ResHelper.getColor2(R.color.white))
                right.setBackgroundResource(R.drawable.bg_36p_0069ff_round_stroke)
                right.setTextColor(ResHelper.getColor2(R.color.color_0069ff))
                left.text = "+ 关注"
            }
        }
    }

    private fun bindThreeButtons(
        left1: TextView,
        left: TextView,
        right: TextView
    ) {
        // Example: when followed, left1 shows the followed label and gets the follow click, and
        // right becomes the gift button. When not followed, left1 becomes the gift button and
        // right shows add-follow with the follow click. Right keeps the filled style in both
        // states.
        userCardInfo?.let { info ->
            setupImClick(left)
            if (info.is_followed) {
                setupFollowClick(left1)
                left1.setBackgroundResource(R.drawable.bg_36p_eeeeee_rectangle)
                left1.setTextColor(StringUtils.parseColor("#646466"))
                left.setBackgroundResource(R.drawable.bg_36p_0069ff_round_stroke)
                left.setTextColor(ResHelper.getColor2(R.color.color_0069ff))
                right.setBackgroundResource(R.drawable.bg_follow_btn)
                right.setTextColor(ResHelper.getColor2(R.color.white))
                setupGiftClick(right)
                left1.text = "已关注"
                right.text = "送礼"
            } else {
                left1.setBackgroundResource(R.drawable.bg_36p_0069ff_round_stroke)
                left1.setTextColor(ResHelper.getColor2(R.color.color_0069ff))
                setupGiftClick(left1)
                left.setBackgroundResource(R.drawable.bg_36p_0069ff_round_stroke)
                left.setTextColor(ResHelper.getColor2(R.color.color_0069ff))
                right.setBackgroundResource(R.drawable.bg_follow_btn)
                right.setTextColor(ResHelper.getColor2(R.color.white))
                setupFollowClick(right)
                left1.text = "送礼"
                right.text = "+ 关注"
            }
        }
    }

    // 关注按钮点击
    private fun setupFollowClick(follow: TextView) {
        follow.setOnClickListener {
            // When the user is logged out, this source tag goes to the login screen and the click
            // is dropped, so it must be repeated after login.
            if (checkLogin("mob_mini_card_bottom_button")) {
                toggleFollow()
            }
        }
    }

    private fun checkLogin(from: String): Boolean {
        // Returns the current login state. When logged out and the host still has an activity, it
        // asks the AccountManager service to show the login screen, but false is returned either
        // way.
        val isLogin = UserConfig.isTcpLogin()
        if (!isLogin && host.activity != null) {
            val service = ServiceRegistry.getService(AccountManager::class.java)
            service?.showRoomLoginFragment(host.activity, from)
        }
        return isLogin
    }

    private fun toggleFollow() {
        val info = userCardInfo ?: return
        // Clicking while followed does not unfollow here; it calls GlobalService.showFragmentAt
        // for the card's uid. Not followed sends a follow request. In both branches is_followed
        // stays as it is until a FollowResult arrives.
        if (info.is_followed) {
            val globalService = ServiceRegistry.getService(GlobalService::class.java)
            globalService?.showFragmentAt(host.activity, host.userUid)
            ProfileReporter.INSTANCE.reportCardAction4(host.userUid)
        } else {
            // Targets host.userUid, the same uid onEvent matches results against.
            UserInfoHelper.followUserWithPosition(host.userUid, 1, "ccyy_room_info")
            ProfileReporter.INSTANCE.reportCardClick(host.userUid)
        }
    }

    // 私信按钮点击
    private fun setupImClick(im: TextView) {
        im.setOnClickListener {
            if (checkLogin("mob_mini_card_bottom_button")) {
                openImChat()
            }
        }
    }

    // 送礼按钮点击：选中该用户后关闭名片
    private fun setupGiftClick(gift: TextView) {
        gift.setOnClickListener {
            if (checkLogin("mob_mini_card_bottom_button")) {
                val roomPanelController =
                    ServiceRegistry.getService(RoomPanelController::class.java) ?: return@setOnClickListener
                // Two new SytaVexGiftSelector instances select the seat for the card's uid, the
                // second also syncing it. Then the room panel closes, and so does this dialog,
                // even after state has been saved.
                SytaVexGiftSelector().selectSeatByUid(host.userUid)
                SytaVexGiftSelector().selectSeatByUidAndSync(host.userUid)
                roomPanelController.dismissPanel()
                host.dismissAllowingStateLoss()
            }
        }
    }

    private fun openImChat() {
        val service = ServiceRegistry.getService(IxtaRiaService2::class.java)
        // Nickname and avatar come from UserNormalInfoController's model, not this class's, so
        // empty strings are passed before that card has loaded. If the service is absent no dialog
        // opens, but the action is still reported.
        service?.showConfirmDialog(
            host.activity,
            host.userUid,
            userNormalInfoController.userCardInfo?.nickname ?: "",
            userNormalInfoController.userCardInfo?.purl ?: "",
            0,
            "from_user_info"
        )
        ProfileReporter.INSTANCE.reportCardAction0(host.userUid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowResult) {
        // Runs on the main thread; failed results and results for other uids are ignored. The
        // follow flag is written into the card model in place, then the buttons are redrawn, so
        // styling and click roles switch to the new state.
        if (event.isSuccess && event.uid == host.userUid) {
            userCardInfo?.let { info ->
                info.is_followed = event.following
                refreshButtons()
            }
        }
    }
}
