/*
 * Builds a merged message-centre list and a uid-to-UserState map and publishes both through
 * LiveData. Two async account-Realm queries, one for MsgList rows and one for all StrangerList
 * rows, each rebuild their own list on change. After each rebuild, either pendingCallback runs or
 * a debounced merge posts the combined list to msgCenterListData. The queries are opened by reload
 * or a LoginSuccessEvent, and released when reopened or in onCleared, where the EventBus
 * registration made in init is also undone. fetchUserStates works apart from this, publishing
 * parsed TCP results to userStateMapData.
 */
package com.netease.cc.message.enter.controller

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.netease.cc.activity.message.IMDbUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.database.DBManager
import com.netease.cc.database.account.MsgList
import com.netease.cc.database.account.StrangerList
import com.netease.cc.message.enter.fragment.ContactSyncUtil
import com.netease.cc.message.sqlite.MsgListDbUtil
import com.netease.cc.message.sqlite.StrangerDbUtil
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.utils.JsonModel
import app.ui.common.StringUtils
import app.viewmodel.LifecycleViewModel
import im.message.MsgCenterListBean
import io.reactivex.Observable as h
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.reactivex.disposables.Disposable
import app.ixradex.LifecycleProvider
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class MessageListViewModel : LifecycleViewModel() {

    val msgCenterList = ArrayList<MsgCenterListBean>(0)
    val strangerList = ArrayList<MsgCenterListBean>(0)

    private var refreshDisposable: Disposable? = null

    private var realm: Realm? = null
    private var msgListResults: RealmResults<MsgList>? = null
    private var strangerResults: RealmResults<StrangerList>? = null
    /**
     * When set, it runs in place of scheduleRefresh after every list update, so msgCenterListData
     * gets nothing from those updates until it is null again.
     */
    var pendingCallback: Runnable? = null

    val msgCenterListData: MutableLiveData<ArrayList<MsgCenterListBean>> by lazy {
        MutableLiveData()
    }

    val userStateMapData: MutableLiveData<ArrayMap<Int, UserState>> by lazy {
        MutableLiveData()
    }

    init {
        EventBusRegisterUtil.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        closeRealmQueries()
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * A login swaps the account, so the old queries and Realm are released before contacts are
     * synced and the queries reopen on the current account Realm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent?) {
        closeRealmQueries()
        notifyFragment()
        openRealm()
    }

    fun reload() {
        notifyFragment()
        openRealm()
    }

    private fun notifyFragment() {
        ContactSyncUtil.syncContacts(this)
    }

    /**
     * Closing first keeps a repeated call from stacking a second set of listeners or leaving the
     * previous Realm open. If DBManager yields no Realm, no query runs and both lists keep their
     * last contents.
     */
    private fun openRealm() {
        closeRealmQueries()
        realm = DBManager.getInstance().accountRealm
        realm?.let {
            subscribeMsgListQuery(it)
            subscribeStrangerQuery(it)
        }
    }

    private fun subscribeMsgListQuery(realm: Realm) {
        // messages whose msgType is 6 or 15
        msgListResults = realm.where(MsgList::class.java)
            ?.equalTo("msgType", 6 as Int)
            ?.or()
            ?.equalTo("msgType", 15 as Int)
            ?.findAllAsync()
        msgListResults?.addChangeListener(RealmChangeListener { results ->
            onMsgListUpdated(results)
        })
    }

    private fun subscribeStrangerQuery(realm: Realm) {
        strangerResults = realm.where(StrangerList::class.java)?.findAllAsync()
        strangerResults?.addChangeListener(RealmChangeListener { results ->
            onStrangerListUpdated(results)
        })
    }

    private fun onMsgListUpdated(results: RealmResults<MsgList>) {
        // The list is cleared before the validity check, so an invalid or empty result leaves it
        // empty and still triggers the callback or refresh below.
        msgCenterList.clear()
        if (results.isValid && !results.isEmpty()) {
            val tmpList = ArrayList<MsgCenterListBean>(results.size)
            for (value in results) {
                value?.let {
                    tmpList.add(MsgCenterListBean.fromMsgListBean(IMDbUtil.msgListToBean(it)))
                }
            }
            msgCenterList.addAll(tmpList)
        }

        // run() returns Unit, so scheduleRefresh is reached only when pendingCallback is null.
        pendingCallback?.run() ?: scheduleRefresh()
    }

    private fun onStrangerListUpdated(results: RealmResults<StrangerList>) {
        strangerList.clear()
        if (results.isValid && !results.isEmpty()) {
            val dataList = ArrayList<MsgCenterListBean>(results.size)
            // The loop variable shadows the strangerList field; the field itself is only written
            // by addAll after the loop.
            for (strangerList in results) {
                strangerList?.let {
                    val strangerBean = StrangerDbUtil.strangerList2Bean(it)
                    val messageListBean = MsgListDbUtil.asMessageListBean(strangerBean, 23)
                    dataList.add(messageListBean)
                }
            }
            strangerList.addAll(dataList)
        }

        pendingCallback?.run() ?: scheduleRefresh()
    }

    /**
     * Every field is nulled, so a second call does nothing.
     */
    private fun closeRealmQueries() {
        msgListResults?.removeAllChangeListeners()
        msgListResults = null
        strangerResults?.removeAllChangeListeners()
        strangerResults = null

        realm?.let {
            DBManager.close(it)
            realm = null
        }
    }

    /**
     * The result is published to userStateMapData rather than returned, and the subscription is
     * bound to life through bindToEnd2.
     */
    fun fetchUserStates(life: LifecycleProvider, uids: List<Int>) {
        val request = TcpRxHelper.requestWithParams(
            60,
            606,
            TcpRxHelper.mapOf("uids", uids)
        )
        request
            .flatMap(RxJsonUtils.codeResponseMapper())
            .map {
                parseUserStates(it)
            }
            .compose(RxTransformers.getIoMainTransformer())
            .compose(life.bindToEnd2())
            .subscribe(object : NoErrorConsumer<ArrayMap<Int, UserState>>() {
                override fun onNext(result: ArrayMap<Int, UserState>) {
                    userStateMapData.value = result
                }
            })
    }

    /**
     * Each key under "users" is a uid string. Keys whose parsed value is not above zero are left
     * out, as are entries that JsonModel cannot turn into a UserState, so
     * {"users":{"0":{…},"42":{…}}} yields at most one entry, for 42.
     */
    private fun parseUserStates(data: JSONObject): ArrayMap<Int, UserState> {
        val obj = data.optJSONObject("users")
        val keys = obj.keys()
        val result: ArrayMap<Int, UserState> = ArrayMap<Int, UserState>()
        while (keys.hasNext()) {
            val key = keys.next()
            val uid = StringUtils.parseInt(key)
            if (uid > 0) {
                val state = JsonModel.parseObject(obj.getJSONObject(key), UserState::class.java)
                if (state != null) {
                    result.put(uid, state)
                }
            }
        }
        return result
    }

    /**
     * Disposing the earlier timer makes this a debounce: updates arriving within 500 ms of each
     * other produce one post. The snapshots shield the delayed merge from listeners that clear the
     * lists in the meantime.
     */
    fun scheduleRefresh() {
        RxUtils.disposeAll(refreshDisposable)
        val msgSnapshot = ArrayList(msgCenterList)
        val strangerSnapshot = ArrayList(strangerList)
        refreshDisposable = h.timer(500, TimeUnit.MILLISECONDS)
            .map {
                val result = ArrayList<MsgCenterListBean>()
                try {
                    // type 15 entries are always kept; others are skipped when a stranger entry has the same gtid
                    next@ for (bean in msgSnapshot) {
                        if (bean.viewType == 15) {
                            result.add(bean)
                            continue
                        }
                        // Example: messages A (gid 1), B (viewType 15) and C (gid 3), with
                        // stranger S (gid 3), give A, B, then S appended.
                        for (other in strangerSnapshot) {
                            if (StringUtils.isEqual(other.groupID, bean.groupID)) {
                                continue@next
                            }
                        }
                        result.add(bean)
                    }

                } catch (e: Exception) {
                    // If the loop throws, the messages already added are kept and the strangers
                    // are still appended below.
                    Logger.warn(e.message.toString())
                }
                result.addAll(strangerSnapshot)
                result
            }
            .compose(bindToEnd2())
            .subscribe({
                // Observable.timer emits on RxJava's computation scheduler by default, hence
                // postValue rather than setValue.
                msgCenterListData.postValue(it)
            }, {
                Logger.error(it?.message)
            })
    }
}
