/*
 * A bottom dialog that lets the user either keep a game nickname or go to the profile edit page.
 * newInstance sets gameNick and gameName before the fragment is shown. onViewCreated reads them to
 * build two lines of text with the names highlighted, and wires the two buttons. Both button
 * handlers end by dismissing the dialog. onDestroyView then sends a TCP message when the
 * not-remind checkbox is checked, so that message goes out on every path that tears the view down.
 */
package com.netease.cc.main.nickname

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.binding.ChangeNicknameBinding
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.main.R
import com.netease.cc.utils.DeviceInfo
import app.ui.common.AppContext2
import app.component.ServiceRegistry
import delegate.PropertyDelegate
import app.services.UserInfoNavigator
import user.session.UserDataManager
import ui.intToPx
import app.util6.ResHelper

/**
 ** 昵称修改提示Dialog
 **/
class ChangeNicknameDialogFragment : BaseBindingDialogFragment<ChangeNicknameBinding>(R.layout.fragment_change_nickname) {

    /**
     * Holds the game nickname through a delegate; newInstance must set it, because confirmNickname
     * and onViewCreated read it.
     */
    private val gameNickDelegate = PropertyDelegate<String>()
    private var gameNick by gameNickDelegate

    private val gameNameDelegate = PropertyDelegate<String>()
    private var gameName by gameNameDelegate

    companion object {
        @JvmStatic
        fun newInstance(gameNick: String, gameName: String): ChangeNicknameDialogFragment {
            return ChangeNicknameDialogFragment().apply {
                this.gameNick = gameNick
                this.gameName = gameName
            }
        }
    }

    /**
     * 确认保留
     */
    private fun confirmNickname() {
        // Passes the current uid and gameNick to UserDataManager.updateNickName, then closes the
        // dialog.
        UserDataManager.getInstance().updateNickName(UserDataManager.getUid(), gameNick)
        dismissAllowingStateLoss()
    }

    /**
     * 去修改
     */
    private fun openEditPage() {
        // If no UserInfoNavigator service is registered, the ?. call skips opening the page, but
        // the dialog still closes.
        ServiceRegistry.getService(UserInfoNavigator::class.java)?.openEditFragment(AppContext2.getTopActivity())
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is the full screen width and 331 converted to pixels high, anchored to the
        // bottom, with a navigation bar inset when the device reports a status bar.
        return DialogHelper.Builder()
                .setActivity(activity)
                .setOrientation(LinearLayout.VERTICAL)
                .setHeight(331.intToPx())
                .setWidth(DeviceInfo.getScreenWidth())
                .setNavigationBarInset(DeviceInfo.hasStatusBar(activity))
                .setStyle(R.style.FollowRecommendDialogStyle)
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                .setGravity(Gravity.BOTTOM)
                .setCustomDialog()
                .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 不再提醒
        if (binding.cbNotRemind.isChecked) {
            // The checkbox is read on view teardown, so the choice is sent however the dialog was
            // closed; the command values are passed as they stand, with an empty JsonData.
            TCPClient.getInstance().send(0x3c, 0x21, 0x3c, 0x21, JsonData.obtain(),false, true);
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nickname = UserDataManager.getNickName()
        val currentNickTitle = ResHelper.getString4(R.string.text_current_nickname, nickname)
        val gameNickTitle = ResHelper.getString4(R.string.text_set_nick_to_game_name, gameName, gameNick)

        try {
            // 个人中心：当前昵称
            binding.tvCurrentNick.let { view ->
                val ss = SpannableString(currentNickTitle)
                // The span runs one character past each side of the name; for a name of length 3
                // at index 5 it covers 4 up to 9, end exclusive.
                val index = currentNickTitle.indexOf(nickname)
                if (index != -1) {
                    ss.setSpan(ForegroundColorSpan(ResHelper.getColor2(R.color.color_222222)), index - 1, index + nickname.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                view.text = ss
            }
            binding.tvGameNick.let { view ->
                val ss = SpannableString(gameNickTitle)
                val index = gameNickTitle.indexOf(gameNick)
                if (index != -1) {
                    ss.setSpan(ForegroundColorSpan(ResHelper.getColor2(R.color.color_222222)), index - 1, index + gameNick.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                view.text = ss
            }
        } catch (e: Exception) {
            // A span that falls outside the text, such as a name found at index 0, ends up here:
            // the message is logged and the dialog closes.
            Logger.warn(e.message)
            dismissAllowingStateLoss()
        }

        // 去修改
        binding.btnGotEdit.setOnClickListener {
            openEditPage()
        }

        // 确认保留
        binding.btnConfirm.setOnClickListener {
            confirmNickname()
        }
    }
}
