/*
 * Pages the account's friend rows whose source is "audioapp" from Realm into a FriendAdapter list,
 * twenty at a time, then fetches each shown friend's user state over TCP. bind stores the views
 * and calls queryFriends, whose async Realm query calls refreshList(true) on every change, while
 * load-more calls refreshList(false) for the next slice. Each slice is turned into FriendBean
 * items, cached in friendBeans by uid and passed to loadUserStates, which sets userState on the
 * cached beans and redraws the adapter. The Realm and its listener stay open between calls and are
 * released on a new query and in onCleared.
 */
package com.netease.cc.message.enter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import addressbook.ui.FriendAdapter
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import app.mvvm.BaseViewModel
import app.ui.common.StringUtils
import com.netease.cc.database.DBManager
import com.netease.cc.database.account.FriendList
import com.netease.cc.library.chat.FriendUtil
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.chat.FriendBean
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.util.ViewUtils
import com.netease.cc.utils.JsonModel
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout
import io.reactivex.Observable as h
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import javax.inject.Inject
import io.realm.RealmChangeListener
import org.json.JSONArray

/**
 * Every view field starts null and each use goes through a safe call, so the list only reaches the
 * screen after bind has run.
 */
class LordaNorViewModel @Inject constructor() : BaseViewModel(), LifecycleObserver {

    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
    }

    /**
     * Views are held from bind onward, and onCleared sets refreshLayout back to null.
     */
    @SuppressLint("StaticFieldLeak")
    private var refreshLayout: CCRecyclerViewRefreshLayout? = null
    private var emptyView: TextView? = null
    /**
     * When true, the source match ignores letter case, so a row with "AudioApp" also matches.
     */
    private var ignoreSourceCase = false
    private var accountRealm: Realm? = null
    /**
     * Live async query result that Realm keeps updating, so each page is sliced from it at call
     * time.
     */
    private var friendListResults: RealmResults<FriendList>? = null
    /**
     * Beans loaded into the adapter, keyed by uid, so a state reply can find the bean to update; a
     * first-page reload clears it.
     */
    private val friendBeans: MutableMap<String, FriendBean> = mutableMapOf()

    /**
     * 1-based number of the last page loaded.
     */
    private var pageIndex = 1
    /**
     * Removes the Realm listener and closes the Realm before dropping the layout.
     */
    public override fun onCleared() {
        super.onCleared()
        releaseRealm()
        refreshLayout = null
    }

    /**
     * Call again to rebind: it replaces the stored views and flag and runs the query again.
     */
    fun bind(
        audioLordanorRefreshLayout: CCRecyclerViewRefreshLayout,
        emptyView: TextView,
        ignoreSourceCase: Boolean
    ) {
        refreshLayout = audioLordanorRefreshLayout
        this.ignoreSourceCase = ignoreSourceCase
        this.emptyView = emptyView
        refreshLayout?.apply {
            val refreshView = getRefreshView()
            // The adapter check keeps an existing FriendAdapter and its items on a rebind.
            if (refreshView != null && refreshView.adapter == null) {
                ViewUtils.prepareRecyclerView(refreshView)
                refreshView.adapter = FriendAdapter(0)
            }
        }
        refreshLayout?.setEnableRefresh(false)
        // loading more appends the next page
        refreshLayout?.setOnLoadMoreListener {
            refreshList(false)
        }

        queryFriends()
    }

    /**
     * Closes any earlier Realm first, so repeated binds don't stack listeners or open Realms; if
     * no account Realm is returned, nothing is loaded.
     */
    private fun queryFriends() {
        releaseRealm()

        val accountRealm = DBManager.getInstance().getAccountRealm() ?: return
        this@LordaNorViewModel.accountRealm = accountRealm
        friendListResults = if (ignoreSourceCase)
            accountRealm.where(FriendList::class.java)
                ?.equalTo("source", "audioapp", Case.INSENSITIVE)?.findAllAsync()
        else
            accountRealm.where(FriendList::class.java)
                ?.equalTo("source", "audioapp")?.findAllAsync()
        // Fires on the first load and on every later change to the matching rows, each time
        // restarting the list from page one.
        friendListResults?.addChangeListener(RealmChangeListener { results ->
            if (!results.isValid) {
                return@RealmChangeListener
            }

            refreshLayout?.finishLoadMore()
            // Load-more is enabled only for more than 20 rows: 21 rows enables it, 20 rows
            // disables it, and refreshList may turn it off again.
            if (!results.isEmpty() && results.size > 20) {
                updateLoadState(false)
            } else {
                updateLoadState(true)
            }
            refreshList(true)
        })
    }

    /**
     * With init true, the page resets to 1 and the adapter data is replaced; with false, the page
     * advances by one and the data is appended.
     */
    private fun refreshList(init: Boolean) {
        pageIndex = if (init) {
            friendBeans.clear()
            1
        } else {
            pageIndex.plus(1)
        }
        var pageData = ArrayList<FriendBean>(0)
        val results = friendListResults
        if (results != null && results.isValid && !results.isEmpty()) {
            // Marks the last page: with 45 rows, page 3 gives 60 >= 45, so load-more turns off.
            if (pageIndex.times(DEFAULT_PAGE_SIZE) >= results.size) {
                updateLoadState(true)
            }
            // Slice bounds: page 3 of 45 rows gives start 40 and end min(60, 45) = 45, which is
            // five items.
            val startIndex = pageIndex.minus(1).times(DEFAULT_PAGE_SIZE)
            val endIndex = pageIndex.times(DEFAULT_PAGE_SIZE).coerceAtMost(results.size)
            // A page past the end gives end <= start, so pageData stays empty.
            if (endIndex > startIndex) {
                val list: MutableList<FriendList?> =
                    results.subList(startIndex, endIndex)
                pageData = ArrayList(endIndex - startIndex)
                for (friend in list) {
                    if (friend == null) {
                        continue
                    }
                    pageData.add(FriendUtil.friendList2Bean(friend))
                }
            }
        }
        // An empty page also ends loading.
        if (pageData.isEmpty()) {
            updateLoadState(true)
        }
        val adapter = refreshLayout?.getRefreshView()?.adapter as? FriendAdapter
        adapter?.apply {
            if (init) {
                setData(
                    pageData
                )
            } else {
                addData(
                    pageData
                )
            }
            // The list and the empty text are swapped by the adapter's total item count, not by
            // this page's size.
            refreshLayout?.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
            emptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // Beans are cached before the state request so its reply can find them.
        pageData.forEach {
            friendBeans[it.uid] = it
        }
        loadUserStates(pageData)
    }

    private fun updateLoadState(loadOver: Boolean) {
        refreshLayout?.setEnableLoadMore(!loadOver)
        refreshLayout?.setNoMoreData(loadOver)
    }

    // 刷新用户状态
    private fun loadUserStates(data: ArrayList<FriendBean>) {
        // Each reply sets userState on the cached bean with the matching uid, ignores uids that
        // aren't cached, then redraws the whole list.
        emitUserStates(data)
            .compose(bindToEnd2())
            .compose(RxTransformers.getIoMainTransformer<ArrayList<UserState>>())
            .subscribe(object : NoErrorConsumer<ArrayList<UserState>>() {
                override fun onNext(states: ArrayList<UserState>) {
                    states.forEach {
                        // The state's uid is converted to a string to match the map keys taken
                        // from FriendBean.uid.
                        friendBeans[it.uid.toString()]?.userState = it
                    }
                    val refreshView = refreshLayout?.getRefreshView() as? RecyclerView
                    val adapter = refreshView?.adapter as? FriendAdapter
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Removes the listener before closing the Realm and nulls both fields; a second call finds
     * nothing left to release.
     */
    private fun releaseRealm() {
        friendListResults?.removeAllChangeListeners()
        friendListResults = null
        accountRealm?.let {
            DBManager.close(it)
            accountRealm = null
        }
    }

    /**
     * Wraps one TCP state request in an Observable. An empty list is filtered out, so no request
     * is sent; otherwise the uids go out as ints in a JSON array under "uids". The reply's "users"
     * object is parsed into UserState items and handed to StateEmitterObserver, which emits them
     * once.
     */
    private fun emitUserStates(
        friendData: ArrayList<FriendBean>
    ): h<ArrayList<UserState>> {
        return h.create<ArrayList<UserState>> { emitter ->
            h.just(friendData)
                .filter { data -> data.isNotEmpty() }
                .map { beans ->
                    val uids = ArrayList<Int>(beans.size)
                    for (bean in beans) {
                        uids.add(StringUtils.toSafeInt(bean.uid))
                    }
                    uids
                }
                .compose(bindToEnd2())
                .subscribe(object : NoErrorConsumer<ArrayList<Int>>() {
                    override fun onNext(uids: ArrayList<Int>) {
                        val map = HashMap<Any, Any>()
                        map["uids"] = JSONArray(uids)
                        TcpRxHelper.requestWithFlag(60, 606, false, map)
                            .compose(bindToEnd2())
                            .flatMap(RxJsonUtils.codeResponseMapper())
                            .map { jsonObj ->
                                val users = jsonObj.optJSONObject("users")
                                val userStates: ArrayList<UserState>
                                if (users != null) {
                                    userStates = ArrayList(users.length())
                                    for (key in users.keys()) {
                                        val k = key as String
                                        // Keys whose toSafeInt value is zero or below are skipped,
                                        // as are entries JsonModel doesn't parse into a UserState.
                                        if (StringUtils.toSafeInt(k) <= 0) {
                                            continue
                                        }
                                        val userState = JsonModel.parseObject(
                                            users.getJSONObject(k),
                                            UserState::class.java
                                        ) ?: continue
                                        userStates.add(userState)
                                    }
                                } else {
                                    // A reply with no "users" object gives an empty list, which
                                    // still reaches the emitter.
                                    userStates = ArrayList(0)
                                }
                                userStates
                            }
                            .subscribe(StateEmitterObserver(emitter))
                    }
                })
        }
    }
}
