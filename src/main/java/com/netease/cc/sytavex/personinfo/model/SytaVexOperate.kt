/*
 * Defines the operations offered against a target user, each pairing an icon/label UI model with
 * an action lambda that receives the operation itself and the target user. Most actions send a
 * seat or chat request for the target uid through SytaVexSeatListTcpHelper. Others open a dialog
 * fragment or a half-size web page. Two-state operations keep their state in the mutable toggled
 * flag, which the caller must set before invoking action, because the lambdas read it to choose a
 * branch.
 */
package com.netease.cc.sytavex.personinfo.model

import android.net.Uri
import app.component.ServiceRegistry
import app.ui.common.AppContext2
import app.util6.ResHelper
import com.netease.cc.constants.ApiConstants
import com.netease.cc.services.global.GlobalService
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.personinfo.fragment.ChangeChannelDialogFragment
import com.netease.cc.sytavex.personinfo.fragment.TiRoomDialogFragment
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper
import com.netease.cc.user.model.UserCardInfoModel
import profilestats.ProfileReporter
import user.session.UserDataManager
import webbrowser.WebBrowserUtil
import androidx.fragment.app.FragmentActivity

/**
 * secondaryModel defaults to primaryModel, so single-state operations carry the same UI model
 * twice. Passing the operation into action lets a shared lambda read that instance's toggled
 * value.
 */
sealed class SytaVexOperate(
        val primaryModel: SytaVexOperateUIModel,
        val secondaryModel: SytaVexOperateUIModel = primaryModel,
        var toggled: Boolean = false,
        val action: (operate: SytaVexOperate, user: UserCardInfoModel) -> Unit) {

    class CloseMicOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_close_seat_mic, ResHelper.getString4(R.string.team_audio_mic_close)),
            SytaVexOperateUIModel(R.drawable.icon_team_audio_open_seat_mic, ResHelper.getString4(R.string.team_audio_mic_open)),
            action = { operate, userModel ->
                if (operate.toggled) {
                    // The toggled branch matches the secondary, open-mic UI model. It sends state
                    // 1 with the current user's uid as operator and the target's uid as subject.
                    SytaVexSeatListTcpHelper.changeMicState(UserDataManager.getUid(), userModel.uid, 1) // open mic
                } else {
                    SytaVexSeatListTcpHelper.changeMicState(UserDataManager.getUid(), userModel.uid, 0) // close mic
                    // Only the closing branch is reported, so toggled=false sends state 0 and then
                    // reports, while toggled=true sends state 1 without a report.
                    ProfileReporter.INSTANCE.reportAnchorAction1(userModel.uid)
                }
            }
    )

    /**
     * requestCloseMic takes no uid, so the target uid here only feeds the report.
     */
    class DownMicOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_down_seat_mic, ResHelper.getString4(R.string.team_audio_mic_down)),
            action = { operate, userModel ->
                // 下麦
                SytaVexSeatListTcpHelper.requestCloseMic()
                ProfileReporter.INSTANCE.reportAnchorAction2(userModel.uid)
            })

    /**
     * Makes the same request as DownMicOpera but sends no report.
     */
    class CancelWaitMic
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_cancel_wait_mic, ResHelper.getString4(R.string.team_audio_mic_cancel_wait)),
            action = { operate, userModel ->
                // 取消排麦
                SytaVexSeatListTcpHelper.requestCloseMic()
            })

    /**
     * Identifies the seat by the target's uid, unlike the argument-free requestCloseMic used by
     * the self operations above.
     */
    class ForceDownMicOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_force_down_mic, ResHelper.getString4(R.string.team_audio_mic_force_down)),
            action = { operate, userModel ->
                // 踢下麦
                SytaVexSeatListTcpHelper.forceLeaveSeat(userModel.uid)
            })

    /**
     * Makes the same forceLeaveSeat call as ForceDownMicOpera, and shows the same icon and label
     * as CancelWaitMic.
     */
    class ForceCancelWaitMic
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_cancel_wait_mic, ResHelper.getString4(R.string.team_audio_mic_cancel_wait)),
            action = { operate, userModel ->
                // 踢下麦
                SytaVexSeatListTcpHelper.forceLeaveSeat(userModel.uid)
            })

    /**
     * The invite is sent before the report. The report does not depend on the request's outcome.
     */
    class HugMicOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_hug_seat_mic, ResHelper.getString4(R.string.team_audio_mic_hug)),
            action = { operate, userModel ->
                // 抱上麦
                SytaVexSeatListTcpHelper.inviteUserOpenMic(userModel.uid)
                ProfileReporter.INSTANCE.reportAnchorAction0(userModel.uid)
            })

    /**
     * Reuses the hug icon but sends forceHugOnSeat rather than an invite.
     */
    class AddWaitMicOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_hug_seat_mic, ResHelper.getString4(R.string.team_audio_add_wait_mic)),
            action = { operate, userModel ->
                SytaVexSeatListTcpHelper.forceHugOnSeat(userModel.uid)
            })

    /**
     * The whole action runs inside let, so if the registry returns no GlobalService, nothing is
     * shown.
     */
    class ManagerOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_member_manage, ResHelper.getString4(R.string.text_member_manager)),
            action = { operate, userModel ->
                ServiceRegistry.getService(GlobalService::class.java)?.let {
                    // Builds the query by plain concatenation. Only nickname and purl pass through
                    // Uri.encode, while the uid and role values are appended as their string
                    // forms, giving for example ?cur_uid=10&cur_role=2&opp_uid=20&….
                    val url = ApiConstants.MEMBER_MANAGE_URL + "?cur_uid=" + UserDataManager.getUid() +
                            "&cur_role=" + it.unreadCount +
                            "&opp_uid=" + userModel.uid +
                            "&opp_role=" + userModel.role +
                            "&opp_name=" + Uri.encode(userModel.nickname) +
                            "&opp_purl=" + Uri.encode(userModel.purl)
                    // The page opens at half size, in a dialog rather than a full screen.
                    val bundle = WebBrowserBundle()
                            .setLink(url)
                            .setHalfSize(true)
                    // Requires the top activity to be a FragmentActivity, since the cast throws
                    // otherwise.
                    WebBrowserUtil.showDialog(AppContext2.getTopActivity() as FragmentActivity, bundle)
                }
            })

    /**
     * Hands the whole user model to the dialog, which performs the follow-up itself.
     */
    class ChannelControllerOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_change_channel, ResHelper.getString4(R.string.text_channel_controller)),
            action = { operate, userModel ->
                ChangeChannelDialogFragment.show(userModel)
            })

    /**
     * toggled=false sends banChat with the target uid. toggled=true takes the other branch, which
     * passes both the uid and the nickname.
     */
    class ForbidSpeakOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_forbid_speak, ResHelper.getString4(R.string.text_forbid_speak)),
            SytaVexOperateUIModel(R.drawable.icon_team_audio_cancel_forbid_speak, ResHelper.getString4(R.string.text_forbid_speaking)),
            action = { operate, userModel ->
                if (!operate.toggled) {
                    // 禁言
                    SytaVexSeatListTcpHelper.banChat(userModel.uid)
                } else {
                    //解除禁言
                    SytaVexSeatListTcpHelper.sendDstUinfo(userModel.uid, userModel.nickname)
                }
            })

    /**
     * Like ChannelControllerOpera, this only opens a dialog with the user model, and no request is
     * sent from here.
     */
    class TiRoomOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_ti_room, ResHelper.getString4(R.string.text_ti_room)),
            action = { operate, userModel ->
                TiRoomDialogFragment.show(userModel)
            })

    /**
     * Sends a single request for the target uid, with no toggle or report.
     */
    class AddTimeOpera
        : SytaVexOperate(
            SytaVexOperateUIModel(R.drawable.icon_team_audio_talk_more, ResHelper.getString4(R.string.text_add_time)),
            action = { operate, userModel ->
                // 加时
                SytaVexSeatListTcpHelper.addTime(userModel.uid)
            })

    /**
     * Its action ignores both arguments and does nothing when invoked.
     */
    class LineOperate
        : SytaVexOperate(
            SytaVexOperateUIModel(0, ""),
            action = { _, _ ->
            })
}
