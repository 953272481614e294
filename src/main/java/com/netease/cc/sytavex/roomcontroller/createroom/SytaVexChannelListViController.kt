/*
 * Loads the channels of one room into a refreshable list inside SytaVexRoomChannelDialogFragment.
 * onBindingCreated reads the dialog arguments, configures the injected ChannelInfoDelegate, wires
 * the adapter with its refresh and load-more listeners once, and starts the first load. The first
 * load zips two TCP requests, a search for the room's own entry and page 1 of its channels, and
 * mergeChannelResults rebuilds the shared channelList from both. Load-more appends later pages to
 * that same list. A click either sends the channel to the parent's RoomChannelViewModel and
 * closes, or enters the room on that channel.
 */
package com.netease.cc.sytavex.roomcontroller.createroom

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.sytavex.channel.ChannelInfoDelegate
import app.sytavex.channel.EmptyChannelDelegate
import app.sytavex.channel.SytaVexChannelAdapter
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder
import com.netease.cc.arch.ViController
import com.netease.cc.common.log.Logger
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.utils.JsonModel
import sytavex.databinding.DialogSytaVexRoomChannelBinding
import io.reactivex.Observable as h
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import org.json.JSONObject
import app.sytavex.viewmodel.RoomChannelViewModel
import app.sytavex.seatlist.ClickTracker
import app.ui.common.AppContext
import app.ui.common.StringUtils

class SytaVexChannelListViController @Inject constructor(host: SytaVexRoomChannelDialogFragment) : ViController<DialogSytaVexRoomChannelBinding, SytaVexRoomChannelDialogFragment>(host) {
    @Inject
    lateinit var channelAdapter: SytaVexChannelAdapter

    @Inject
    lateinit var channelInfoVH: ChannelInfoDelegate

    @Inject
    lateinit var channelInfoEmptyVH: EmptyChannelDelegate

    /**
     * Also decides whether ClickTracker.reportClick718Second is sent when the dialog opens.
     */
    var changeChannel = false //为true时点击频道只回传给父页面并关闭弹窗
    var roomId = 0
    var channelId = 0
    var topChannelId  = 0
    /**
     * Single list instance rebuilt by mergeChannelResults, appended by load-more and handed to the
     * adapter each time.
     */
    var channelList = CopyOnWriteArrayList<TARoomChannelData>()
    /**
     * Last requested page index. requestAllChannels sets it when it builds a request, and
     * load-more asks for page + 1.
     */
    var page = 1

    override fun onBindingCreated(binding: DialogSytaVexRoomChannelBinding) {
        super.onBindingCreated(binding)
        // Throws if the dialog was created without arguments; missing int keys read as 0.
        roomId = host.arguments!!.getInt("room_id")
        channelId = host.arguments!!.getInt("channel_id")
        topChannelId = host.arguments!!.getInt("top_channel_id")
        changeChannel = host.arguments!!.getBoolean("change_channel", false)
        if (!changeChannel) {
            ClickTracker.reportClick718Second()
        }
        // The delegate gets roomId as currentChannelId, channelId as selectedChannelId and
        // topChannelId as activeChannelId.
        channelInfoVH.currentChannelId = roomId
        channelInfoVH.selectedChannelId = channelId
        channelInfoVH.activeChannelId = topChannelId
        channelInfoVH.clickListener = object : ChannelInfoDelegate.ChannelClickListener {
            override fun onChannelClick(channelDate: TARoomChannelData) {
                if (changeChannel) {
                    host.parentFragment?.let {
                        ViewModelProviders.of(it).get(RoomChannelViewModel::class.java).roomChannelSubject.onNext(channelDate)
                    }
                    host.dismissAllowingStateLoss()
                } else {
                    // Enters the same roomId but with the clicked channel's cid.
                    EnterRoomBuilder(AppContext.getTopActivity())
                        .setRoomIds(roomId, channelDate.cid)
                        .setJoinType("join")
                        .enter()
                    ClickTracker.reportClick718First()
                }
            }
        }
        // Starts from an empty list and adapter each time a binding is created.
        channelList.clear()
        channelAdapter.clear()
        // Registers this controller so onDestroy runs when the host reaches ON_DESTROY.
        host.lifecycle.addObserver(this)

        // Sets up the layout manager, adapter and listeners only when the RecyclerView has no
        // adapter yet, so listeners are not attached twice.
        if (binding.refreshView.getRefreshView()?.adapter == null) {
            binding.refreshView.getRefreshView()?.layoutManager = LinearLayoutManager(host.context)
            binding.refreshView.getRefreshView()?.adapter = channelAdapter

            // Pull-to-refresh repeats the full first load, which clears and rebuilds channelList.
            binding.refreshView.setOnRefreshListener { requestChannels() }
            binding.refreshView.setOnLoadMoreListener {
                // Asks for the next page of 100 channels.
                requestAllChannels(roomId, page + 1, 100)
                    .compose(RxTransformers.getIoMainTransformer<JSONObject>())
                    .compose(bindToEnd2<JSONObject>())
                    .subscribe(object : NoErrorConsumer<JSONObject>() {
                        override fun onNext(t: JSONObject) {
                            JsonModel.parseArray(t.optJSONArray("result"), TARoomChannelData::class.java).let {
                                // An empty page leaves the list as it is, but the footer is still closed.
                                if (it.isNotEmpty()) {
                                    channelList.addAll(it)
                                    channelAdapter.submitList(channelList)
                                }
                            }
                            binding.refreshView.closeHeaderOrFooter()
                        }
                    })
            }
        }
        requestChannels()
    }

    /**
     * zip emits only after both requests answer; an error in either goes to onError and shows the
     * network error view.
     */
    private fun requestChannels() {
        h.zip(
            searchChannels(roomId, 1, 1), // 用于找到当前房间所在的频道
            requestAllChannels(roomId, 1, 100)
        ) { rootJSONObj, channelJSONObj ->
            mergeChannelResults(rootJSONObj, channelJSONObj)
        }
            .compose(RxTransformers.getIoMainTransformer<List<TARoomChannelData>>())
            .compose(bindToEnd2<List<TARoomChannelData>>())
            .subscribe(object : NoErrorConsumer<List<TARoomChannelData>>() {
                override fun onNext(t: List<TARoomChannelData>) {
                    // t is channelList itself, so this checks the merged result. An empty result
                    // shows the network error view instead of the list.
                    if (channelList.isEmpty()) {
                        binding.networkErrorView.visibility = View.VISIBLE
                        binding.refreshView.closeHeaderOrFooter()
                        return
                    }
                    channelAdapter.submitList(channelList)
                    binding.refreshView.closeHeaderOrFooter()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.networkErrorView.visibility = View.VISIBLE
                }
            })
    }


    /**
     * Example: the search finds the room and page 1 has three channels, giving [room channel,
     * separator with itemViewType 1, ch1, ch2, ch3]. If the room is not found, only the three
     * channels remain. Returns channelList itself, not a copy.
     */
    private fun mergeChannelResults(
        rootJSONObj: JSONObject,
        channelJSONObj: JSONObject
    ): CopyOnWriteArrayList<TARoomChannelData> {

        Logger.info("SytaVexChannelListViController", "requestAllChannels1:${rootJSONObj}")
        Logger.info("SytaVexChannelListViController", "requestAllChannels2:${channelJSONObj}")

        // Clearing first makes a refresh replace the old rows instead of appending to them.
        channelList.clear()

        val channelInfoData = findRoomChannel(rootJSONObj)
        if (channelInfoData != null) {
            channelList.add(channelInfoData)
            TARoomChannelData().apply { this.itemViewType = 1 }.run {
                channelList.add(this)
            }
        }

        val list = JsonModel.parseArray(
            channelJSONObj.optJSONArray("result"),
            TARoomChannelData::class.java
        )

        if (list.isNotEmpty()) {
            channelList.addAll(list)
        }

        return channelList
    }

    /**
     * Records pageIndex in page before returning the request, so the next load-more continues from
     * it.
     */
    private fun requestAllChannels(room: Int, pageIndex: Int, count: Int): h<JSONObject> {
        page = pageIndex
        return TcpRxHelper.requestWithParams(6144, 38, TcpRxHelper.mapOf("roomid", room, "page", pageIndex, "page_size", count))
            .flatMap(RxJsonUtils.keyResponseMapper("code"))
    }


    /**
     * The search keyword is the room id sent as a string. requestChannels calls it with page 1 and
     * size 1 and only needs the matching room entry.
     */
    private fun searchChannels(keyword: Int, page: Int, pageSize: Int): h<JSONObject> {
        val paramMap = HashMap<Any, Any>()
        paramMap["keyword"] = keyword.toString()
        paramMap["page"] = page
        paramMap["page_size"] = pageSize
        return TcpRxHelper
            .requestWithFlag(6144, 37, false, paramMap)
            .flatMap(RxJsonUtils.keyResponseMapper("code"))
    }

    /**
     * Returns the first result entry whose roomId string parses to this controller's roomId,
     * mapped into a new TARoomChannelData with cid taken from root_channel. Returns null when root
     * is null, has no result array or no entry matches.
     */
    private fun findRoomChannel(root: JSONObject?): TARoomChannelData? {
        root ?: return null
        root.optJSONArray("result")?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                jsonArray.optJSONObject(i).apply {
                    if (StringUtils.parseInt(this.optString("roomId")) == roomId) {
                        return TARoomChannelData().apply {
                            this.cid = optInt("root_channel")
                            this.app_id = optInt("app_id")
                            this.ch_name = optString("name")
                            this.pnum = optInt("pnum")
                            this.mode = optInt("mode")
                            this.seats = optInt("seats")
                            this.seat_num = optInt("seat_num")
                        }
                    }
                }
            }
        }
        return null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Detaches the adapter so the RecyclerView no longer holds the injected adapter after the
        // host is destroyed.
        binding.refreshView.getRefreshView()?.adapter = null
    }

}
