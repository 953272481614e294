/*
 * Fragment-scoped seat-list controller that turns manager role changes into system chat lines and
 * game-type title changes into toasts. When onFinish runs, it requests the manager list and then
 * subscribes, on the main thread, to two streams from view models of the host fragment, each bound
 * with bindToEnd2. Each RoleMsgModel becomes a coloured Spanned line, using set or revoke wording
 * chosen by newRole. The line is attached to a new ChannelMessageModel and handed to
 * GlobalService.updateModel. Both nicknames are cut with StringUtils.truncate to 6 before display.
 */
package com.netease.cc.sytavex.roomcontroller.manager

import android.text.Spanned
import androidx.lifecycle.ViewModelProviders
import app.chat.message2.ChatSpanBuilder
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.BaseSytaVexRoomSeatListController
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import app.component.ServiceRegistry
import app.chat.decorator.PlainTextBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import channel.message.ChannelMessageModel
import app.util6.ResHelper
import app.role.RoleMsgModel
import app.roomcontroller.ControllerRegistry
import app.ui.common.StringUtils
import experience.SytaVexManagerViewModel

@FragmentScope
class SytaVexManagerController @Inject constructor(container: ControllerRegistry) : BaseSytaVexRoomSeatListController(container) {

    /**
     * Builds the revoke notice from alternating segments: fixed words in the chat config's normal
     * colour, and the operator nick, target nick and role name in the nick colour. The config is
     * read from ChannelDataController on every call.
     */
    private fun buildCancelManagerText(message: ChannelMessageModel, operatorNick: String, targetNick: String, roleName: String): Spanned {
        val chatConfig = ChannelDataController.getCydeLia().chat
        val sb = ChatSpanBuilder.create(message, "", null, "formalCancelRoleText")
        return sb.addProcessor(PlainTextBuilder.obtain().setText("管理员 ").setColor(chatConfig.normalTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(StringUtils.truncate(operatorNick, 6)).setColor(chatConfig.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" 撤除了 ").setColor(chatConfig.normalTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(StringUtils.truncate(targetNick, 6)).setColor(chatConfig.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" 的 ").setColor(chatConfig.normalTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(roleName).setColor(chatConfig.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" 身份").setColor(chatConfig.normalTxtColor))
                .process().spannable
    }


    /**
     * Same segment layout as the revoke text, but with the adjustment wording and no trailing
     * suffix. Both builders pass the message being built to ChatSpanBuilder along with a distinct
     * tag string.
     */
    private fun buildSetManagerText(message: ChannelMessageModel, operatorNick: String, targetNick: String, roleName: String): Spanned {
        val chatConfig = ChannelDataController.getCydeLia().chat
        val sb = ChatSpanBuilder.create(message, "", null, "formalSetRoleText")
        return sb.addProcessor(PlainTextBuilder.obtain().setText("管理员 ").setColor(chatConfig.normalTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(StringUtils.truncate(operatorNick, 6)).setColor(chatConfig.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" 已将 ").setColor(chatConfig.normalTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(StringUtils.truncate(targetNick, 6)).setColor(chatConfig.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" 的权限调整为 ").setColor(chatConfig.normalTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(roleName).setColor(chatConfig.nickTxtColor))
                .process().spannable
    }

    /**
     * The title is inserted into the text_change_game_type format string; nothing is shown when
     * GlobalService is not registered.
     */
    private fun showChangeGameTypeToast(text: String) {
        ServiceRegistry.getService(GlobalService::class.java)
                ?.showMessage(ResHelper.getFormattedString(R.string.text_change_game_type, text))
    }

    private fun sendManagerChangeMessage(roleMsgModel: RoleMsgModel) {
        val model = ChannelMessageModel()
        model.type = 9
        // Any newRole above 0 picks the set wording, and 0 or below picks revoke. For example,
        // newRole 3 renders the set text and newRole 0 the revoke text.
        model.systemMsg = if (roleMsgModel.newRole > 0) {
            buildSetManagerText(model, roleMsgModel.optNick, roleMsgModel.optedNick, roleMsgModel.roleNick)
        } else {
            buildCancelManagerText(model, roleMsgModel.optNick, roleMsgModel.optedNick, roleMsgModel.roleNick)
        }
        // If GlobalService is absent, the message is built but never delivered.
        ServiceRegistry.getService(GlobalService::class.java)?.updateModel(model)
    }

    override fun onRegister() {
        super.onRegister()
    }

    override fun onFinish() {
        super.onFinish()
        // The fetch is sent each time onFinish runs, before the subscriptions below are made.
        SytaVexSeatListTcpHelper.fetchManagerList()
        // When fragment3 is null, neither stream is observed and only the fetch above takes
        // effect.
        fragment3?.also { fragment ->
            ViewModelProviders.of(fragment).get(SytaVexViewModel::class.java).titleSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToEnd2())
                    .subscribe {
                        // Each emitted title produces one toast.
                        showChangeGameTypeToast(it)
                    }

            ViewModelProviders.of(fragment).get(SytaVexManagerViewModel::class.java).apply {
                // bound to the view model's own lifecycle
                roleMsgSubject.observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToEnd2())
                        .subscribe {
                            // observeOn delivers each role message on the main thread, where its
                            // spans are built and the model is pushed.
                            sendManagerChangeMessage(it)
                        }
            }
        }
    }
}
