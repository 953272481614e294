/*
 * Marks the chat messages currently shown in a fragment's list as read whenever a list scroll
 * event arrives or refresh() is called. The visible slice of the adapter's messages is filtered to
 * certain view types not yet in the read state. Those messages are set to that state in memory,
 * forwarded to MessageTransponder and finally written to the database by uuid. The controller is
 * injected per fragment, registers with EventBus on creation and unregisters when the fragment's
 * lifecycle reaches destroy.
 */
package com.netease.cc.message.chat.fragmentplugin

import android.widget.ListView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.chat.ChatAdapterBean
import app.chat8.ListScrollState
import com.netease.cc.common.log.Logger
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.message.MessageTransponder
import com.netease.cc.message.chat.adapter.AbstractChatAdapter
import com.netease.cc.message.chat.fragment.FriendChatFragment
import com.netease.cc.message.chat.fragment.SingleChatFragment
import com.netease.cc.message.chat.model.ChatMsg
import com.netease.cc.message.sqlite.FriendMsgDbUtil
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentScope
class ChatListViewScrollController @Inject constructor(private val chatFragment: SingleChatFragment) :
    DefaultLifecycleObserver {

    private var listView: ListView? = null
    /**
     * Holds the subscription of the latest update; each call replaces it.
     */
    private var filterDisposable: Disposable? = null

    init {
        chatFragment.lifecycle.addObserver(this)
        EventBusRegisterUtil.register(this)
    }

    private fun updateReadStatus(
        filterList: List<ChatAdapterBean>
    ) {
        Logger.debug(
            "requestSendState",
            "filterList " + filterList.size
        )
        // The chain has no scheduler, so filtering, mapping and the hand-off to FriendMsgDbUtil
        // all run synchronously on the calling thread.
        try {
            // Send state 10007 marks a message as read
            filterDisposable = Observable.fromIterable(filterList).filter { bean ->
                return@filter (bean.viewType == 0 || bean.viewType == 2 || bean.viewType == 4 || bean.viewType == 6 || bean.viewType == 11 || bean.viewType == 19 || bean.viewType == 21 || bean.viewType == 8 || bean.viewType == 23) &&
                    bean.sendState != 10007
            }.map { bean ->
                bean.sendState = 10007
                // sendState was just changed on the shared adapter bean, so a later scroll skips
                // it. Each bean becomes a ChatMsg with its uuid, content and uid, flagged as
                // friend chat when the fragment is a FriendChatFragment.
                val chatMsg = ChatMsg()
                chatMsg.msgUUID = bean.uuid

                chatMsg.msg = bean.sendContent
                chatMsg.uid = bean.uid
                MessageTransponder.getInstance().addMessage(chatFragment is FriendChatFragment, chatMsg)
                // Only uuids go on, so toList gives the database update the ids of the newly read
                // messages.
                return@map bean.uuid
            }.toList().subscribe({ filterList ->
                Logger.debug(
                    "requestSendState",
                    "save recv msg read num=" + filterList.size
                )
                // Also runs with an empty list when no bean passed the filter.
                FriendMsgDbUtil.updateMsgStatus(
                    10007,
                    filterList
                )
            }, {
                Logger.warn(
                    "requestSendState",
                    "filterList " + it?.message
                )
            })
        } catch (e: Exception) {
            Logger.warn(e.message)
        }
    }

    private fun ensureListView() {
        // The list is cached only once it is found; while the fragment has no messageList yet,
        // each call tries again.
        if (listView == null) {
            listView = chatFragment.messageList
        }
    }

    private fun refreshVisibleMessages() {
        ensureListView()
        try {
            val adapter = listView?.adapter
            // Any other adapter, or none, skips the update.
            val abstractChatAdapter = if (adapter is AbstractChatAdapter) adapter else null
            abstractChatAdapter?.run {
                // Copies the window into a new list instead of handing on a view backed by
                // messages. E.g. firstVisiblePosition 5 with 8 children takes indices 5 to 12;
                // bounds past the message count throw and are caught below.
                val subList = ArrayList<ChatAdapterBean>()
                val firstVisiblePosition = listView?.firstVisiblePosition ?: 0
                subList.addAll(
                    messages.subList(
                        firstVisiblePosition,
                        firstVisiblePosition + (listView?.childCount ?: 0)
                    )
                )
                updateReadStatus(subList)
            }
        } catch (e: Exception) {
            Logger.warn(e.message)
        }
    }

    fun refresh() {
        refreshVisibleMessages()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ListScrollState) {
        // Runs on the main thread, so it reads the list positions of the current layout.
        refreshVisibleMessages()
    }
}
