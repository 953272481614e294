/*
 * Pages through the followed-user list the same way the fans controller pages followers: a first
 * request from onBindingCreated, sid 60 cid 607 replies filtered by source "following", parsing on
 * a background thread, and appending on the main thread while lastTime and lastUid advance as the
 * cursor. Unlike the fans list, ending the paging only disables load-more and never sets the
 * no-more-data footer. An SID40962Event with cid 2 also restarts the list from its first page.
 */
package com.netease.cc.message.enter.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import addressbook.ui.UserStateAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.message.binding.FragmentAddressBookFollowBinding
import app.ui.common.AppContext
import com.netease.cc.arch.ViController
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID40962Event
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.dagger.scope.FragmentTabPageScope
import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment
import com.netease.cc.message.enter.model.UserState
import com.netease.cc.rx2.RxUtils
import com.netease.cc.util.ViewUtils
import com.netease.cc.utils.JsonModel
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@FragmentTabPageScope
class AddressBookFollowController @Inject constructor(fragment: AddressBookFollowFragment) :
    ViController<FragmentAddressBookFollowBinding, AddressBookFollowFragment>(fragment) {
    private val source = "following"
    /**
     * Cursor for the next page; 0 and 0 ask for the first page, and the sid 40962 handler sets
     * them back to these values.
     */
    private var lastTime: Int = 0
    private var lastUid: Int = 0
    private fun initRefreshView(binding: FragmentAddressBookFollowBinding) {
        val recyclerView: RecyclerView? = binding.refreshLayout.getRefreshView()
        if (recyclerView != null && recyclerView.adapter == null) {
            ViewUtils.initRecyclerView(recyclerView)
            recyclerView.adapter = UserStateAdapter(1)
        }
        // Pull-to-refresh is off, so load-more and the sid 40962 reset are the only triggers for
        // requestFollows.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            onRefreshRequested(it)
        }
    }

    private fun onRefreshRequested(layout: RefreshLayout) {
        requestFollows()
    }

    private fun onFollowLoaded(users: List<UserState>?) {
        binding.refreshLayout.finishLoadMore()
        if (users == null || users.isEmpty()) {
            setLoadingState(true)
        } else {
            // A page whose last user has time 700 and uid 4 makes the next request send lasttime
            // 700 and lastuid 4; an empty page keeps the old cursor.
            lastTime = users.lastOrNull()?.time ?: 0
            lastUid = users.lastOrNull()?.uid ?: 0
            // 20 matches the requested size, so any shorter page, such as 8 users, turns load-more
            // off for good until a reset.
            if (users.size < 20) {
                setLoadingState(true)
            } else {
                setLoadingState(false)
            }
            val adapter = binding.refreshLayout.getRefreshView()?.adapter as? UserStateAdapter
            adapter?.let { a ->
                a.addItems(users)
                binding.refreshing = a.itemCount == 0
            }
        }
    }

    private fun requestFollows() {
        // Load-more is off while the request is pending, so no duplicate request is sent with the
        // same cursor; on an exception the error is only logged and load-more stays off.
        setLoadingState(true)
        val jsonData: JsonData = JsonData.obtain()
        try {
            jsonData.mJsonData.put("lasttime", lastTime)
            jsonData.mJsonData.put("lastuid", lastUid)
            jsonData.mJsonData.put("size", 20)
            jsonData.mJsonData.put("source", source)
            jsonData.mJsonData.put("uuid", UUID.randomUUID().toString())
            TCPClient.getInstance(AppContext.getApplication())
                .send(60, 607, jsonData, true, false)
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    /**
     * Only the load-more switch changes here; the no-more-data state is left as it is, unlike in
     * the fans controller.
     */
    private fun setLoadingState(finish: Boolean) {
        binding.refreshLayout.setEnableLoadMore(!finish)
        val adapter = binding.refreshLayout.getRefreshView()?.adapter as? UserStateAdapter
        binding.refreshing = adapter != null && adapter.itemCount == 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID60Event) {
        // The fans controller uses the same sid and cid, so the source check decides which replies
        // belong to this list.
        if (event.cid == 607) {
            val obj: JSONObject = event.optSuccData() ?: return
            val sourceP = obj.optString("source")
            if (source != sourceP) return
            // Parsing runs on the background thread; the adapter is touched only on the main
            // thread.
            val users = JsonModel.parseArray(obj.optJSONArray("users"), UserState::class.java)
            RxUtils.runOnMainAfterBind(host) {
                onFollowLoaded(users)
            }
        }
    }

    override fun onBindingCreated(binding: FragmentAddressBookFollowBinding) {
        super.onBindingCreated(binding)
        // View setup and registration come before the first request, so its reply has a registered
        // receiver and an adapter.
        initRefreshView(binding)
        EventBusRegisterUtil.register(this)
        requestFollows()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID40962Event) {
        // For sid 40962 cid 2, the cursor resets to 0/0, the first page is requested again, and
        // the list is emptied, all on the main thread like the page replies.
        if (event.cid == 2) {
            RxUtils.runOnMainAfterBind(host) {
                lastTime = 0
                lastUid = 0
                // The request goes out before the list is cleared, but its reply is posted to the
                // main thread later, so the clearing below runs before the new first page is
                // appended.
                requestFollows()
                val adapter = binding.refreshLayout.getRefreshView()?.adapter as? UserStateAdapter
                adapter?.setItems(ArrayList<UserState>(), true)
            }
        }
    }
}
