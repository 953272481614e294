/*
 * Shows a user's profile page. The uid, mine-tab flag and source come from the arguments, and a
 * fragment-scoped UserInfoViewModel's LiveData feed the header, counters, badges and in-room
 * animation. UserInfoManager holds the per-activity header and follow state. The page has three
 * layouts: the mine tab, the signed-in user's own page, and another user's page with a chat/follow
 * bottom bar. A SpringBackBehavior drives the collapsing app bar, and onOffsetChanged fades the
 * title bar as the cover scrolls away. EventBus login and follow events re-target the page or
 * adjust counts, and clicks and menu items route to services, routers and RoomCardStats reports.
 */
package com.netease.cc.userinfo.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.SpringBackBehavior
import com.netease.cc.base.BaseBindingRxFragment
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.AlertDialog2
import com.netease.cc.cui.tip.CTip
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.config.FollowConfig
import com.netease.cc.constants.ApiConstants
import com.netease.cc.constants.IntentPath
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.model.Location
import com.netease.cc.model.UserDetailInfo
import com.netease.cc.pay.PaymentLauncher
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.userinfo.UserInfoComponent
import com.netease.cc.userinfo.protocol.MoreOptPopWinHelper
import com.netease.cc.userinfo.user.fragment.KolVerifyInfoDialog
import com.netease.cc.userinfo.user.menu.MenuType
import com.netease.cc.userinfo.user.model.RoomStateModel
import com.netease.cc.util.CcSchemeParseHelper
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.util.ToastUtil
import com.netease.cc.util.UserInfoHelper
import com.netease.cc.utils.DeviceInfo
import app.common.PhoneBindChecker
import app.component.ServiceRegistry
import app.config4.ConfigHelper
import app.follow.FollowResult
import app.room.ui.NoOpStateListener
import app.services.IxtaRiaService
import app.services.IxtaRiaService2
import app.ui.common.AppContext
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import ui.intToPx
import app.userinfo.UserInfoManager
import app.userinfo.UserInfoViewModel
import app.userinfo.menu.MenuAdapter
import app.userinfo.menu.MenuClickListener
import app.userinfo.menu.MenuItem
import app.util6.ResHelper
import statusbar.StatusBarUtil
import ui.immersion.ImmersionHelper
import login.tcp2.Router
import roomcard.RoomCardStats
import userinfo.UserInfoTcpRequests
import userinfo.databinding.AbstractUserInfoActivityBinding
import user.session.UserDataManager
import webbrowser.WebBrowserUtil
import io.reactivex.Observable as h
import dialog.DialogHelper
import birthday.BirthdayFormatter
import userinfo.listener.MoreOptListener
import feature.FeatureSwitch
import cc.netease.com.userinfo.R
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Registers itself as three kinds of listener: app-bar offset changes, every clickable view set up
 * in initViews and updateRoomState, and the more-options popup callbacks (blacklist and report).
 */
class UserInfoFragment : BaseBindingRxFragment<AbstractUserInfoActivityBinding>(R.layout.o1), AppBarLayout.OnOffsetChangedListener, View.OnClickListener, MoreOptListener {
    /**
     * Starts at 0 and stays 0 when there are no arguments. Otherwise it is read with DEFAULT_UID
     * (-1) as the fallback, and LoginSuccessEvent replaces it with the signed-in uid on the user's
     * own page.
     */
    private var targetUid = 0
    /**
     * When true, the layout takes the mine-tab form in updateViewsByMode even if isSelf is also
     * true, and the room-card exposure report is skipped.
     */
    private var mineTab = false
    /**
     * Computed once in initData. The login handler only reads it, so a page opened for another
     * user never switches to self mode.
     */
    private var isSelf = false
    /**
     * Comes from UserInfoManager.getInstance(activity), so it is shared per activity, and it is
     * released in onDestroy. updateFollowButton writes its follow flag and onFollowClick reads it.
     */
    private var headerHelper: UserInfoManager? = null
    private var viewModel: UserInfoViewModel? = null

    /**
     * Makes the no-action card exposure report fire at most once per fragment. roomState emits
     * again on each onResume refresh.
     */
    private var exposureReported = false
    /**
     * Last follower count shown. A FollowResult moves it by one locally, with no re-fetch: for
     * example 120 becomes 121 on a follow and 119 on an unfollow.
     */
    private var followerCount = 0
    private var needsRefresh = false
    /**
     * Entry source. It is passed to every RoomCardStats call, to RoomCardStats.mapRoomType in the
     * room tip payload, and to getCarePos when following.
     */
    private var source = DEFAULT_SOURCE
    /**
     * Scroll distance before the title bar starts to fade. Its initial value is SCROLL_RANGE, and
     * each updateTopLayout call replaces it with the spring offset just computed.
     */
    private var currentOffset = SCROLL_RANGE

    private var tipView: CTip? = null

    /**
     * Null when the activity was missing in onViewCreated, so every use is null-guarded.
     */
    private var tasks: MoreOptPopWinHelper? = null

    /**
     * A single instance is re-attached by each updateTopLayout call, with the offset that call
     * computed.
     */
    private val behavior: SpringBackBehavior = SpringBackBehavior()

    /**
     * Only asks the view model to load. The results arrive through the observers that
     * setupObservers registers, which is why initData registers them before calling this.
     */
    private fun refreshData() {
        needsRefresh = false

        viewModel?.refreshAllData()
        viewModel?.requestUserDetail()
    }

    var assets: AssetManager = AppContext.getApplication().assets

    /**
     * Runs on the main thread and only for the user's own page. It points every holder of the uid
     * (popup helper, view model, header helper) at the newly signed-in uid before reloading, so
     * none of them keep the old one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        if (isSelf) {
            targetUid = UserDataManager.getUid()
            tasks?.setUserId(targetUid)
            viewModel?.uid = targetUid
            headerHelper?.setOwnerId(targetUid)
            refreshData()
        }
    }

    /**
     * initData must run before initViews and initMenu, because updateViewsByMode and
     * updateTopLayout read mineTab, isSelf and the view model that initData sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegisterUtil.register(this)

        initData()
        initViews()
        initMenu()

        if (activity != null) {
            // The popup is anchored to the title bar's option button and starts with the uid
            // initData just resolved.
            tasks = MoreOptPopWinHelper(this, binding!!.layoutTitleBar.optionButton, targetUid, true)
            tasks!!.setListener(this)
        }

        initStatusBar()
        ChannelDataController.getInstance().resetChannelState()
    }

    /**
     * Unregisters both event subscriptions and releases the per-activity UserInfoManager, then
     * stops and clears both in-room SVGA views.
     */
    override fun onDestroy() {
        EventBusRegisterUtil.unregister(this)
        if (tasks != null) {
            tasks!!.unregisterEvents()
        }
        UserInfoManager.release(activity)
        super.onDestroy()
        binding!!.layoutUserInfoTop.inRoomBoardSvga.stopAndClear()
        binding!!.layoutUserInfoTop.inRoomSvga.stopAndClear()
    }

    /**
     * The button and count change only for a successful result about the shown uid. A toast can
     * appear for any successful follow result, but only on another user's page and only when
     * consumeTip returns non-empty text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowResult) {
        if (event.isSuccess && event.uid == targetUid) {
            updateFollowButton(event.following)
            // Worked case: followerCount 99 and a successful unfollow shows 98 and stores 98 for
            // the next event.
            updateFollowerCount(followerCount + if (event.following) 1 else -1)
        }

        if (!isSelf && event.isSuccess) {
            val tip: String? = event.consumeTip(isResumed)
            if (StringUtils.isNotEmpty(tip)) {
                ToastUtil.showTextToast(
                    AppContext.getApplication(),
                    tip,
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.refreshRoomState()
    }

    /**
     * Each branch is keyed by the clicked view's id. The chat and follow branches first pass a
     * scene tag to UserInfoHelper.checkLogin and do nothing when it returns false.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.P8 -> activity?.finish()
            R.id.Ak -> {
                if (!UserInfoHelper.checkLogin("mob_personal_page_bottom_chat")) {
                    return
                }

                onChatClick()
            }

            R.id.dl -> {
                if (!UserInfoHelper.checkLogin("mob_personal_page_bottom_follow")) {
                    return
                }
                onFollowClick()
            }

            // Opening the edit screen requires PhoneBindChecker.checkPhoneBound to return true.
            R.id.sl -> if (PhoneBindChecker.checkPhoneBound()) {
                EditPersonalInfoActivity.lanuch(activity)
            }

            // Copies the cute id as plain text only when it is positive. With no loaded detail or
            // an id of 0 or less, nothing is copied and no toast appears.
            R.id.Y7 -> viewModel?.userDetailInfo?.let { detail ->
                detail.cuteId.takeIf { it > 0 }?.let { cuteId ->
                    (activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, cuteId.toString()))
                    ToastUtil.showToast(activity, R.string.Mj, Toast.LENGTH_SHORT)
                }
            }

            // A room tip is shown only when the room state has both channelId and roomId above 0
            // and GlobalService is registered. Otherwise handled stays false and the cover preview
            // opens. For example, channelId 5 with roomId 0 falls through to the preview.
            R.id.R8 -> {
                var handled = false
                viewModel?.roomState?.value?.takeIf { it.channelId > 0 && it.roomId > 0 }?.let { roomState ->
                    RoomCardStats.reportCardSource(targetUid, roomState.roomId, source)
                    ServiceRegistry.getService(GlobalService::class.java)?.let { s ->
                        s.showToastTip(
                            AppContext.getTopActivity(),
                            roomState.roomId,
                            roomState.channelId,
                            """{"info":{"source":"${RoomCardStats.mapRoomType(source)}","from_uid":"$targetUid"},"key":"all-func-grzly-yddgrzly-1"}"""
                        )
                        handled = true
                    }
                }
                if (!handled) {
                    openCoverPreview(viewModel?.headUrl?.value)
                }
            }

            // Acts only on the user's own page with an attached activity, and only when
            // IxtaRiaService2 is registered.
            R.id.Aa -> if (isSelf && activity != null) {
                ServiceRegistry.getService(IxtaRiaService2::class.java)?.let { service ->
                    DialogHelper.show(activity, service.createDialogFragment(true, ""))
                }
            }

            // Same room check and report as the branch above, but with no fallback: nothing
            // happens when the user is not in a valid room.
            R.id.di -> viewModel?.roomState?.value?.takeIf { it.channelId > 0 && it.roomId > 0 }?.let { roomState ->
                RoomCardStats.reportCardSource(targetUid, roomState.roomId, source)
                ServiceRegistry.getService(GlobalService::class.java)?.let {
                    it.showToastTip(
                        AppContext.getTopActivity(),
                        roomState.roomId,
                        roomState.channelId,
                        """{"info":{"source":"${RoomCardStats.mapRoomType(source)}","from_uid":"$targetUid"},"key":"all-func-grzly-yddgrzly-1"}"""
                    )
                }
            }
        }
    }

    /**
     * Worked case with cover height 600, topBarHeight 150 and currentOffset 200: the fade spans
     * 600 - 150 - 200 = 250 px. An offset of 325 gives 125 / 250 = 0.5, so alpha is 127. Any
     * offset below 200 keeps alpha at 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val offset = abs(verticalOffset)
        val alphaPercent = if (offset >= currentOffset) (offset - currentOffset).toFloat() / (USER_INFO_COVER_HEIGHT - topBarHeight - currentOffset) else 0.0f
        val alpha = (0xFF * alphaPercent).toInt()
        binding!!.layoutTitleBar.titleBarBackground.setBackgroundColor(
            Color.argb(
                alpha,
                0xFF,
                0xFF,
                0xFF
            )
        )
        // Inverse of the background alpha: the back and option icons go from white (255) toward
        // black as the bar turns white.
        val color = 0xFF - alpha
        val colorValue = Color.rgb(color, color, color)
        binding!!.layoutTitleBar.backButton.setColorFilter(colorValue)
        binding!!.layoutTitleBar.optionButton.setColorFilter(colorValue)
        Logger.info(
            TAG,
            "percent:" + alphaPercent + ", currentOffset:" + currentOffset + ", offset:" + offset + ", USER_INFO_COVER_HEIGHT:" + USER_INFO_COVER_HEIGHT + ", getTopBarHeight:" + topBarHeight
        )
        // The title appears once the scroll is within TITLE_SHOW_MARGIN of the collapse point. The
        // isShown checks keep visibility from being set again on every offset tick, so the text
        // color is applied only when the title first appears.
        if (offset >= USER_INFO_COVER_HEIGHT - topBarHeight - TITLE_SHOW_MARGIN) {
            if (!binding!!.layoutTitleBar.titleLabel.isShown) {
                binding!!.layoutTitleBar.titleLabel.visibility = View.VISIBLE
                binding!!.layoutTitleBar.titleLabel.setTextColor(colorValue)
            }
            binding!!.contentBackground.setBackgroundResource(R.drawable.k5)
        } else {
            if (binding!!.layoutTitleBar.titleLabel.isShown) {
                binding!!.layoutTitleBar.titleLabel.visibility = View.GONE
            }
            binding!!.contentBackground.setBackgroundResource(R.drawable.j5)
        }
    }

    /**
     * All three MoreOptListener callbacks report with the roomState property, which falls back to
     * a default model when no state has arrived.
     */
    override fun onBlacklistAdded() {
        RoomCardStats.reportAction0(targetUid, source, this.roomState)
    }

    override fun onBlacklistRemoved() {
        RoomCardStats.reportAction1(targetUid, source, this.roomState)
    }

    override fun onReportSubmitted() {
        RoomCardStats.reportAction2(targetUid, source, this.roomState)
    }

    /**
     * Without arguments, targetUid stays 0, mineTab false and source DEFAULT_SOURCE. isSelf is
     * then true only if the signed-in uid is also 0.
     */
    private fun initData() {
        arguments?.let { data ->
            targetUid = data.getInt("uid", DEFAULT_UID)
            mineTab = data.getBoolean("mine_tab", false)
            source = data.getInt("source", DEFAULT_SOURCE)
        }

        isSelf = targetUid == UserDataManager.getUid()

        // ViewModelProviders.of(this) scopes the view model to this fragment, not to the activity.
        this.viewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)
        viewModel?.uid = targetUid
        setupObservers()

        this.headerHelper = UserInfoManager.getInstance(activity)
        headerHelper?.init(activity, targetUid, isSelf)
        // Any follow or initialization state change from the header helper re-runs
        // updateViewsByMode. On another user's page, that also re-queries the follow state.
        headerHelper?.registListener(object : NoOpStateListener() {
            override fun onStateChanged(followed: Boolean, initialized: Boolean) {
                updateViewsByMode()
            }
        })

        // Assigned before refreshData runs, so the view model already has the header helper as its
        // listener when the first load starts.
        viewModel?.listener = headerHelper

        refreshData()
    }

    /**
     * Fifteen fixed entries. The three OPTION_BLANK entries with empty titles sit between the
     * groups, and handleMenuOption ignores them. The list is visible only in the mine-tab and
     * own-page layouts.
     */
    private fun initMenu() {
        val items = ArrayList<MenuItem>()
        items.add(
            MenuItem(
                R.drawable.Ij,
                ResHelper.getString4(R.string.Yk),
                MenuType.OPTION_MY_PROFIT
            )
        )
        items.add(
            MenuItem(
                R.drawable.Qj,
                ResHelper.getString4(R.string.Xk),
                MenuType.OPTION_RECHARGE
            )
        )
        items.add(MenuItem(R.drawable.e5, "", MenuType.OPTION_BLANK))
        items.add(
            MenuItem(
                R.drawable.Oj,
                ResHelper.getString4(R.string.Vk),
                MenuType.OPTION_NOBLE
            )
        )
        items.add(
            MenuItem(
                R.drawable.Xj,
                ResHelper.getString4(R.string.al),
                MenuType.OPTION_WEARING
            )
        )
        items.add(MenuItem(R.drawable.e5, "", MenuType.OPTION_BLANK))
        items.add(
            MenuItem(
                R.drawable.Nj,
                ResHelper.getString4(R.string.Mk),
                MenuType.OPTION_INVITE
            )
        )
        items.add(
            MenuItem(
                R.drawable.Vj,
                ResHelper.getString4(R.string.Kk),
                MenuType.OPTION_SIGN
            )
        )
        items.add(
            MenuItem(
                R.drawable.Sj,
                ResHelper.getString4(R.string.rj),
                MenuType.OPTION_ACCOUNT
            )
        )
        items.add(
            MenuItem(
                R.drawable.Pj,
                ResHelper.getString4(R.string.kl),
                MenuType.OPTION_PRIVACY
            )
        )
        items.add(
            MenuItem(
                R.drawable.Uj,
                ResHelper.getString4(R.string.fj),
                MenuType.OPTION_SETTING
            )
        )
        items.add(
            MenuItem(
                R.drawable.Tj,
                ResHelper.getString4(R.string.j8),
                MenuType.OPTION_SCAN
            )
        )
        items.add(MenuItem(R.drawable.e5, "", MenuType.OPTION_BLANK))
        items.add(
            MenuItem(
                R.drawable.Rj,
                ResHelper.getString4(R.string.td),
                MenuType.OPTION_FEEDBACK
            )
        )
        items.add(
            MenuItem(
                R.drawable.Kj,
                ResHelper.getString4(R.string.za),
                MenuType.OPTION_ABOUT
            )
        )
        // The adapter is set first and its items are passed afterwards. The cast relies on the
        // adapter assigned on the line before.
        binding!!.menuList.adapter = MenuAdapter(object : MenuClickListener {
            override fun onMenuClick(type: MenuType) {
                handleMenuOption(type)
            }
        })

        (binding!!.menuList.adapter as MenuAdapter).initAdapter(items)
        binding!!.menuList.layoutManager = LinearLayoutManager(binding!!.menuList.context, RecyclerView.VERTICAL, false)
    }

    private fun initAppBar() {
        binding!!.appBarLayout.addOnOffsetChangedListener(this)

        // Runs before any user detail has loaded, so at first the signature height is 0 and the
        // offset is the full SCROLL_RANGE, plus the extra for another user's page.
        updateTopLayout()
    }

    /**
     * Measures the signature at a fixed width (screen width minus 25 dp) with unbounded height to
     * get its line-wrapped height. It subtracts that height from SCROLL_RANGE so a longer
     * signature shortens the collapse distance, then re-attaches the spring behavior with that
     * offset.
     */
    private fun updateTopLayout() {
        val detail = viewModel?.userDetailInfo

        var signatureHeight = 0
        if (detail != null && detail.signature != null) {
            binding!!.layoutUserInfoTop.signatureText.text = detail.signature
            val width = DeviceInfo.getScreenWidth() - DensityUtil.dpIntToPx(25)
            binding!!.layoutUserInfoTop.signatureText.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            signatureHeight = binding!!.layoutUserInfoTop.signatureText.measuredHeight
        }

        val layoutParams: ViewGroup.LayoutParams = binding!!.layoutUserInfoTop.userInfoLayout.getLayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = USER_INFO_COVER_HEIGHT

        // Worked case: SCROLL_RANGE 350 and a 40 px signature give 310 on the user's own page or
        // the mine tab. On another user's page, intToPx(16) is added on top.
        val offset = SCROLL_RANGE - signatureHeight + if (mineTab || isSelf) 0 else intToPx(16);
        currentOffset = offset

        binding!!.layoutUserInfoTop.userInfoLayout.setLayoutParams(layoutParams)

        behavior.attach(binding!!.coordinatorLayout, binding!!.appBarLayout, offset)
        // Returns the app bar to position 0 after every re-attach, including the re-layout
        // triggered by a newly loaded signature.
        behavior.snapTo(0)
    }

    /**
     * initAppBar runs before updateViewsByMode. Every listener set here points to this fragment's
     * onClick.
     */
    private fun initViews() {
        initAppBar()
        updateViewsByMode()
        binding!!.layoutTitleBar.backButton.setOnClickListener(this)
        binding!!.layoutBottomBar.chatButton.setOnClickListener(this)
        binding!!.layoutBottomBar.followButton.setOnClickListener(this)
        binding!!.layoutUserInfoTop.editButton.setOnClickListener(this)
        binding!!.layoutUserInfoTop.honorEntry.setOnClickListener(this)
        binding!!.layoutUserInfoTop.avatar.setOnClickListener(this)
        binding!!.layoutBottomBar.extraButton.setOnClickListener(this)
        binding!!.layoutUserInfoTop.roomEntry.setOnClickListener(this)
    }

    private fun initStatusBar() {
        ImmersionHelper.setActivityLightStatusBar(activity, true)
        // Shifts the toolbar and its background, and pushes the top container down by the status
        // bar height.
        ImmersionHelper.applyToolbarOffset(binding!!.layoutTitleBar.titleBarBackground, binding!!.toolbar, activity)
        ImmersionHelper.offsetViews(StatusBarUtil.getStatusBarHeight(activity), binding!!.topContainer)
    }

    /**
     * Each observer is tied to the fragment's lifecycle. User info and headUrl both lead to
     * loadCover, so the cover updates whichever arrives first.
     */
    private fun setupObservers() {
        viewModel?.let { vm ->
            vm.userInfoLiveData.observe(this) { info ->
                bindUserInfo(info)
                checkUserChecking()
                loadCover()
            }
            vm.friendCount.observe(this) { updateLordanorCount(it) }
            vm.followerCount.observe(this) { updateFollowerCount(it) }
            vm.followingCount.observe(this) { updateFollowingCount(it) }
            vm.headUrl.observe(this) { loadCover() }
            vm.roomState.observe(this) { roomState ->
                roomState ?: return@observe
                updateRoomState(roomState)
                if (!mineTab && !exposureReported) {
                    exposureReported = true
                    RoomCardStats.reportCardNoAction(targetUid, source, roomState)
                }
            }
            vm.userState.observe(this) { it?.let { state -> updateOfficialBadge(state) } }
            // The pair holds a uid first and text second. The order is swapped to match
            // showBroadcastText's parameters.
            vm.ipLocation.observe(this) { pair -> showBroadcastText(pair.second, pair.first) }
        }
    }

    /**
     * The first matching mode wins: mine tab, then own page, then another user's page. Only the
     * last reads the stored follow flag on an IO thread and applies it to the button on the main
     * thread, bound to the fragment's lifetime by bindToEnd2.
     */
    private fun updateViewsByMode() {
        if (mineTab) {
            binding!!.layoutTitleBar.backButton.visibility = View.GONE
            binding!!.layoutBottomBar.extraButton.visibility = View.GONE
            binding!!.layoutUserInfoTop.editButton.visibility = View.VISIBLE
            binding!!.layoutTitleBar.optionButton.setImageResource(R.drawable.Fj)
            binding!!.menuList.visibility = View.VISIBLE
            binding!!.bottomBarContainer.visibility = View.GONE
            binding!!.bottomShadow.visibility = View.GONE
            return
        }

        if (isSelf) {
            binding!!.layoutBottomBar.extraButton.visibility = View.GONE
            binding!!.layoutUserInfoTop.editButton.visibility = View.GONE
            binding!!.layoutTitleBar.optionButton.visibility = View.GONE
            binding!!.menuList.visibility = View.VISIBLE
            binding!!.bottomBarContainer.visibility = View.GONE
            binding!!.bottomShadow.visibility = View.GONE
            return
        }

        binding!!.menuList.visibility = View.GONE
        binding!!.bottomBarContainer.visibility = View.VISIBLE
        binding!!.bottomShadow.visibility = View.VISIBLE
        binding!!.layoutBottomBar.extraButton.visibility = View.VISIBLE
        binding!!.layoutUserInfoTop.editButton.visibility = View.GONE
        binding!!.layoutTitleBar.optionButton.setImageResource(R.drawable.Zj)
        binding!!.layoutUserInfoTop.roomEntry.visibility = View.GONE

        h.fromCallable {
            FollowConfig.hasFollow(targetUid)
        }
            .compose(RxTransformers.getIoMainTransformer())
            .compose(bindToEnd2())
            .subscribe(object : NoErrorConsumer<Boolean>() {
                override fun onNext(result: Boolean) {
                    updateFollowButton(result)
                }
            })
    }

    /**
     * Ignores a null info. Age, birthday and location each get hidden and have their text cleared
     * when the value is null or empty, so stale values from an earlier bind never remain.
     */
    private fun bindUserInfo(info: UserDetailInfo?) {
        info ?: return
        headerHelper?.setUserName(info.nickname)
        headerHelper?.setHealthUser(info.pUrl, info.pType)

        // The nickname is truncated through StringUtils.truncate with a limit of 10 before it
        // reaches both the header and the title bar.
        updateNicknameAndGender(StringUtils.truncate(info.nickname, 10))
        loadAvatar(info)
        updateSignature(info.signature)
        binding!!.layoutUserInfoTop.cuteIdText.text = ResHelper.getString4(R.string.Pa, info.cuteId)
        info.userAgeWithNull?.takeIf { StringUtils.isNotEmpty(it) }?.let {
            binding!!.layoutUserInfoTop.ageText.text = it
            binding!!.layoutUserInfoTop.ageText.visibility = View.VISIBLE
        } ?: run {
            binding!!.layoutUserInfoTop.ageText.text = ""
            binding!!.layoutUserInfoTop.ageText.visibility = View.GONE
        }

        info.birthday?.takeIf { StringUtils.isNotEmpty(it) }?.let {
            binding!!.layoutUserInfoTop.birthdayText.text = BirthdayFormatter.format(it)
            binding!!.layoutUserInfoTop.birthdayText.visibility = View.VISIBLE
        } ?: run {
            binding!!.layoutUserInfoTop.birthdayText.text = ""
            binding!!.layoutUserInfoTop.birthdayText.visibility = View.GONE
        }

        // Location arrives as a stream bound to the fragment's lifetime, so the label can update
        // after the rest of the header is bound.
        info.location.compose(bindToEnd2())
            .subscribe(object : NoErrorConsumer<Location>() {
                override fun onNext(locaiton: Location) {
                    locaiton.addressWithNull()?.takeIf { StringUtils.isNotEmpty(it) }?.let {
                        binding!!.layoutUserInfoTop.locationText.text = it
                        binding!!.layoutUserInfoTop.locationText.visibility = View.VISIBLE
                    } ?: run {
                        binding!!.layoutUserInfoTop.locationText.text = ""
                        binding!!.layoutUserInfoTop.locationText.visibility = View.GONE
                    }
                }
            })
    }

    private fun updateNicknameAndGender(nickname: String) {
        binding!!.layoutUserInfoTop.nicknameText.text = nickname
        binding!!.layoutTitleBar.titleLabel.text = nickname
        // Missing detail or gender falls back to 2, which hides the icon. Values other than 0, 1
        // and 2 leave the icon as it was.
        when (viewModel?.userDetailInfo?.gender ?: 2) {
            0 -> {
                binding!!.layoutUserInfoTop.genderIcon.visibility = View.VISIBLE
                binding!!.layoutUserInfoTop.genderIcon.setBackgroundResource(R.drawable.ck)
            }

            1 -> {
                binding!!.layoutUserInfoTop.genderIcon.visibility = View.VISIBLE
                binding!!.layoutUserInfoTop.genderIcon.setBackgroundResource(R.drawable.dk)
            }

            2 -> binding!!.layoutUserInfoTop.genderIcon.visibility = View.GONE
        }
    }

    /**
     * On the signed-in user's own profile, when the stored checking model has status one and a
     * non-empty label, that label is loaded as the avatar and the checking badge is shown. In
     * every other case pUrl is loaded and the badge is hidden. The uids are compared as strings.
     */
    private fun loadAvatar(info: UserDetailInfo?) {
        val checkModel = UserConfig.getUserCheckingModel()
        val currentUid = UserDataManager.getUid()
        if (info != null) {
            if (currentUid.toString() == viewModel?.userDetailInfo?.uid && checkModel != null && checkModel.isStatusOne && StringUtils.isNotEmpty(checkModel.label)) {
                ImageLoaderUtil.loadAvatarBySize(
                    activity,
                    binding!!.layoutUserInfoTop.avatar,
                    checkModel.label,
                    info.pType
                )
                binding!!.layoutUserInfoTop.checkingBadge.visibility = View.VISIBLE
            } else {
                ImageLoaderUtil.loadAvatarBySize(activity, binding!!.layoutUserInfoTop.avatar, info.pUrl, info.pType)
                binding!!.layoutUserInfoTop.checkingBadge.visibility = View.GONE
            }
        }
    }

    /**
     * A non-empty signature triggers a full top-layout recompute, because the collapse offset
     * depends on its measured height. An empty one only hides the text.
     */
    private fun updateSignature(signature: String) {
        signature.takeIf { StringUtils.isNotEmpty(it) }?.let {
            updateTopLayout()
            binding!!.layoutUserInfoTop.signatureText.text = it
            binding!!.layoutUserInfoTop.signatureText.visibility = View.VISIBLE
        } ?: run {
            binding!!.layoutUserInfoTop.signatureText.visibility = View.GONE
        }
    }

    private fun updateLordanorCount(count: Int) {
        binding!!.layoutUserInfoTop.lordanorCountText.text = StringUtils.formatNumber(count.toLong())
    }

    /**
     * Stores the count so the next FollowResult can adjust it by one.
     */
    private fun updateFollowerCount(count: Int) {
        followerCount = count
        binding!!.layoutUserInfoTop.followerCountText.text = StringUtils.formatNumber(count.toLong())
    }

    private fun updateFollowingCount(count: Int) {
        binding!!.layoutUserInfoTop.followingCountText.text = StringUtils.formatNumber(count.toLong())
    }

    /**
     * The badge's click opens the verification dialog for the uid carried by the state, not for
     * targetUid.
     */
    private fun updateOfficialBadge(state: UserState) {
        if (state.isOfficialCertified()) {
            binding!!.layoutUserInfoTop.officialBadge.visibility = View.VISIBLE
            binding!!.layoutUserInfoTop.officialBadge.text = state.official_certified_title
            binding!!.layoutUserInfoTop.officialBadge.setOnClickListener {
                KolVerifyInfoDialog.show(state.uid)
            }
        } else {
            binding!!.layoutUserInfoTop.officialBadge.visibility = View.GONE
        }
    }

    /**
     * Writes the follow state into the header helper, where onFollowClick reads it back. The two
     * buttons swap background and text color pairs, and the follow button switches between two
     * fixed labels.
     */
    private fun updateFollowButton(isFollowing: Boolean) {
        headerHelper?.setIsLogin(isFollowing)
        if (isFollowing) {
            binding!!.layoutBottomBar.followButton.setBackgroundResource(R.drawable.V0)
            binding!!.layoutBottomBar.followButton.setTextColor(ResHelper.getColor2(R.color.M0))
            binding!!.layoutBottomBar.chatButton.setBackgroundResource(R.drawable.K2)
            binding!!.layoutBottomBar.chatButton.setTextColor(ResHelper.getColor2(R.color.ng))
            binding!!.layoutBottomBar.followButton.text = "已关注"
        } else {
            binding!!.layoutBottomBar.followButton.setBackgroundResource(R.drawable.K2)
            binding!!.layoutBottomBar.followButton.setTextColor(ResHelper.getColor2(R.color.ng))
            binding!!.layoutBottomBar.chatButton.setBackgroundResource(R.drawable.V0)
            binding!!.layoutBottomBar.chatButton.setTextColor(ResHelper.getColor2(R.color.M0))
            binding!!.layoutBottomBar.followButton.text = "+ 关注"
        }
    }

    /**
     * With no loaded detail, isFemale defaults to false and the male assets are used. Leaving a
     * room stops and hides both animations and resets the avatar border.
     */
    private fun updateRoomState(roomState: RoomStateModel) {
        if (roomState.isInRoom) {
            val isFemale = viewModel?.userDetailInfo?.isFemale ?: false
            if (isFemale) {
                binding!!.layoutUserInfoTop.inRoomBoardSvga.setAssetsName("user_info_in_room_board_female.svga")
                binding!!.layoutUserInfoTop.inRoomSvga.setAssetsName("user_info_in_room_female.svga")
                binding!!.layoutUserInfoTop.avatar.setBorderColor(-41025)
            } else {
                binding!!.layoutUserInfoTop.inRoomBoardSvga.setAssetsName("user_info_in_room_board_male.svga")
                binding!!.layoutUserInfoTop.inRoomSvga.setAssetsName("user_info_in_room_male.svga")
                binding!!.layoutUserInfoTop.avatar.setBorderColor(-14107393)
            }
            binding!!.layoutUserInfoTop.inRoomBoardSvga.visibility = View.VISIBLE
            binding!!.layoutUserInfoTop.inRoomSvga.visibility = View.VISIBLE
            binding!!.layoutUserInfoTop.inRoomBoardSvga.startAnimation()
            binding!!.layoutUserInfoTop.inRoomSvga.startAnimation()
            // Both views route to onClick, where the id-based branches decide between the room tip
            // and the cover preview.
            binding!!.layoutUserInfoTop.inRoomSvga.setOnClickListener(this)
            binding!!.layoutUserInfoTop.avatar.setOnClickListener(this)
        } else {
            binding!!.layoutUserInfoTop.inRoomBoardSvga.stopAnimation()
            binding!!.layoutUserInfoTop.inRoomSvga.stopAnimation()
            binding!!.layoutUserInfoTop.inRoomBoardSvga.visibility = View.GONE
            binding!!.layoutUserInfoTop.inRoomSvga.visibility = View.GONE
            binding!!.layoutUserInfoTop.avatar.setBorderColor(-0x1)
        }
    }

    /**
     * headUrl wins over the detail's pUrl. When both are null, the current cover image is left
     * untouched.
     */
    private fun loadCover() {
        val cover: String? = viewModel?.headUrl?.value ?: viewModel?.userInfoLiveData?.value?.pUrl
        if (cover == null) return
        ImgLoadUtils.displayWithDefaultPlaceholder(cover, binding!!.layoutUserInfoTop.coverImage)
    }

    /**
     * Opens a one-picture preview at index 0 and passes the avatar view along. With no headUrl and
     * no pUrl it returns without opening anything.
     */
    private fun openCoverPreview(cover: String?) {
        val url = cover ?: viewModel?.userInfoLiveData?.value?.pUrl ?: return
        val pictures = ArrayList<String>()
        pictures.add(url)
        UserCoverDetailActivity.launch(activity, pictures, 0, binding!!.layoutUserInfoTop.avatar)
    }

    /**
     * Shows the text only when the pair's uid is the signed-in user. Empty text leaves the label's
     * current visibility as it is.
     */
    private fun showBroadcastText(text: String?, uid: Int) {
        if (uid != UserDataManager.getUid()) {
            return
        }

        if (!StringUtils.isEmpty(text)) {
            binding!!.layoutUserInfoTop.broadcastText.text = text
            binding!!.layoutUserInfoTop.broadcastText.visibility = View.VISIBLE
        }
    }

    /**
     * The chat dialog needs loaded detail and a registered IxtaRiaService2, but the stats action
     * is reported in every case.
     */
    private fun onChatClick() {
        viewModel?.userDetailInfo?.let {
            ServiceRegistry.getService(IxtaRiaService2::class.java)
                ?.showConfirmDialog(
                    activity,
                    targetUid,
                    it.nickname,
                    it.pUrl,
                    it.pType,
                    "from_user_info"
                )
        }
        RoomCardStats.reportAction3(targetUid, source, this.roomState)
    }

    private fun onFollowClick() {
        // Goes by the mIsLogin flag of headerHelper, which holds the follow state. When it is true, the tap is treated as an
        // unfollow and needs confirmation. Otherwise it follows at once with no dialog.
        if (headerHelper?.mIsLogin == true) {
            activity?.let {
                AlertDialog2.AlertDialogBuilder(it)
                    .setMessageText(ResHelper.getString4(R.string.yg))
                    .setPositiveText(ResHelper.getString4(R.string.wc))
                    .applyDefaultStyle()
                    .setPositiveDismissListener(object : ActionDialog.ButtonActionListener {
                        override fun onButtonAction(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction) {
                            dialog.dismiss()
                            // The unfollow request goes out only from the positive button. The
                            // negative button just dismisses through DismissDialogListener.
                            UserInfoHelper.followUserByFlag(targetUid, false)
                        }
                    }).setNegativeText(ResHelper.getString4(R.string.fc))
                    .setNegativeDismissListener(DismissDialogListener())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside2(true)
                    .build().show()
            }
            RoomCardStats.reportAction4(targetUid, source, this.roomState)
        } else {
            // Following needs no dialog. It passes 1 and a position derived from source via
            // UserInfoComponent.getCarePos.
            UserInfoHelper.followUserWithPosition(targetUid, 1, UserInfoComponent.getCarePos(source))
            RoomCardStats.reportAction5(targetUid, source, this.roomState)
        }
    }

    /**
     * Dismiss-only action, used as the negative button of the unfollow dialog.
     */
    class DismissDialogListener : ActionDialog.ButtonActionListener {
        override fun onButtonAction(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction) {
            dialog.dismiss()
        }
    }

    /**
     * Same dismiss-only action, used as the positive button of the review-result dialog in
     * checkUserChecking.
     */
    class DismissCheckingDialogListener : ActionDialog.ButtonActionListener {
        override fun onButtonAction(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction) {
            dialog.dismiss()
        }
    }

    /**
     * Never null. When no room state has arrived, stats calls get a model with DEFAULT_UID in
     * three fields and 0 in the second.
     */
    private val roomState: RoomStateModel
        get() {
            val roomState = viewModel?.roomState?.value
            return roomState ?: RoomStateModel(DEFAULT_UID, 0, DEFAULT_UID, DEFAULT_UID)
        }

    /**
     * Toolbar height from resources, plus the status bar height when immersion is supported.
     * onOffsetChanged uses it to shorten the fade range.
     */
    private val topBarHeight: Int
        get() {
            var height: Int = ResHelper.getDimensionPixelSize2(R.dimen.td)
            if (ImmersionHelper.isImmersionSupported()) {
                height += StatusBarUtil.getStatusBarHeight(activity)
            }
            return height
        }

    /**
     * Acts only on the signed-in user's own profile with a stored checking model of status two. It
     * clears the stored model before showing the dialog, so the same model prompts only once, and
     * it re-requests user info over TCP.
     */
    private fun checkUserChecking() {
        if (UserDataManager.getUid().toString() == viewModel?.userDetailInfo?.uid) {
            val checkModel = UserConfig.getUserCheckingModel()
            if (checkModel != null && checkModel.isStatusTwo) {
                UserConfig.setUserCheckingModel(null)
                UserInfoTcpRequests.requestUserInfo()

                activity?.let {
                    AlertDialog2.AlertDialogBuilder(it)
                        .setMessageText(ResHelper.getString4(R.string.Lg))
                        .setPositiveText(ResHelper.getString4(R.string.S0))
                        .applyDefaultStyle()
                        .setPositiveDismissListener(DismissCheckingDialogListener())
                        .setCancelable(true)
                        .setCanceledOnTouchOutside2(true)
                        .build().show()
                }
            }
        }
    }

    /**
     * Each blank spacer, like any type without a branch, falls to else and does nothing. The
     * service-based options do nothing when IxtaRiaService is not registered.
     */
    private fun handleMenuOption(menuOption: MenuType) {
        when (menuOption) {
            MenuType.OPTION_MY_PROFIT -> Router.createForClassName(
                AppContext.getTopFragmentActivity(),
                "income"
            ).start()

            MenuType.OPTION_RECHARGE -> PaymentLauncher.createRequest(
                AppContext.getTopFragmentActivity()
            ).withInt("payFormSource", 100).start()

            MenuType.OPTION_PRIVACY -> ServiceRegistry.getService(IxtaRiaService::class.java)?.pausePlayback()

            MenuType.OPTION_ACCOUNT -> ServiceRegistry.getService(IxtaRiaService::class.java)?.showLoading()

            MenuType.OPTION_SETTING -> ServiceRegistry.getService(IxtaRiaService::class.java)?.refreshTabs()

            MenuType.OPTION_FEEDBACK -> {
                val bundle = WebBrowserBundle()
                bundle.setLink(ApiConstants.URL_FEEDBACK).setIntentPath(IntentPath.REDIRECT_APP)
                    .setHideCloseBtn(true).setLandscapeBgColor("#ffffff").setPortraitBgColor("#ffffff")
                    .setHideProgressBar(true).setHalfSize(false)
                WebBrowserUtil.showDialog(AppContext.getTopFragmentActivity(), bundle)
            }

            MenuType.OPTION_ABOUT -> ServiceRegistry.getService(IxtaRiaService::class.java)?.releaseResources()

            MenuType.OPTION_INVITE -> Router.createForClassName(
                AppContext.getTopFragmentActivity(),
                "bannerweb"
            ).withString(
                "linkurl",
                ApiConstants.URL_INVITE_CODE
            ).start()

            MenuType.OPTION_WEARING -> {
                // The page URL is chosen by ApiConstants.debugMode and opened as a scheme from the
                // top activity.
                var url: String? =
                    if (ApiConstants.debugMode) "https://dev.app.example/act/m/2021/wearing-center/index.html?hiddenNavigationBar=1" else "https://app.example/act/m/2021/wearing-center/index.html?hiddenNavigationBar=1"
                CcSchemeParseHelper.openScheme(AppContext.getTopActivity(), url)
            }

            // Without a TCP login this opens login with a scene tag instead. With a login but an
            // empty entrance URL, nothing happens.
            MenuType.OPTION_SIGN -> if (UserConfig.isTcpLogin()) {
                val signUrl = ConfigHelper.getMliveSigningEntranceUrl()
                if (StringUtils.isNotEmpty(signUrl)) {
                    Router.createForClassName(
                        AppContext.getTopFragmentActivity(),
                        "bannerweb"
                    )
                        .withString("linkurl", signUrl)
                        .withExtra("intentpath", IntentPath.REDIRECT_APP).start()
                }
            } else {
                Router.openLoginWithScene("mob_mine_sign")
            }

            MenuType.OPTION_NOBLE -> FeatureSwitch.openNoblePage()
            MenuType.OPTION_SCAN -> Router.openQrCapture(AppContext.getTopFragmentActivity())
            else -> {}
        }
    }

    companion object {
        private const val TAG = "UserInfoFragment"

        /**
         * Resolved once when the class loads. SCROLL_RANGE is the expanded cover height minus the
         * collapsed one, for example 600 - 250 = 350 px.
         */
        private val USER_INFO_COVER_HEIGHT: Int = ResHelper.getDimensionPixelSize2(R.dimen.wd)
        private val COLLAPSED_COVER_HEIGHT: Int = ResHelper.getDimensionPixelSize2(R.dimen.vd)
        private val SCROLL_RANGE: Int = USER_INFO_COVER_HEIGHT - COLLAPSED_COVER_HEIGHT
        private val TITLE_SHOW_MARGIN: Int = ResHelper.getDimensionPixelSize2(R.dimen.z1)
        private const val DEFAULT_UID = -1
        private const val DEFAULT_SOURCE: Int = -2

        /**
         * The argument keys must match the ones initData reads ("uid", "mine_tab", "source"), or
         * the defaults are used.
         */
        fun newInstance(uid: Int, mineTab: Boolean, source: Int): UserInfoFragment {
            val args = Bundle()
            args.putInt("uid", uid)
            args.putBoolean("mine_tab", mineTab)
            args.putBoolean("mine_tab", mineTab)
            args.putInt("source", source)

            val fragment = UserInfoFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
