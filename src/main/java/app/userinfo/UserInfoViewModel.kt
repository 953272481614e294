/*
 * Gathers one user's profile page state into LiveData that views observe: detail, head image URL,
 * follower, following and friend counts, IP-location text, game-hall info, room state and
 * experience state. Requests go out through the TCP helpers and one HTTP call. Replies come back
 * later as EventBus events, and most handlers check a uid field before posting. friendCount has
 * two writers, the HTTP reply and a Realm result set over the local FriendList table, so whichever
 * arrives last wins. uid must be set before refreshAllData or refreshRoomState is called;
 * construction registers for events, and onCleared unregisters and releases Realm and the timer.
 */
package app.userinfo

import io.reactivex.disposables.Disposable
import androidx.lifecycle.MutableLiveData
import app.config5.ApiUrls
import app.model3.UserDetailHolder
import app.mvvm.BaseViewModel
import app.net.request.GetRequestBuilder
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.tcp.event.SID3Event
import com.netease.cc.common.tcp.event.SID40962Event
import com.netease.cc.common.tcp.event.SID41927Event
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.common.tcp.event.SID6144Event
import com.netease.cc.common.tcp.event.TCPTimeoutEvent
import com.netease.cc.common.tcp.event.base.CcEvent
import com.netease.cc.config.FollowConfig
import com.netease.cc.constants.ApiConstants
import com.netease.cc.database.DBManager
import com.netease.cc.database.account.FriendList
import com.netease.cc.model.UserDetailInfo
import com.netease.cc.model.UserIxtaRiaInfoModel
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.userinfo.user.model.RoomStateModel
import com.netease.cc.utils.JsonModel
import io.reactivex.Observable as h
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import user.session.UserDataManager
import user.tcp.UserInfoTcp
import userinfo.UserInfoTcpRequests
import userinfo.UserTcpHandler

/**
 * 用户信息页面 ViewModel。
 *
 * - 持有用户详情、好友/粉丝/关注数、头像、IP 属地、游戏大厅信息、房间状态、经验状态等 LiveData。
 * - 通过 EventBus 接收 TCP 事件，将数据更新到对应的 LiveData。
 * - 监听 Realm 本地好友列表变化，实时刷新好友数。
 */
class UserInfoViewModel : BaseViewModel() {

    // ──────────────────────────────────────────
    // State 数据区（LiveData，供 View 层观察）
    // ──────────────────────────────────────────

    val userInfoLiveData = MutableLiveData<UserDetailInfo?>()

    /** 粉丝数 */
    val followerCount = MutableLiveData<Int>()

    /** 关注数 */
    val followingCount = MutableLiveData<Int>()

    /** 好友数 */
    val friendCount = MutableLiveData<Int>()

    /** 头像 URL */
    val headUrl = MutableLiveData<String>()

    /** 游戏大厅信息 */
    private val ixtaRiaInfo = MutableLiveData<UserIxtaRiaInfoModel?>()

    /** 用户房间状态 */
    val roomState = MutableLiveData<RoomStateModel?>()

    /** 用户经验状态 */
    val userState = MutableLiveData<UserState?>()

    /** IP 属地信息 LiveData，pair 为 (请求的uid, ip属地文本) */
    val ipLocation = MutableLiveData<Pair<Int, String>>()

    // ──────────────────────────────────────────
    // 方法 & 运行时依赖区
    // ──────────────────────────────────────────

    /** 用户 UID */
    var uid: Int = 0

    /** 最近一次收到的用户详情信息 */
    var userDetailInfo: UserDetailInfo? = null

    /** Realm 数据库实例，用于监听好友列表变化 */
    private var mRealm: Realm? = null

    /** Realm 查询结果集，监听好友列表有效变化 */
    private var mRealmResultsFriendList: RealmResults<FriendList>? = null

    /** 延迟 100ms 刷新关注数的 Disposable */
    private var followDisposable: Disposable? = null

    /** 上次调用 refreshRoomState 的时间戳，用于 10 秒防抖 */
    private var lastRefreshTime: Long = 0L

    companion object {
        /**
         * Used as the log tag in every Logger.info call here.
         */
        const val TAG = "UserInfoViewModel"
    }

    /**
     * 通过 UserTcpHandler 发起请求，带 10 秒防抖，避免频繁触发。
     */
    fun refreshRoomState() {
        // uid 0 means no user has been set, so nothing is sent and the debounce timestamp stays
        // unchanged.
        if (uid == 0) return
        val now = System.currentTimeMillis()
        // lastRefreshTime starts at 0, so the first call always passes. A second call 4000 ms
        // later returns here, while one 10000 ms or more later sends again.
        if (now - lastRefreshTime < 10000) return
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchUserInfoByUids(uid)
        // The timestamp is updated only when a request was actually dispatched, so skipped calls
        // do not extend the window.
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * 一次性刷新页面数据（TCP + HTTP）。
     */
    fun refreshAllData() {
        // 重置 IxtaRia 加载标记
        ixtaRiaLoaded = false
        // ixtaRiaLoaded was reset above, so it becomes true again only on a 41927/cid=11 reply or
        // timeout.
        UserDataManager.getInstance().requestUserDetail(uid)

        // 请求用户游戏大厅信息
        UserInfoTcpRequests.fetchUserIxtaRiaInfo(uid)

        // 获取 HTTP API 统计的好友/粉丝/关注数
        loadFollowCounts()

        // These calls only dispatch requests. Their results arrive later through the onEvent
        // handlers, in no guaranteed order.
        UserInfoTcp.requestUserInfo(uid)

        UserInfoTcpRequests.fetchUserCardInfo(uid)
        UserInfoTcpRequests.fetchUserDetail(uid)
    }

    /**
     * Handlers can fire as soon as the object exists. Until uid is assigned, incoming uids are
     * compared against 0.
     */
    init {
        // 注册 EventBus，监听 TCP 事件回调
        EventBusRegisterUtil.register(this)

        // 监听本地 Realm 好友列表变化，实时更新 friendCount LiveData
        fireFriendListChangeListener()
    }

    /**
     * 设置 Realm 监听，监听好友列表（FriendList）的数据库变化，
     * 当有效变化时将好友数更新到 friendCount LiveData。
     */
    private fun fireFriendListChangeListener() {
        // 先关闭之前的 Realm 监听和连接
        closeRealm()
        // 获取账户 Realm 数据库实例
        mRealm = DBManager.getInstance().accountRealm ?: return
        // 构建 FriendList 查询并注册变更监听
        val query = mRealm?.where(FriendList::class.java)
        // The result set is kept in a field so closeRealm can later remove its listener.
        mRealmResultsFriendList = query?.findAll()
        // The callback may run on a thread other than the main one. onFriendListMapper uses
        // postValue, which hands the value to the main thread from any caller.
        mRealmResultsFriendList?.addChangeListener(RealmChangeListener<RealmResults<FriendList>> {
            onFriendListMapper(it)
        })
    }

    /**
     * Realm 好友列表变化回调 —— 每次数据库中好友列表有变化时被调用。
     * 当数据有效时，将当前好友数量 post 到 friendCount LiveData。
     *
     * @param mapper Realm 查询结果，valid 表示有效
     */
    private fun onFriendListMapper(mapper: RealmResults<FriendList>) {
        // Results turn invalid once their Realm is closed. This check keeps a count from a closed
        // result set from being posted.
        if (mapper.isValid) {
            friendCount.postValue(mapper.size)
        }
    }

    /**
     * 通过 HTTP 请求获取好友/粉丝/关注数。
     */
    private fun loadFollowCounts() {
        // Only uid is sent. The reply's "data" object carries friends, followers and followings.
        val params = HashMap<String, String>()
        params["uid"] = "$uid"

        (HttpClient2.getInstance().get(ApiUrls.apiUrl(ApiConstants.followFriendNumPath)) as GetRequestBuilder)
            .params(params).build().toObservable()
            .compose(RxTransformers.getIoMainTransformer())
            .subscribe(object : NoErrorConsumer<JSONObject>() {
                override fun onNext(jResponse: JSONObject) {
                    Logger.info(TAG, "get_follow_friend_num onResponse: $jResponse")
                    // A reply without "data" changes nothing. optInt yields 0 for a missing key,
                    // so a data object lacking "followers" posts 0 followers.
                    val obj = jResponse.optJSONObject("data") ?: return
                    friendCount.postValue(obj.optInt("friends"))
                    followerCount.postValue(obj.optInt("followers"))
                    followingCount.postValue(obj.optInt("followings"))
                }
            })
    }

    /**
     * 从 FollowConfig 获取关注列表大小，更新到 followingCount。
     */
    private fun onUserFollowingNumberUpdated(t: Long?) {
        // The timer tick t is ignored. The posted value is the current size of FollowConfig's
        // follow list, not a server-supplied number.
        followingCount.postValue(FollowConfig.getFollowList().size)
    }

    /**
     * 关闭 Realm 监听和连接 —— 在重新订阅前或销毁时调用。
     */
    private fun closeRealm() {
        // Listeners are removed before the Realm is closed. Both fields are nulled, so a repeated
        // call, such as from onCleared after init, does nothing more.
        mRealmResultsFriendList?.let {
            it.removeAllChangeListeners()
            mRealmResultsFriendList = null
        }
        mRealm?.let {
            DBManager.close(it)
            mRealm = null
        }
    }

    // ──────────────────────────────────────────
    // 访问器
    // ──────────────────────────────────────────

    /** 标记游戏大厅信息是否已返回或请求超时 */
    private var ixtaRiaLoaded = false

    /**
     * True once the game-hall request has finished, either by a SID41927 cid 11 reply or by its
     * timeout; refreshAllData resets it.
     */
    fun isIxtaRiaLoaded(): Boolean {
        return ixtaRiaLoaded
    }

    fun setIxtaRiaLoaded(loaded: Boolean) {
        ixtaRiaLoaded = loaded
    }

    /**
     * These accessors return the same instances as the properties. ixtaRiaInfo is private, so
     * getIxtaRiaInfoValue is its only outside access.
     */
    fun getHeadUrlLiveData(): MutableLiveData<String> = headUrl

    fun getFollowerCountValue(): MutableLiveData<Int> = followerCount

    fun getFollowingCountValue(): MutableLiveData<Int> = followingCount

    fun getFriendCountValue(): MutableLiveData<Int> = friendCount

    fun getIxtaRiaInfoValue(): MutableLiveData<UserIxtaRiaInfoModel?> = ixtaRiaInfo

    fun getRoomStateValue(): MutableLiveData<RoomStateModel?> = roomState

    /**
     * userDetailInfo is a plain field, not LiveData, so setting it through here notifies no
     * observer.
     */
    fun getUserDetailInfoValue(): UserDetailInfo? = userDetailInfo

    fun setUserDetailInfoValue(info: UserDetailInfo?) {
        userDetailInfo = info
    }

    fun getUserInfoLiveDataValue(): MutableLiveData<UserDetailInfo?> = userInfoLiveData

    fun getIpLocationValue(): MutableLiveData<Pair<Int, String>> = ipLocation

    fun getUserStateValue(): MutableLiveData<UserState?> = userState

    // ──────────────────────────────────────────
    // 生命周期
    // ──────────────────────────────────────────

    override fun onCleared() {
        super.onCleared()
        // 反注册 EventBus（避免泄漏和重复接收事件）
        EventBusRegisterUtil.unregister(this)
        // 关闭 Realm 监听和连接
        closeRealm()
        // 释放防抖定时器
        RxUtils.disposeAll(followDisposable)
    }

    // ──────────────────────────────────────────
    // EventBus 事件接收 —— TCP/广播事件回调
    // ──────────────────────────────────────────

    /**
     * 接收用户详情信息事件，uid 匹配时更新 userInfoLiveData。
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(userInfo: UserDetailHolder) {
        // 匹配目标用户（通过与 uid 比较）
        if (userInfo.nickname != uid.toString()) {
            return
        }
        // The detail is stored before posting because the CcEvent handler and the cid 43 head-URL
        // fallback read this stored copy.
        userDetailInfo = userInfo.detail
        userInfoLiveData.postValue(userInfo.detail)
        // 获取用户所在房间状态
        UserInfoTcpRequests.fetchUserInRoomState(uid)
    }

    /**
     * Sends only the big-cover request for uid.
     */
    fun requestUserDetail() {
        UserInfoTcpRequests.getUserBigCover(uid)
    }

    /**
     * 处理 CcEvent：type=21 / 27 时，若当前详情为自己的信息则刷新 userInfoLiveData。
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(bEvent: CcEvent) {
        val type = bEvent.type
        // type=21: 用本地的个人资料更新自己的用户详情
        if (type == 21) {
            // Acts only when the shown detail belongs to the logged-in account. If no detail has
            // arrived yet, the comparison fails and nothing happens.
            val currUid = UserDataManager.getUidStr()
            if (currUid == userDetailInfo?.uid) {
                // 当前详情为自己的信息
                userDetailInfo?.pUrl = UserDataManager.getPUrl()
                userDetailInfo?.pType = UserDataManager.getPType()
                userDetailInfo?.nickname = UserDataManager.getNickName()
                userDetailInfo?.gender = UserDataManager.getGender()
                userDetailInfo?.sign = UserDataManager.getSign()
                userInfoLiveData.postValue(userDetailInfo)
                UserInfoTcpRequests.fetchUserInRoomState(uid)
            }
        } else if (type == 27) {
            // Type 27 reposts the stored detail unchanged, under the same logged-in-account check.
            val currUid = UserDataManager.getUidStr()
            if (currUid == userDetailInfo?.uid) {
                // 重新发送当前的用户信息
                userInfoLiveData.postValue(userDetailInfo)
            }
        }
    }

    /**
     * cid=22 且成功时，重新请求用户信息。
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID6144Event) {
        // Only a successful cid 22 reply triggers a new detail request; failures and other cids
        // are ignored.
        if (event.cid == 22 && event.isSuccessful) {
            UserDataManager.getInstance().requestUserDetail(uid)
        }
    }

    /**
     * 处理 SID3 TCP 事件。
     * cid=43：用户头像 URL 回调
     * cid=56：用户 IP 属地信息回调
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID3Event) {
        when (event.cid) {
            43 -> {
                // 用户头像数据回调
                val data = event.optSuccData() ?: return
                // Replies for other users are dropped. optInt returns 0 for a missing "uid", which
                // matches only while uid is still 0.
                if (data.optInt("uid") != uid) return
                var headUrlValue = data.optString("head_url", "")
                if (StringUtils.isEmpty(headUrlValue)) {
                    // An empty head_url falls back to the listener's userName. With no listener it
                    // becomes "", and the pUrl fallback below applies.
                    headUrlValue = listener?.userName ?: ""
                }
                // Only values starting with "http" are posted. A plain name falls through to
                // userDetailInfo.pUrl. If that does not start with "http" either, nothing is
                // posted and the previous headUrl stays.
                if (StringUtils.isNotEmpty(headUrlValue) && headUrlValue.startsWith("http")) {
                    // 使用返回的头像 URL
                    headUrl.postValue(headUrlValue)
                } else {
                    // 否则使用用户详情中的头像 URL
                    val defaultHeadUrl = userDetailInfo?.pUrl
                    if (StringUtils.isNotEmpty(defaultHeadUrl) && defaultHeadUrl != null) {
                        if (defaultHeadUrl.startsWith("http")) {
                            headUrl.postValue(defaultHeadUrl)
                        }
                    }
                }
            }
            56 -> {
                // 用户 IP 属地信息回调
                val data = event.optSuccData() ?: return
                // When open is 1, the text is the prefix plus ip_belong, which defaults to "未知" if
                // missing. Any other open value posts an empty string.
                val ipInfo = if (data.optInt("open") == 1) {
                    "IP属地：${data.optString("ip_belong", "未知")}"
                } else {
                    ""
                }
                // This local shadows the uid property, and no filter is applied. Observers get
                // request_uid in the pair and must compare it themselves.
                val uid = data.optInt("request_uid")
                ipLocation.postValue(Pair(uid, ipInfo))
            }
        }
    }

    /**
     * 处理粉丝/关注数量相关的 TCP 事件。
     * cid=2：延迟 100ms 后按 FollowConfig 刷新关注数
     * cid=3：粉丝数变化
     * cid=20：关注数变化
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID40962Event) {
        when (event.cid) {
            2 -> {
                // 防抖，稍后刷新关注数
                RxUtils.disposeAll(followDisposable)
                // Observable.timer emits on RxJava's computation scheduler by default, so the
                // refresh runs off the main thread and relies on postValue.
                followDisposable = h
                    .timer(100L, TimeUnit.MILLISECONDS)
                    .subscribe { onUserFollowingNumberUpdated(it) }
            }
            3 -> {
                // The payload's uid is checked against ours through UserInfoManager, and events
                // for other users are dropped.
                if (!UserInfoManager.isUidMatch(event.mData.mJsonData, uid)) {
                    return
                }
                val i = event.mData.mJsonData.optInt("follower_num")
                followerCount.postValue(i)
            }
            20 -> {
                if (!UserInfoManager.isUidMatch(event.mData.mJsonData, uid)) {
                    return
                }
                val i = event.mData.mJsonData.optInt("following_num")
                followingCount.postValue(i)
            }
        }
    }

    /**
     * 处理游戏大厅相关 TCP 事件，
     * cid=11：用户游戏大厅信息回调。
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID41927Event) {
        when (event.cid) {
            11 -> {
                // The flag is set before any check, so a missing payload, a non-zero code or a
                // mismatched uid still marks loading as done. A mismatch returns without posting.
                ixtaRiaLoaded = true
                var ixtaRiaInfo: UserIxtaRiaInfoModel? = null
                val data = event.optSuccData()
                Logger.info(TAG, "onRecvUserIxtaRiaInfo：$data")
                if (data != null) {
                    // A missing code defaults to -1 and counts as failure, so null is posted.
                    if (data.optInt("code", -1) == 0) {
                        if (!UserInfoManager.isUidMatch(data, uid)) {
                            return
                        }
                        // If parsing returns null, null is posted just as in the failure cases.
                        ixtaRiaInfo = JsonModel.parseObject(data, UserIxtaRiaInfoModel::class.java)
                    }
                }
                // The qualifier is needed because the local ixtaRiaInfo shadows the LiveData
                // property.
                this@UserInfoViewModel.ixtaRiaInfo.postValue(ixtaRiaInfo)
            }
        }
    }

    /**
     * 处理用户房间状态和经验状态的 TCP 事件，
     * cid=605：用户房间状态回调
     * cid=606：用户经验状态回调
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID60Event) {
        when (event.cid) {
            605 -> {
                // 用户房间状态
                val data = event.optSuccData()
                Logger.info(TAG, "get user room state：$data")
                // A reply with no success data posts the same default RoomStateModel(-1, 0, -1,
                // -1) as a timeout. Data for another uid posts nothing.
                if (null != data) {
                    if (data.optInt("uid") == uid) {
                        val rs = JsonModel.parseObject(data, RoomStateModel::class.java)
                        if (rs != null) {
                            roomState.postValue(rs)
                        }
                    }
                } else {
                    // 无数据时发送默认房间状态
                    roomState.postValue(RoomStateModel(-1, 0, -1, -1))
                }
            }
            606 -> {
                // 用户经验状态
                val data = event.optSuccData()
                var userData: JSONObject? = null
                if (null != data) {
                    // The entry is looked up under uid's decimal string; uid 12345 reads
                    // users["12345"]. Its own "uid" field must also equal uid before it is parsed.
                    val usersData = data.optJSONObject("users")
                    if (null != usersData) {
                        userData = usersData.optJSONObject(uid.toString())
                    }
                }
                Logger.info(TAG, "get user experience state：$userData")
                if (userData != null && userData.optInt("uid") == uid) {
                    val us = JsonModel.parseObject(userData, UserState::class.java)
                    if (us != null) {
                        userState.postValue(us)
                    }
                }
            }
        }
    }

    /**
     * 处理 TCP 请求超时（TCPTimeoutEvent）。
     * 游戏大厅和房间状态请求超时时，标记已加载并将对应 LiveData 设为 null/默认值。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventTimeout: TCPTimeoutEvent) {
        // Unlike the other handlers, this one runs on the main thread. Only the game-hall
        // (41927/11) and room-state (60/605) timeouts are handled, so other timeouts leave their
        // LiveData untouched.
        when (eventTimeout.sid) {
            41927 -> {
                if (eventTimeout.cid == 11) {
                    ixtaRiaLoaded = true
                    ixtaRiaInfo.postValue(null)
                }
            }
            60 -> {
                if (eventTimeout.cid == 605) {
                    roomState.postValue(RoomStateModel(-1, 0, -1, -1))
                }
            }
        }
    }

    // ──────────────────────────────────────────
    // 外部协作对象
    // ──────────────────────────────────────────

    /** 外部设置的 UserInfoManager，头像 URL 为空时取其 anchorName 作为兜底 */
    var listener: UserInfoManager? = null
}
