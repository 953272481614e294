/*
 * Sets up the single chat screen's top bar and keeps it in step with the fragment's lifecycle and
 * with EventBus events. The constructor registers it as a lifecycle observer. onCreate subscribes
 * to EventBus and onDestroy unsubscribes and releases the popup helper. Each onStart with a view
 * builds the top bar once if it has not been found yet, then requests the partner's state over
 * TCP, which fills the source label and the room entry. When the "param_show_top_bar" argument is
 * false the bar is hidden before the follow and more buttons are looked up, so follow results are
 * then ignored.
 */
package com.netease.cc.message.chat.fragmentplugin

import app.services.AccountManager
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.config.FollowConfig
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.AlertDialog2
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.message.MessageTcpHandler
import com.netease.cc.message.R
import com.netease.cc.message.R.id as ViewIds
import com.netease.cc.message.chat.fragment.SingleChatFragment
import com.netease.cc.message.sqlite.FriendMsgDbUtil
import com.netease.cc.message.sqlite.MsgListDbUtil
import com.netease.cc.message.sqlite.StrangerDbUtil
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.userinfo.protocol.MoreOptPopWinHelper
import com.netease.cc.util.ToastUtil
import com.netease.cc.util.UserInfoHelper
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.JsonModel
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import app.component.ServiceRegistry
import app.audio.event.TargetUid
import app.follow.FollowResult
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import login.tcp2.Router
import app.im.stat.ImClickReporter
import app.ui.getString2
import app.lordanor.UserStateViews
import javax.inject.Inject

//登录态、barLayout等有耦合
@FragmentScope
class ChatUserTopViewController @Inject constructor(private val host: SingleChatFragment) : DefaultLifecycleObserver {

    /**
     * Found once in initTopBar; onStart uses its nullness to decide whether setup still has to
     * run.
     */
    private var topBarView: View? = null
    /**
     * Stays null while the top bar is hidden, which makes onEvent(FollowResult) skip its work.
     */
    private var followButton: TextView? = null
    var moreOptPopWinHelper: MoreOptPopWinHelper? = null
        set(moreOptPopWinHelper) {
            field = moreOptPopWinHelper
        }

    /**
     * Replaced by the fragment argument in initTopBar; fetchUserState reads it to decide whether
     * the source label is bound.
     */
    var showTopBar = true

    var moreButton: View? = null

    init {
        // Adding the observer replays lifecycle events up to the owner's current state, so
        // onCreate still arrives if the fragment is already created.
        host.lifecycle.addObserver(this)
        showTopBar = true
    }

    private fun initTopBar() {

        host.view?.apply {
            topBarView = findViewById(ViewIds.layout_top_single_chat_view)
        }

        // A missing arguments bundle and a missing key both fall back to showing the bar.
        showTopBar = host.arguments?.getBoolean("param_show_top_bar", true) ?: true
        if (!showTopBar) {
            topBarView?.visibility = View.GONE
            return
        }

        topBarView?.visibility = View.VISIBLE

        topBarView?.run {
            findViewById<View>(ViewIds.single_chat_nickname)?.setOnClickListener {
                Router.openUserInfo(host.uidNumber, 5)
            }
        }

        moreButton = topBarView?.findViewById(ViewIds.btn_topother)
        moreButton?.let {
            it.setBackgroundResource(R.drawable.more_single_chat)
            // Kept in a field so onDestroy can unregister the helper's events.
            moreOptPopWinHelper = MoreOptPopWinHelper(host, it, host.uidNumber, false)
            it.visibility = View.VISIBLE
        }

        followButton = topBarView?.findViewById(ViewIds.single_chat_follow)
        updateFollowButton()
    }

    /**
     * Shows the "in room" entry only when the state says the user is in a room. A click then opens
     * that room, with the relation type and uid built into a JSON string.
     */
    private fun updateRoomEntry(userState: UserState) {
        val roomEntry = host.view?.findViewById<View>(R.id.layout_in_personal_room)
        roomEntry?.apply {
            // Leaving here installs no click listener, so a hidden entry has nothing new bound.
            if (!userState.atRoom()) {
                visibility = View.GONE
                return@apply
            }

            setOnClickListener { view ->
                if (DeviceInfo.isActivityDestroyed(host.context)) {
                    return@setOnClickListener
                }
                val rid = userState.rid
                val cid = userState.cid
                val roomType = userState.roomtype
                // If the current user is already in a room and channel, a confirmation dialog with
                // the note cut to 8 characters comes first; otherwise the room opens at once,
                // using the fallback relation type.
                if (ChannelDataController.getInstance().hasRoomAndChannel()) {
                    val builder = AlertDialog2.AlertDialogBuilder(host.context!!)
                        .setMessageText("您确认进入" + StringUtils.truncate(host.chatUser.note, 8) + "的房间吗")
                        .setNegativeText(getString2(R.string.text_cancel))
                        .setPositiveText(getString2(R.string.text_confirm))
                        .setPositiveDismissListener(object : ActionDialog.ButtonActionListener {
                            override fun onButtonAction(alertDialog2: ActionDialog, buttonAction: ActionDialog.ButtonAction) {
                                val globalService = ServiceRegistry.getService(GlobalService::class.java)
                                globalService?.startLiveRoom(
                                    host.activity, rid, cid, roomType,
                                    "{\"info\":{\"relation_type\":\"" + ImClickReporter.INSTANCE.getRelationType(userState.uid) +
                                            "\",\"from_uid\":\"" + userState.uid + "\"},\"key\":\"mob-hall-IMdhy-IMdhy-1\"}"
                                )
                            }
                        })
                    builder.build().show()
                } else {
                    val globalService = ServiceRegistry.getService(GlobalService::class.java)
                    globalService?.startLiveRoom(
                        host.activity, rid, cid, roomType,
                        "{\"info\":{\"relation_type\":\"" + ImClickReporter.INSTANCE.getRelationTypeFallback(userState.uid) +
                                "\",\"from_uid\":\"" + userState.uid + "\"},\"key\":\"mob-hall-IMdhy-IMdhy-1\"}"
                    )
                }

                // Runs on both branches at click time, before the dialog is answered.
                ImClickReporter.INSTANCE.reportResourceClickAsync(userState.uid, rid, cid, host.chatFromType)
            }
            visibility = View.VISIBLE
        }
    }

    private fun fetchUserState() {
        val uid = host.uidNumber

        // No request is sent for a zero or negative uid.
        if (uid <= 0) {
            return
        }

        // Asks for a one-element uid list. The reply's "users" object is read under the string
        // uid. The filter drops a result whose uid no longer matches the fragment's uid. Work runs
        // on IO, results arrive on main, and the stream ends with the host.
        TcpRxHelper.requestWithParams(60, 606, TcpRxHelper.mapOf("uids", listOf<Int>(uid)))
            .flatMap(RxJsonUtils.codeResponseMapper())
            .map { t -> JsonModel.parseObject(t.optJSONObject("users")?.optJSONObject(host.uid), UserState::class.java) }
            .filter { host.uidNumber == it.uid }
            .compose(RxTransformers.getIoMainTransformer())
            .compose(host.bindToEnd2<UserState>())
            .subscribe(object : NoErrorConsumer<UserState>() {
                override fun onNext(userState: UserState) {

                    // A reply that arrives after the view is gone changes nothing.
                    host.view?.apply {
                        if (showTopBar) {
                            UserStateViews.bindSource(topBarView?.findViewById<TextView>(ViewIds.single_chat_source), userState.chat_source_desc)
                        }

                        updateRoomEntry(userState)
                    }
                }
            })
    }

    /**
     * Hides the button once FollowConfig reports the user as followed. Otherwise it binds a
     * debounced follow click and shows it. After a successful FollowResult it runs again, which
     * hides the button.
     */
    private fun updateFollowButton() {
        if (FollowConfig.hasFollow(host.uidNumber)) {
            followButton?.visibility = View.GONE
            return
        }

        // 注册关注监听
        followButton?.apply {
            setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(view: View?) {
                    // Without a TCP login the follow and its report are skipped and the login
                    // screen is shown instead.
                    if (ensureLogin("IM")) {
                        UserInfoHelper.followUserWithPosition(host.uidNumber, 1, "ccyy_im")
                        ImClickReporter.INSTANCE.reportTopClickAsync(host.uidNumber, host.chatFromType)
                    }
                }
            })
            visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only when logged in over TCP. Otherwise it opens the login fragment, when an
     * activity is attached, passing the slot, and returns false.
     */
    fun ensureLogin(slot: String?): Boolean {
        if (UserConfig.isTcpLogin()) {
            return true
        }

        host.activity?.let {
            ServiceRegistry.getService(AccountManager::class.java)?.showRoomLoginFragment(host.activity, slot)
        }
        return false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Paired with the unregister in onDestroy so subscribers never outlive the fragment.
        EventBusRegisterUtil.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBusRegisterUtil.unregister(this)

        moreOptPopWinHelper?.unregisterEvents()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(followResult: FollowResult) { //处理关注信息
        // Ignores results for other uids and any result while the follow button was never bound.
        if (followButton != null && followResult.uid == host.uidNumber) {
            if (followResult.isSuccess) {
                updateFollowButton()
            }
            // The tip is consumed for failures as well as successes; only a non-empty tip is
            // toasted.
            val tip = followResult.consumeTip(host.isResumed)
            if (StringUtils.isNotEmpty(tip)) {
                ToastUtil.showToast(host.context, tip, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // Without a view there is nothing to bind, and a later onStart with a view will do the
        // setup.
        if (host.view == null) {
            return
        }

        // Setup runs once; later starts only refresh the user state.
        if (topBarView == null) {
            initTopBar()
        }
        fetchUserState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TargetUid) {
        // Acts on whatever uid the event carries. It clears friend messages, updates the message
        // list entries, removes the stranger entry, asks the server to delete, and then redraws
        // the chat list.
        val targetFid = event.targetUid
        Logger.debug("MoreOptPopWinHelper", "删除消息uid:$targetFid")
        FriendMsgDbUtil.clearContactMsg(targetFid) //删除好友聊天的消息
        MsgListDbUtil.updateMsgListByFriendUid(targetFid)
        MsgListDbUtil.updateMyMsgContentByFriendUid(targetFid)
        StrangerDbUtil.clearStrangerByUid(targetFid) //删除列表消息

        MessageTcpHandler.getInstance().sendDeleteMessage(targetFid, null, true)
        host.refreshAdapter()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

}
