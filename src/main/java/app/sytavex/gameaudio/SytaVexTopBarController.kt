/*
 * Runs the top bar of the game voice room: room name, room ID, game-type label, latency readout,
 * and buttons for sharing, switching channel and opening help or rules pages. onRegister looks up
 * the views, wires the share and channel buttons, takes the header view model from
 * SytaVexDataManager and observes the channel name. onFinish relies on those fields to fill in
 * room info, observe play mode and manager roles, request room info and start latency refresh. The
 * game-type label opens the rules page only for a master or manager who is in the top channel, and
 * that check reruns on every manager-role change.
 */
package app.sytavex.gameaudio

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import app.component.ServiceRegistry
import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.constants.ApiConstants
import com.netease.cc.constants.IntentPath
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.services.global.GlobalService
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexRoomChannelDialogFragment
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.header.SytaVexHeaderViewModel
import com.netease.cc.sytavex.roomcontroller.model.SytaVexModeModel
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareDialogFragment
import ui.immersion.ImmersionHelper
import webbrowser.WebBrowserUtil
import java.util.Locale
import javax.inject.Inject
import dialog.DialogHelper

/**
 * 游戏接麦直播间 顶部操作区域 的管理
 */
@FragmentScope
class SytaVexTopBarController @Inject constructor(container: ControllerRegistry) : RxRoomController(container) {
    private var channelTopLayout: ViewGroup? = null
    private var roomInfoLayout: View? = null
    private var roomNameText: TextView? = null
    private var gameModeText /* 组队开黑 */: TextView? = null
    private var gameAudioIdText /* 房间ID */: TextView? = null
    private var gameTypeNameText /* 选择游戏类型 */: TextView? = null
    private var rttText: TextView? = null
    private var headerVm: SytaVexHeaderViewModel? = null
    private var shareButton /* 分享 */: ImageButton? = null
    private var changeChannelText: TextView? = null

    /**
     * 绑定游戏类型入口。
     */
    private fun bindGameTypeEntry(gameTypeText: TextView?) {
        // Returns without change when the label view was not found.
        gameTypeText ?: return
        val canEdit = SytaVexDataManager.INSTANCE.isMaster || SytaVexDataManager.INSTANCE.isManager
        // Both conditions are needed; for example, a manager inside a sub-channel gets no arrow
        // and no click handler.
        if (ChannelDataController.getInstance().channelId == ChannelDataController.getInstance().topChannelId && canEdit) {
            // 右边小箭头
            gameTypeText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResHelper.getDrawable4(R.drawable.icon_team_audio_select_game_type_flag),
                null
            )
            gameTypeText.setOnClickListener {
                openRulesPage(it)
            }
        } else {
            // 不显示箭头
            gameTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // The entry is re-bound on every manager-list change, so clearing the listener removes
            // the rules click from a user who no longer qualifies.
            gameTypeText.setOnClickListener(null)
        }
    }

    /** RTT 延迟 */
    @MainThread
    private fun observeRtt() {
        // Each emitted latency value repaints the readout; both calls do nothing if headerVm was
        // never set in onRegister.
        headerVm?.observeRoomStatus(fragment3?.viewLifecycleOwner,
            Observer { rtt: Int -> updateRttColor(rtt) })
        headerVm?.startPeriodicRefresh()
    }

    @MainThread
    @SuppressLint("SetTextI18n")
    private fun updateRttColor(rtt: Int) {
        rttText?.text = "${rtt}ms"
        // Thresholds in milliseconds: 150 or more is red, 51 to 149 is yellow, and 50 or less is
        // blue; for example, 80 shows "80ms" in yellow, while exactly 50 stays blue.
        if (rtt >= 150) { //红色
            rttText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_team_audio_rtt_red, 0, 0, 0)
            rttText?.setTextColor(Color.parseColor("#EC8484"))
        } else if (rtt > 50) { // 黄色
            rttText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_team_audio_rtt_yellow, 0, 0, 0)
            rttText?.setTextColor(Color.parseColor("#F0E68B"))
        } else {  //蓝色
            rttText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_team_audio_rtt_blue, 0, 0, 0)
            rttText?.setTextColor(Color.parseColor("#84E3E9"))
        }
    }

    private fun openRulesPage(it: View) {
        //游戏规则弹窗
        var b: WebBrowserBundle = WebBrowserBundle()
        // The rules link is the rules URL followed by ?page=temp; the page is shown full size with
        // its close button visible.
        val apiUrl = String.format(
            Locale.getDefault(),
            "%s?page=%s",
            ApiConstants.TEAM_AUDIO_RULES_URL, "temp"
        )
        b.setLink(apiUrl)
        b.setIntentPath(IntentPath.REDIRECT_APP)
        b.setHideCloseBtn(false)
        b.setHalfSize(false)
        // Shown only while an activity is attached, using that activity's fragment manager.
        activity3?.let { WebBrowserUtil.showDialogInManager(it, it.supportFragmentManager, b) }
    }

    /**
     * 打开分享面板。
     */
    private fun openSharePanel(it: View) {
        // Uses the host's child fragment manager, so nothing is shown or reported without a host.
        val fragmentManager = host?.getChildFragmentManager() ?: return
        DialogHelper.showDialog(activity3, fragmentManager, SytaVexShareDialogFragment())
        // The click event is sent after the dialog is shown and carries the current room and
        // channel IDs.
        ClickEventJsonBuilder.newBuilder().setEventId("clk_new_11_17_3")
            .addEventClassify("三端通用直播间", "直播间顶部栏", "点击")
            .addCommonInfo().addLogFromPage("N4593", "406560")
            .addMainInfo(
                ReportInfo.create()
                    .put("room_id", ChannelDataController.getInstance().getRoomId())
                    .put("channel_id", ChannelDataController.getInstance().getChannelId())
            )
            .send()
    }

    /**
     * 打开频道切换面板。
     */
    private fun openChannelDialog(it: View) {
        val fragmentManager = host?.getChildFragmentManager() ?: return
        // Passes the room ID, the current channel ID and the top channel ID, in that order.
        DialogHelper.showDialog(activity3, fragmentManager, SytaVexRoomChannelDialogFragment.newInstance(
                ChannelDataController.getInstance().roomId, ChannelDataController.getInstance().channelId, ChannelDataController.getInstance().topChannelId
            )
        )
    }

    private fun openHelpPage(view: View) {
        var b: WebBrowserBundle = WebBrowserBundle()
        b.setLink(ApiConstants.TEAM_AUDIO_HELP_URL)
        b.setIntentPath(IntentPath.REDIRECT_APP)
        b.setHideCloseBtn(false)
        // Unlike the rules page, the help page opens half size.
        b.setHalfSize(true)
        activity3?.let { WebBrowserUtil.showDialogInManager(it, it.supportFragmentManager, b) }
    }

    @MainThread
    override fun onRegister() {
        super.onRegister()
        val view = rootView ?: return
        channelTopLayout = view.findViewById(R.id.layout_channel_top)

        roomInfoLayout = view.findViewById(R.id.cl_room_info_layout)

        gameAudioIdText = view.findViewById(R.id.game_audio_id)

        // Hides the exit button of the hosting activity, which lies outside this controller's root
        // view.
        activity3?.findViewById<View>(R.id.exit_btn)?.visibility = View.GONE
        rttText = view.findViewById(R.id.game_audio_rtt)
        gameModeText = view.findViewById(R.id.game_audio_mode)
        roomNameText = view.findViewById(R.id.room_name)
        gameTypeNameText = view.findViewById(R.id.game_audio_game_type_name)
        shareButton = view.findViewById(R.id.ib_team_audio_share)
        shareButton?.setOnClickListener {
            openSharePanel(
                it
            )
        }
        changeChannelText = view.findViewById(R.id.tv_change_channel)
        changeChannelText?.setOnClickListener {
            openChannelDialog(
                it
            )
        }

        // headerVm is set only when a fragment is present; without one, the room-name updates, the
        // room-info request and the latency refresh in onFinish are all skipped by the null-safe
        // calls.
        val fragment = fragment3
        if (fragment != null) {
            headerVm = SytaVexDataManager.INSTANCE.sytaVexHeaderVM
            headerVm?.channelNameLiveData?.observe(fragment.viewLifecycleOwner, Observer { channelName ->
                updateRoomName(
                    channelName
                )
            })
        }


        // The video's top offset is the room margin dimension plus the status-bar height.
        ChannelDataController.getInstance()
            .setVideoMarginTop(ResHelper.getDimensionPixelOffset2(R.dimen.game_room_video_margin_top) + ImmersionHelper.getStatusBarHeight())

        // Marks the global service silent, if that service is registered.
        ServiceRegistry.getService(GlobalService::class.java)?.setSilent(true)

    }

    @MainThread
    override fun onFinish() {
        super.onFinish()
        // 设置基础信息
        SytaVexDataManager.INSTANCE.roomInfo?.let { model ->
            // 房间ID
            gameAudioIdText?.text = "ID:" + ChannelDataController.getInstance().roomId
            // If roomInfo is null at finish, the ID and game-type label stay unset; otherwise the
            // title is shortened with a limit of 5 and given the blue background before edit
            // access is bound.
            gameTypeNameText?.let {
                it.text = StringUtils.truncate(model.title, 5)
                it.setBackgroundResource(R.drawable.bg_10dp_blue_rect_shape)
                bindGameTypeEntry(it)
            }
        }

        fragment3?.let { owner ->
            //玩法信息
            SytaVexDataManager.INSTANCE.sytaVexViewModel?.let {
                // Observes with the fragment itself as owner, not its view lifecycle; each mode
                // change re-reads the title from roomInfo rather than from the emitted model.
                it.modeModel.observe(owner) { model ->
                    updateGameTypeName(model)
                }
            }
            //管理员列表
            val managerVm = SytaVexDataManager.INSTANCE.sytaVexManagerViewModel
            if (managerVm != null) {
                // Each change in the manager roles reruns the edit-access check for the game-type
                // label.
                managerVm.roles.observe(owner.viewLifecycleOwner, Observer { managerList: List<*>? ->
                    refreshGameType(managerList)
                })
            }

        }

        roomInfoLayout?.setOnClickListener { openHelpPage(it) }

        // Requests room info first, then attaches the latency observer and starts its periodic
        // refresh.
        headerVm?.requestRoomInfo()
        observeRtt()
    }

    private fun refreshGameType(managerList: List<*>?) {
        // The list contents are not read; edit rights come from SytaVexDataManager.
        bindGameTypeEntry(gameTypeNameText)
    }

    @MainThread
    private fun updateRoomName(channelName: String) {
        // Room names are shortened with a limit of 7.
        roomNameText?.text = StringUtils.truncate(channelName, 7)
    }

    @MainThread
    private fun updateGameTypeName(modeModel: SytaVexModeModel?) {
        var model = SytaVexDataManager.INSTANCE.roomInfo ?: return
        // Uses a limit of 10, while the first fill in onFinish uses 5, so the label can grow
        // longer after the first mode update.
        gameTypeNameText?.text = StringUtils.truncate(model.title, 10)
    }
}
