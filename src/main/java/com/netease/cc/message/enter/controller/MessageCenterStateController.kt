/*
 * Caches user states for rows shown in the message center and feeds them back into the list.
 * Scrolling to rest, a showList call from the list controller, or a switch to main tab 2 takes the
 * visible rows plus ten more and gathers the uids with no cached state. Those uids go out in one
 * TCP request. The cid 606 reply fills userStates and asks MessageCenterListController to rebuild,
 * and attachUserStates copies the cached states onto each rebuilt list. A cid 604 event updates
 * one row's chat source description, and login success clears the cache.
 */
package com.netease.cc.message.enter.controller

import android.widget.AbsListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.arch.ViController
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.common.tcp.event.base.MainTabChangeEvent
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.message.enter.fragment.MessageCenterFragment
import com.netease.cc.rx2.RxUtils
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.utils.JsonModel
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import app.message.binding.FragmentMessageCenterBinding
import im.message.MsgCenterListBean
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import app.ui.common.StringUtils
import user.session.UserDataManager
import addressbook.ui.MessageCenterAdapter
import javax.inject.Inject

@FragmentScope
class MessageCenterStateController @Inject constructor(host: MessageCenterFragment) : ViController<FragmentMessageCenterBinding, MessageCenterFragment>(host) {

    @Inject
    lateinit var messageCenterListController: MessageCenterListController
    private var refreshDisposable: Disposable? = null
    /**
     * UserState cache keyed by uid; written in the block passed to RxUtils.runOnMainAfterBind and
     * cleared on login.
     */
    private val userStates: MutableMap<Int, UserState> = LinkedHashMap()
    /**
     * Bounds of the last requested window; -1 means none yet, which the list controller's showList
     * treats as a reason to request.
     */
    var firstVisible: Int = -1;
    private var lastVisible: Int = -1;


    override fun onBindingCreated(binding: FragmentMessageCenterBinding) {
        super.onBindingCreated(binding)
        EventBusRegisterUtil.register(this)

        // Requests are made only once scrolling comes to rest, not on every scroll frame.
        binding.messageList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    refreshVisibleUids()
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }
        })
    }


    /**
     * Nothing is sent when the visible positions equal the last requested ones.
     */
    fun refreshVisibleUids() {
        val adapter: MessageCenterAdapter? = binding.messageList.adapter as? MessageCenterAdapter
        if (adapter != null && (firstVisible != binding.messageList.firstVisiblePosition || lastVisible != binding.messageList.lastVisiblePosition)) {
            firstVisible = binding.messageList.firstVisiblePosition
            lastVisible = binding.messageList.lastVisiblePosition
            requestUserInfo(adapter.items)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID60Event) {
        val cid = event.cid
        when (cid) {
            606 -> {
                // The reply maps uid strings to state objects; keys that do not convert to a
                // positive int and entries that fail to parse are skipped.
                val success = event.optSuccData() ?: return
                val statusJson = success.optJSONObject("users") ?: return
                val keys = statusJson.keys()
                val newData = ArrayList<UserState>(statusJson.length())
                while (keys.hasNext()) {
                    val uid = keys.next()
                    if (StringUtils.toInt(uid) <= 0) {
                        continue
                    }
                    newData.add(JsonModel.parseObject(statusJson.getJSONObject(uid), UserState::class.java)
                        ?: continue)
                }
                if (newData.isNotEmpty()) {
                    // Parsing stays on the background thread; the cache update and the rebuild it
                    // triggers go through RxUtils.runOnMainAfterBind.
                    RxUtils.runOnMainAfterBind(this) {
                        newData.forEach {
                            userStates[it.uid] = it
                        }
                        messageCenterListController.scheduleListBuild()
                    }
                }
            }
            604 -> {
                RxUtils.runOnMainAfterBind(this) {
                    handleChatSourceDesc(event)
                }
            }
        }
    }

    private fun handleChatSourceDesc(event: SID60Event) {
        val data = event.optSuccData() ?: return
        // Applied only when the receiving uid is the logged-in user; the row updated is the
        // sender's.
        if (data.optInt("recv_uid") == UserDataManager.getUid()) {
            val chatSourceDesc = data.optString("chat_source_desc")
            messageCenterListController.updateChatSourceDesc(data.optInt("send_uid"), chatSourceDesc)
        }
    }


    /**
     * Beans with a null groupID or one starting with "PA" are skipped, and a bean whose uid has no
     * cached state is left unchanged.
     */
    fun attachUserStates(displayList: ArrayList<MsgCenterListBean>): ArrayList<MsgCenterListBean> {
        displayList.forEach {
            if (it.groupID == null) {
                return@forEach
            }
            if (it.groupID?.startsWith("PA") == true) {
                return@forEach
            }
            userStates[StringUtils.toInt(it.groupID)]?.run {
                it.userState = this
            }
        }
        return displayList
    }

    fun requestUserInfo(data: List<MsgCenterListBean>) {
        if (data.isEmpty()) {
            return
        }
        // Example: first 3 and last 8 give 3 to 18, clamped to the size; with 15 items the loop
        // runs 3..15 and the bounds check drops index 15, so rows 3 to 14 are scanned.
        val firstVisibleItem: Int = binding.messageList.firstVisiblePosition
        var lastVisibleItem: Int = binding.messageList.lastVisiblePosition + 10


        lastVisibleItem = minOf(lastVisibleItem, data.size)


        // Any pending request is disposed so only the newest window is sent.
        RxUtils.disposeAll(refreshDisposable)
        refreshDisposable = h.just(data)
            .map { msgCenterData ->

                return@map ArrayList<Int>(lastVisibleItem - firstVisibleItem + 1).apply {
                    for (i in firstVisibleItem..lastVisibleItem) {

                        if (i >= 0 && i < msgCenterData.size) {
                            val bean = msgCenterData[i]
                            // Rows of viewType 15 are never requested, and cached uids are not
                            // asked for again.
                            if (bean.viewType != 15) {
                                val uid = StringUtils.toInt(bean.groupID)
                                if (userStates[uid] == null) {
                                    add(uid)
                                }
                            }
                        }
                        if (i == lastVisibleItem) {
                            break
                        }
                    }
                }
            }
            .filter {
                // A window whose uids are all cached sends nothing.
                it.isNotEmpty()
            }
            .compose<ArrayList<Int>>(bindToEnd2<ArrayList<Int>>())
            .subscribe({
                val json = JsonData.obtain()
                try {
                    json.mJsonData.put("uids", JSONArray(it));
                    // Sent with 60 and 606, the pair the SID60Event handler above matches for cid
                    // 606.
                    TCPClient.getInstance().send(60, 606, json, true, false)
                } catch (e: JSONException) {
                    Logger.error(e.message)
                }
            }, {
                Logger.error(it?.message)
            })

    }


    /**
     * Unlike refreshVisibleUids, this skips the window comparison, so it requests every time.
     */
    private fun requestVisibleUsers() {
        val adapter: MessageCenterAdapter? = binding.messageList.adapter as? MessageCenterAdapter
        if (adapter != null) {
            val items = (adapter as MessageCenterAdapter).items
            requestUserInfo(items)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainTabChangeEvent) {
        if (event.toTab == 2) {
            requestVisibleUsers()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent?) {
        //新用户登录清理
        firstVisible = -1
        // Resetting firstVisible makes the next showList request states for the new user's visible
        // rows.
        userStates.clear()

    }
}
