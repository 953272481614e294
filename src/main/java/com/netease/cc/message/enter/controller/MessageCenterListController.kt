/*
 * Keeps the message center list in step with the account Realm database. One async query covers
 * MsgList rows whose msgType is 6 or 15 and another covers all StrangerList rows, and each
 * converts its rows into a locked MsgCenterListBean list. Every change calls scheduleListBuild,
 * which waits 200 ms, merges both lists, attaches cached user states from
 * MessageCenterStateController and sorts the result newest first. The list is posted to
 * MessageCenterViewModel, whose observer hands it to showList and the fragment adapter. Loading
 * needs a TCP login, and onDestroy closes the Realm and detaches the listeners.
 */
package com.netease.cc.message.enter.controller

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import app.util6.CollectionUtils
import com.netease.cc.activity.message.IMDbUtil
import com.netease.cc.arch.ViController
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID11Event
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.database.DBManager
import com.netease.cc.database.account.MsgList
import com.netease.cc.database.account.StrangerList
import com.netease.cc.message.enter.fragment.ContactSyncUtil
import com.netease.cc.message.enter.fragment.MessageCenterFragment
import com.netease.cc.message.sqlite.MsgListDbUtil
import com.netease.cc.message.sqlite.StrangerDbUtil
import com.netease.cc.rx2.RxUtils
import io.reactivex.disposables.Disposable
import dagger.Lazy
import io.reactivex.Observable as h
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import app.message.binding.FragmentMessageCenterBinding
import im.message.MsgCenterListBean
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.common.StringUtils
import addressbook.ui.MessageCenterAdapter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FragmentScope
class MessageCenterListController @Inject constructor(host: MessageCenterFragment) : ViController<FragmentMessageCenterBinding, MessageCenterFragment>(host) {

    /**
     * Lazy, so the state controller is only resolved on the first get(); that controller in turn
     * injects this one directly.
     */
    @Inject
    lateinit var stateController: Lazy<MessageCenterStateController>

    private var realm: Realm? = null

    private var msgListResults: RealmResults<MsgList>? = null
    private var strangerResults: RealmResults<StrangerList>? = null

    /**
     * Converted rows from each query, replaced whole on every change; each list is locked on
     * itself because buildDisplayList reads them off the Realm listener's thread.
     */
    private val msgListBeans = ArrayList<MsgCenterListBean>(0)
    private val strangerBeans = ArrayList<MsgCenterListBean>(0)

    private var refreshDisposable: Disposable? = null

    /**
     * The observer is attached before the first load so the first posted list reaches showList; if
     * TCP login has not happened yet, the LoginSuccessEvent handler does the load instead.
     */
    override fun onBindingCreated(binding: FragmentMessageCenterBinding) {
        ViewModelProviders.of(host).get(MessageCenterViewModel::class.java)
            .msgCenterListData.observe(host) {
                it?.run {
                    showList(this)
                }
            }
        if (UserConfig.isTcpLogin()) {
            reloadAll()
        }

        EventBusRegisterUtil.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        releaseResults()
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent?) {
        // Each login success reloads everything, which also covers the case where onBindingCreated
        // ran before login.
        reloadAll()
    }

    fun reloadAll() {
        refreshFragmentState()
        reopenRealmAndQuery()
    }


    private fun reopenRealmAndQuery() {
        // Old listeners and the previous Realm are released first, so a repeated reload never
        // leaves two sets of listeners feeding the same bean lists.
        releaseResults()
        realm = DBManager.getInstance().getAccountRealm()
        if (realm == null) {
            return
        }
        queryMsgList(realm!!)
        queryStrangers(realm!!)
    }

    private fun queryMsgList(accountRealm: Realm) {
        // findAllAsync returns a not yet loaded result at once; the listener below fires when the
        // query finishes and again on every later change.
        msgListResults = accountRealm.where(MsgList::class.java)
            ?.equalTo("msgType", 6 as Int)
            ?.or()
            ?.equalTo("msgType", 15 as Int)
            ?.findAllAsync()

        msgListResults?.addChangeListener(RealmChangeListener {
            synchronized(msgListBeans) {
            msgListBeans.clear()
            if (it.isValid && it.isNotEmpty()) {
                val realmObjects1 = ArrayList<MsgCenterListBean>(it.size)
                it.forEach { imMsgInfo ->
                    if (imMsgInfo != null) {
                        realmObjects1.add(MsgCenterListBean.fromMsgListBean(IMDbUtil.msgListToBean(imMsgInfo)))
                    }

                }
                msgListBeans.addAll(realmObjects1)
            }
            }

            // Each change asks for a rebuild instead of building now, so a burst of changes from
            // both queries collapses into one.
            scheduleListBuild()
        })
    }

    private fun queryStrangers(accountRealm: Realm) {
        strangerResults = accountRealm.where(StrangerList::class.java)
            ?.findAllAsync()

        strangerResults?.addChangeListener(RealmChangeListener {
            synchronized(strangerBeans) {
            strangerBeans.clear()
            if (it.isValid && it.isNotEmpty()) {
                val realmObjects1 = ArrayList<MsgCenterListBean>(it.size)
                it.forEach { entity ->
                    if (entity != null) {
                        realmObjects1.add(MsgListDbUtil.asMessageListBean(StrangerDbUtil.strangerList2Bean(entity), 23))
                    }

                }
                strangerBeans.addAll(realmObjects1)
            }
            }

            scheduleListBuild()
        })
    }

    /**
     * Listeners are removed before the Realm is closed, and the null checks make a second call do
     * nothing.
     */
    private fun releaseResults() {
        if (msgListResults != null) {
            msgListResults?.removeAllChangeListeners()
            msgListResults = null
        }
        if (strangerResults != null) {
            strangerResults?.removeAllChangeListeners()
            strangerResults = null
        }
        realm?.run {
            DBManager.close(this)
            realm = null
        }
    }

    private fun refreshFragmentState() {
        ContactSyncUtil.syncContacts(host)
    }


    private fun showList(data: ArrayList<MsgCenterListBean>) {
        if (CollectionUtils.isNotEmpty(data)) {
            binding.emptyView.visibility = View.GONE
            binding.messageList.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.messageList.visibility = View.GONE
        }

        // Size is read before setItems; visible states are re-requested 500 ms later only if it
        // changed or firstVisible is still -1, so replacing 12 items with 12 others sends no
        // request but going from 12 to 13 does.
        val itemCountEqual = host.adapter.count == data.size
        host.adapter.setItems(data)
        if (!itemCountEqual || stateController.get().firstVisible == -1) {
            RxUtils.runDelayedOnMainBound(this, {
                stateController.get().refreshVisibleUids()
            }, 500)
        }
    }

    fun scheduleListBuild() {
        // Debounce: each call cancels the pending timer, so calls at 0 ms and 50 ms produce one
        // build at about 250 ms.
        RxUtils.disposeAll(refreshDisposable)
        refreshDisposable = h.timer(200L, TimeUnit.MILLISECONDS)
            .map {
                // Observable.timer emits on RxJava's computation scheduler by default, so
                // buildDisplayList runs off the main thread, which is why it takes the bean-list
                // locks.
                return@map buildDisplayList()
            }
            .compose(bindToEnd2<ArrayList<MsgCenterListBean>>())
            .subscribe({
                // postValue is used because, unlike setValue, it may be called from any thread.
                ViewModelProviders.of(host)[MessageCenterViewModel::class.java].msgCenterListData.postValue(it)
            }, {
                Logger.error(it?.message)
            })

    }

    /**
     * Locks are nested msgListBeans then strangerBeans only here, while the listeners each hold
     * one. Example: message beans A (group "100"), B (viewType 15, group "100") and C (group
     * "200") with one stranger of group "100" give B, C, then the stranger.
     */
    private fun buildDisplayList(): ArrayList<MsgCenterListBean> {
        val data = ArrayList<MsgCenterListBean>()
        synchronized(msgListBeans) { synchronized(strangerBeans) {
        try {
            // View type 15 is always kept; other entries are dropped when a stranger entry has the same group ID
            LOOP@ for (item in msgListBeans) {
                if (item.viewType == 15) {
                    data.add(item)
                } else {
                    for (stranger in strangerBeans) {
                        if (StringUtils.isEqual(stranger.groupID, item.groupID)) {
                            continue@LOOP
                        }
                    }
                    data.add(item)
                }

            }

        } catch (e: Exception) {
            Logger.warn(e.message)
        }
        data.addAll(strangerBeans)
        } }
        // User states are attached outside the locks; the returned list is the same list, filled
        // in place.
        val ret = stateController.get().attachUserStates(data)

        if (ret.size > 1) {

            ret.sortWith { o1, o2 ->
                compareValues(o2.contentTime, o1.contentTime)
            }
        }
        return ret

    }

    fun updateChatSourceDesc(userId: Int, sourceDesc: String) {

        // The first displayed item whose groupID equals the user ID as text gets its UserState
        // edited in place; that object is the one cached in MessageCenterStateController, so the
        // text survives rebuilds until a newer state replaces it.
        val adapter: MessageCenterAdapter? = binding.messageList.adapter as? MessageCenterAdapter
        if (adapter != null) {

            (adapter as MessageCenterAdapter).items.find {
                StringUtils.isEqual(it.groupID, "$userId")
            }?.run {

                userState?.chat_source_desc = sourceDesc

                adapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID11Event?) {
        // Runs on an EventBus background thread, so only the database is touched here.
        if (event == null) {
            return
        }
        when (event.cid) {
            39 -> {
                event.optSuccData()?.let { data ->
                    if (data.optInt("messageType", -1) != 0) {
                        return
                    }
                    val messageId = data.optString("messageId")
                    if (StringUtils.isNotEmpty(messageId)) {
                        MsgListDbUtil.updateUnreadCount(messageId, 0)
                    }
                }
            }
        }
    }
}
