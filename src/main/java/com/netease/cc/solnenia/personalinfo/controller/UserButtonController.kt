/*
 * Drives the action row of a user info card dialog: it shows or hides views depending on whether
 * the card belongs to the viewer, then routes clicks to follow, private chat, gift, mute, report,
 * homepage and @ actions. bindUserInfo is the entry point that sets visibility and listeners, and
 * onClick dispatches the shared listener by view id. Every method reads the same state from host
 * (userUid, userInfoModel, self) and from the SolneNiaDataManager singleton. The @Subscribe
 * handlers refresh the follow label, the ban label and the @ view when follow results, room events
 * or ban replies arrive. Most actions first pass checkLoggedIn, which opens a login fragment
 * instead of acting when there is no TCP login.
 */
package com.netease.cc.solnenia.personalinfo.controller

import android.view.View
import android.widget.TextView

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel
import com.netease.cc.activity.channel.common.model.NickModel
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.fragment.SolneNiaUserManagerFragment
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID517Event
import com.netease.cc.config.UserInfoConfig
import com.netease.cc.cui.tip.CCustomTip
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.services.global.GlobalService
import com.netease.cc.user.model.ReportModel
import com.netease.cc.util.ToastUtil
import com.netease.cc.util.UserInfoHelper

import app.audio.event.EmptyMarker
import app.audio.event.NickWrapper
import app.ui.common.AppContext2
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils

import stat.StatTracker

import javax.inject.Inject

import dialog.DialogHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import app.solnenia.di.GiftTargetSelector

import brivolia.SolneNiaLinkManager

import app.services.AccountManager
import app.services.BindPhoneService
import app.services.IxtaRiaService2

import app.component.ServiceRegistry

import room.controller.RoomPanelController

import telmevia.SolneNiaView

import app.state2.SolneNiaEvent

import app.follow.FollowResult

import app.util6.ResHelper

import login.tcp2.Router

/**
 * Scoped to the fragment that owns it; every method reaches the card's data and views through the
 * injected host and the inherited binding.
 */
@FragmentScope
class UserButtonController @Inject constructor(
    host: AudioPersonalInfoDialogFragment
) : BaseUserInfoController(host), View.OnClickListener {

    /**
     * The more-menu popup last built by openManagerTips; it is null until the first build and is
     * kept so a showing popup can be dismissed before a new one replaces it.
     */
    private var managerTip: CCustomTip? = null

    init {
        // Binds the controller to LifeEventBus at construction, before bindUserInfo runs.
        LifeEventBus.bindToLifecycle(this)
    }

    /**
     * The userInfo argument is not read; both steps take their data from host. Ban text and
     * listeners are set up before visibility, which also installs the follow listener.
     */
    override fun bindUserInfo(userInfo: AudioUserInfoModel) {
        setupChatControls()
        updateButtonVisibility()
    }

    private fun setupChatControls() {
        updateBanText()
        binding.followText.visibility =
            if (host.self) View.GONE else View.VISIBLE
        binding.followText.setOnClickListener(this)
        // fansText sends its clicks to onClick, but updateBanText (called above) alone decides
        // whether it is visible.
        binding.fansText.setOnClickListener(this)
    }

    private fun updateButtonVisibility() {
        if (host.self) {
            binding.levelText.visibility = View.GONE
            binding.nameText.visibility = View.GONE
            binding.genderText.visibility = View.GONE
            // The own-card and other-user branches are exact opposites: cityText shows only on the
            // viewer's own card.
            binding.cityText.visibility = View.VISIBLE
        } else {
            binding.levelText.visibility = View.VISIBLE
            binding.nameText.visibility = View.VISIBLE
            binding.genderText.visibility = View.VISIBLE
            binding.cityText.visibility = View.GONE
        }

        updateAtTaVisibility()
        binding.levelText.setOnClickListener(this)
        binding.nameText.setOnClickListener(this)
        binding.ageText.setOnClickListener(this)
        binding.cityText.setOnClickListener(this)
        binding.avatarCircle.setOnClickListener(this)

        if (!host.self) {
            // genderText gets its own debounced listener instead of this, so a follow tap bypasses
            // onClick; it is attached only for other users.
            binding.genderText.setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(v: View?) {
                    if (checkLoggedIn("mob_mini_card_bottom_button")) {
                        toggleFollow()
                    }
                }
            })
            // Sets the first follow label from the current model; later changes come through the
            // FollowResult handler.
            updateFollowText()
        }
    }

    /**
     * The @ view shows only for another user who is attended in the data manager or when the room
     * is in special mode. Example: another user not attended and special mode off gives GONE.
     */
    private fun updateAtTaVisibility() {
        val isOnWheat = SolneNiaDataManager.INSTANCE.isAttended(host.userUid)
        val isSpecialMode = ChannelDataController.getInstance().isSpecialMode
        val shouldShow = !host.self && (isOnWheat || isSpecialMode)
        binding.ageText.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Dispatches by view id; any id not listed falls through and does nothing. Chat and follow
     * wait for checkLoggedIn, while the avatar both opens the homepage and reports a click stat.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val viewId = v.id
        if (viewId == R.id.btn_user_more) {
            showMoreMenu()
        } else if (viewId == R.id.btn_user_mute) {
            muteUser()
        } else if (viewId == R.id.btn_send_gift) {
            sendGiftToUser()
        } else if (viewId == R.id.btn_homepage) {
            openHomepage()
        } else if (viewId == R.id.user_avatar) {
            openHomepage()
            StatTracker.reportClick("clk_new_12_1_10", host.userUid)
        } else if (viewId == R.id.btn_chat) {
            if (checkLoggedIn("mob_mini_card_bottom_button")) {
                openPrivateChat()
            }
        } else if (viewId == R.id.btn_follow) {
            if (checkLoggedIn("mob_mini_card_bottom_button")) {
                toggleFollow()
            }
        } else if (viewId == R.id.btn_at_ta) {
            sendAtTa()
        }
    }

    /**
     * Posts a NickWrapper built from the card's nickname, uid as a string and cuteid; with no
     * model nothing is posted, yet the dialog is still dismissed and the click reported.
     */
    private fun sendAtTa() {
        val userModel = host.userInfoModel
        if (userModel != null) {
            val nickModel = NickModel().apply {
                nick = userModel.nickname
                uid = userModel.uid.toString()
                ccid = userModel.cuteid
            }
            EventBus.getDefault().post(NickWrapper(nickModel))
        }

        // isAlive is checked first so a dialog already gone is not dismissed again.
        if (DialogHelper.isAlive(host)) {
            host.dismissAllowingStateLoss()
        }

        StatTracker.reportClick("clk_new_4_27_6")
    }

    /**
     * A null model counts as not following. When already following, no unfollow request is sent
     * here: GlobalService is asked to show a fragment for the uid instead. A follow request's
     * outcome comes back later as a FollowResult event.
     */
    private fun toggleFollow() {
        val userModel = host.userInfoModel
        val isSelfFollow = userModel?.is_follow == 1
        if (isSelfFollow) {
            ServiceRegistry.getService(GlobalService::class.java)
                ?.showFragmentAt(host.activity, host.userUid)
            StatTracker.reportClick("clk_new_4_101_1")
        } else {
            UserInfoHelper.sendFollowRequest(
                host.userUid,
                1,
                "ccyy_room_info",
                false
            )
            StatTracker.reportClick("clk_new_4_101_2")
        }
    }

    /**
     * Three outcomes: no TCP login opens the login fragment (only when activity exists), login
     * without a bound phone shows the bind-phone tips, and otherwise a ReportModel is built and
     * shown. A null model reports nothing.
     */
    private fun reportUser() {
        StatTracker.reportClick("clk_new_12_1_2", host.userUid)
        if (UserConfig.isTcpLogin()) {
            if (UserConfig.isRealBindPhone()) {
                val userInfoModel = host.userInfoModel
                if (userInfoModel != null) {
                    val report = ReportModel(
                        host.reportType,
                        userInfoModel.cuteid,
                        userInfoModel.ptype,
                        userInfoModel.purl,
                        userInfoModel.nickname
                    )
                    report.reportedChatMsg(host.reportChatMsgType, host.reportChatMsg)
                    // Being attended takes priority over the chat message type. Example: not
                    // attended with reportChatMsgType 14 gives source 4; a type other than 0, 14,
                    // 2 or 9 leaves source and content type unset.
                    val isAttend = SolneNiaDataManager.INSTANCE.isAttended(userInfoModel.uid)
                    if (isAttend) {
                        report.reportSource(3)
                        report.contentType("直播内容")
                    } else {
                        if (host.reportChatMsgType == 0 || host.reportChatMsgType == 14) {
                            report.reportSource(4)
                            report.contentType("公屏聊天内容")
                        } else if (host.reportChatMsgType == 2) {
                            report.reportSource(20)
                            report.contentType("用户")
                        } else if (host.reportChatMsgType == 9) {
                            report.reportSource(21)
                            report.contentType("用户")
                        }
                    }
                    ServiceRegistry.getService(GlobalService::class.java)
                        ?.showReportDialog(host.activity, host.activity?.supportFragmentManager, report)
                }
                return
            } else {
                ServiceRegistry.getService(BindPhoneService::class.java)?.showNoBindPhoneTips()
            }
        } else if (host.activity != null) {
            ServiceRegistry.getService(AccountManager::class.java)
                ?.showRoomLoginFragment(host.activity, "mob_mini_card_report")
        }
    }

    private fun sendGiftToUser() {
        if (!UserConfig.isTcpLogin()) {
            ServiceRegistry.getService(AccountManager::class.java)
                ?.showRoomLoginFragment(host.activity, null)
            return
        }

        // Without a RoomPanelController the method returns before any state changes, and the
        // dialog stays open.
        val controller = ServiceRegistry.getService(RoomPanelController::class.java) ?: return
        GiftTargetSelector().selectByUid(host.userUid)

        // The info-card uid is recorded for every logged-in gift tap, whereas a fresh target model
        // is set only for users who are not attended.
        SolneNiaDataManager.INSTANCE.setPersonalInfoUid(host.userUid)
        val isInMic = SolneNiaDataManager.INSTANCE.isAttended(host.userUid)
        if (!isInMic) {
            // The same model serves as both the info-card gift target and the selected gift receiver
            val giftTarget = SolneNiaLinkListUserModel().apply {
                uid = "${host.userUid}"
                purl = host.userInfoModel?.purl
                nick = host.userInfoModel?.nickname
                // The selection time is stored as epoch milliseconds converted to Double.
                time = System.currentTimeMillis().toDouble()
                isSelectedSendGift = true
            }
            SolneNiaDataManager.INSTANCE.setGiftTargetFromInfoCard(giftTarget)
            SolneNiaDataManager.INSTANCE.setSelectSendGiftUserModel(giftTarget)
        }
        // The room panel is dismissed first, then the stat is sent and the card dialog itself is
        // closed.
        controller.dismissPanel()
        StatTracker.reportClick("clk_new_4_27_4", "accompany_uid", host.userUid.toString())
        host.dismissAllowingStateLoss()
    }

    private fun openHomepage() {
        Router.createUserInfo(host.context, host.userUid.toString(), -2).start()
    }

    /**
     * Null nickname or avatar url are passed as empty strings so the confirm dialog always gets
     * non-null text.
     */
    private fun openPrivateChat() {
        ServiceRegistry.getService(IxtaRiaService2::class.java)
            ?.showConfirmDialog(
                host.activity,
                host.userUid,
                host.userInfoModel?.nickname ?: "",
                host.userInfoModel?.purl ?: "",
                0,
                "from_user_info"
            )
    }

    /**
     * True only for another user, and only when the viewer is manager or master or the
     * SolneNiaView service reports being on wheat; a missing service counts as not on wheat.
     */
    private fun canPost(): Boolean {
        return !host.self && (SolneNiaDataManager.INSTANCE.isManager() || SolneNiaDataManager.INSTANCE.isMaster() ||
            ServiceRegistry.getService(SolneNiaView::class.java)?.isOnWheat == true)
    }

    /**
     * With text null, the label comes from the audience blocklist: a blocked user shows the unban
     * string, others the ban string. A given text is shown instead, yet canPost still hides the
     * view whatever text is passed.
     */
    fun updateBanText(text: String? = null) {
        if (canPost()) {
            if (text == null) {
                val isPostBanned = ChannelDataController.getInstance()
                    .audienceManager
                    .isBlocked(host.userUid)
                binding.fansText.setText(
                    if (isPostBanned) R.string.str_unban_to_post else R.string.str_ban_to_post
                )
            } else {
                binding.fansText.text = text
            }
            binding.fansText.visibility = View.VISIBLE
        } else {
            binding.fansText.visibility = View.GONE
        }
    }

    /**
     * Passes an empty source to checkLoggedIn. A blocked user gets an unban request straight away;
     * any other user gets a tab fragment for choosing the ban.
     */
    private fun muteUser() {
        if (!checkLoggedIn("")) {
            return
        }

        if (ChannelDataController.getInstance().audienceManager.isBlocked(host.userUid)) {
            // Already banned: ask the server to lift the ban
            try {
                val data = JsonData.obtain()
                val obj = JSONObject()
                // The payload maps the uid string to the nickname. Example: uid 123 with nickname
                // A gives dstUinfos {"123":"A"}.
                obj.put(host.userUid.toString(), host.userInfoModel?.nickname)
                data.mJsonData.put("dstUinfos", obj)
                // The server's answer arrives as a SID517Event and is turned into a toast in
                // onEvent below.
                TCPClient.getInstance().send(517, 13, data, true, false)
            } catch (e: Exception) {
            }
            return
        }

        ServiceRegistry.getService(GlobalService::class.java)
            ?.showTabFragment(host.activity, host.childFragmentManager, host.userUid, host.userInfoModel?.nickname)
    }

    /**
     * Has a side effect: when not logged in and an activity exists, it opens the login fragment
     * tagged with param, then returns false.
     */
    fun checkLoggedIn(param: String?): Boolean {
        var isLoggedIn = false
        if (UserConfig.isTcpLogin()) {
            isLoggedIn = true
        } else if (host.activity != null) {
            ServiceRegistry.getService(AccountManager::class.java)
                ?.showRoomLoginFragment(host.activity, param)
        }
        return isLoggedIn
    }

    /**
     * Viewers who are neither manager nor master get the report and block popup; managers and
     * masters get the full user manager fragment.
     */
    private fun showMoreMenu() {
        if (!SolneNiaDataManager.INSTANCE.isManager() && !SolneNiaDataManager.INSTANCE.isMaster()) {
            openManagerTips()
        } else {
            showUserManagerFragment()
        }
    }

    private fun openManagerTips() {
        // A popup still showing is dismissed before the new one is built, so two never show at
        // once.
        managerTip?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        managerTip = CCustomTip.CustomTipBuilder().anchorView(binding.followText)
            .position(1)
            .alignEdge(1)
            .outsideTouchable(true)
            .setLayoutId(R.layout.layout_audio_hall_user_more_tips)
            .setCallback { tip, content ->
                content.findViewById<TextView>(R.id.audio_hall_user_card_report_tv)
                    ?.setOnClickListener(object : DebouncedOnClickListener() {
                        override fun onViewClick(v: View?) {
                            reportUser()
                            tip.dismiss()
                        }
                    })
                // The layout must contain this view; the non-null assertion throws if it is
                // missing.
                val tvUbForbid = content.findViewById<TextView>(R.id.audio_hall_user_card_forbid_tv)!!
                tvUbForbid.setOnClickListener(object : DebouncedOnClickListener() {
                    override fun onViewClick(v: View?) {
                        val userModel = host.userInfoModel
                        if (userModel != null) {
                            // The current shield state for the uid decides which action the dialog
                            // offers; the popup closes only when a model exists.
                            showBanDialog(UserInfoConfig.getHasShieldUser(userModel.uid.toString()),
                                userModel.uid.toString())
                            tip.dismiss()
                        }
                    }
                })

                val userModel = host.userInfoModel
                if (userModel != null) {
                    val isHasShield = UserInfoConfig.getHasShieldUser(userModel.uid.toString())
                    // The label matches the state read above: shielded users show the ubforbid
                    // text, others the forbid text.
                    tvUbForbid.text = if (isHasShield) ResHelper.getFormattedString(R.string.text_audio_hall_user_card_ubforbid) else ResHelper.getFormattedString(R.string.text_audio_hall_user_card_forbid)
                }
            }.build()
        managerTip?.show()
    }

    private fun showUserManagerFragment() {
        val userModel = host.userInfoModel
        val fragment = SolneNiaUserManagerFragment.newInstance(userModel?.nickname, host.userUid)
        // A true result closes the info card too; false or null leaves it open.
        fragment.setResultCallback {
            if (it == true) {
                host.dismissAllowingStateLoss()
            }
        }
        DialogHelper.showFragment(host.activity, host.activity?.supportFragmentManager, fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SolneNiaEvent) {
        // Types 1, 2 and 4 only recompute the @ view, type 3 recomputes the ban label from the
        // blocklist, and any other type is ignored.
        when (event.type) {
            1, 2 -> updateAtTaVisibility()
            3    -> updateBanText()
            4    -> updateAtTaVisibility()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(follow: FollowResult) {
        // Only successful results for this card's uid count; is_follow is written back into the
        // host's model so that toggleFollow and updateFollowText see the new state.
        if (follow.isSuccess && follow.uid == host.userUid) {
            host.userInfoModel?.is_follow = if (follow.following) 1 else 0
            updateFollowText()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(marker: EmptyMarker?) {
        reportUser()
    }

    /**
     * is_follow takes priority over is_follow_me. Example: is_follow 0 and is_follow_me 1 shows
     * the follow-back label; a null model shows the plain follow label.
     */
    private fun updateFollowText() {
        val userInfoModel = host.userInfoModel
        if (userInfoModel != null && userInfoModel.is_follow == 1) {
            binding.genderText.text = ResHelper.getString4(R.string.personal_bottom_care)
        } else if (userInfoModel != null && userInfoModel.is_follow_me == 1) {
            binding.genderText.text = ResHelper.getString4(R.string.text_user_card_follow_back)
        } else {
            binding.genderText.text = ResHelper.getString4(R.string.text_user_card_follow)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID517Event) {
        var msg: String? = null
        // Ban state change for a user: opt 1 banned, opt 2 unbanned
        if (event.cid == 49157) {
            if (event.isFailed) {
                return
            }
            // optInt gives 0 when uid is missing, which then matches only a card whose userUid is
            // 0.
            val uid = event.mData.mJsonData.optInt("uid")
            if (uid != host.userUid) {
                return
            }
            // An opt other than 1 or 2 leaves msg null, so updateBanText falls back to reading the
            // blocklist.
            val opt = event.mData.mJsonData.optInt("opt")
            if (opt == 1) {
                msg = ResHelper.getString4(R.string.str_ban_to_post)
            } else if (opt == 2) {
                msg = ResHelper.getString4(R.string.str_unban_to_post)
            }
            updateBanText(msg)
        } else {
            // cid 11 bans, cid 13 lifts a ban
            val cid = event.cid
            // On success only cid 11 and 13 produce a fixed tip. On failure the server's reason is
            // preferred and the default failed tip is used only when it is empty. Example: cid 11
            // failing with an empty reason shows tip_ban_chat_failed; any other cid yields null
            // and no toast.
            msg = if (event.isSuccessful) {
                if (11 == cid) {
                    ResHelper.getFormattedString(R.string.tip_ban_chat_success)
                } else if (13 == cid) {
                    ResHelper.getFormattedString(R.string.tip_unban_chat_success)
                } else {
                    null
                }
            } else {
                msg = event.reason
                if (11 == cid) {
                    if (StringUtils.isNotEmpty(msg)) {
                        msg
                    } else {
                        ResHelper.getFormattedString(R.string.tip_ban_chat_failed)
                    }
                } else if (13 == cid) {
                    if (StringUtils.isNotEmpty(msg)) {
                        msg
                    } else {
                        ResHelper.getFormattedString(R.string.tip_unban_chat_failed)
                    }
                } else {
                    null
                }
            }
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtil.show(AppContext2.getApplication(), msg.toString(), 0)
            }
        }
    }

    private fun showBanDialog(Ubforbid: Boolean, uid: String) {
        // The shield flag and uid go to requireLoginAndRun, and the callback closes the card only
        // while the dialog is still alive.
        SolneNiaLinkManager.requireLoginAndRun(Ubforbid, host.activity, uid) {
            if (DialogHelper.isAlive(host)) {
                host.dismissAllowingStateLoss()
            }
        }
    }
}
