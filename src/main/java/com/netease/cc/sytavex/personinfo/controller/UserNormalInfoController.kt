/*
 * Loads and shows the header of the user info card. On binding creation it sends three requests: a
 * SID 6166 card request over TCPClient, an Rx request for level and official certification, and
 * UserInfoTcp.requestUserInfo. TCP replies arrive as event bus events on a background thread,
 * where they are filtered and parsed; UI work is then posted to the main thread through
 * RxUtils.runOnMainAfterBind. A successful card reply goes to bindUserCard, which stores the
 * model, pushes it into RoomChannelViewModel and fills the header views and click actions. Errors
 * and timeouts show a network toast instead, and both paths end loading through markLoading.
 */
package com.netease.cc.sytavex.personinfo.controller

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.arch.ViController
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID3Event
import com.netease.cc.common.tcp.event.SID6166Event
import com.netease.cc.common.tcp.event.TCPTimeoutEvent
import com.netease.cc.common.ui.UiTools
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.imageloader.ImageLoader
import com.netease.cc.model.Location
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment
import com.netease.cc.user.model.UserCardInfoModel
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import app.component.ServiceRegistry
import constellation.ConstellationHelper
import sytavex.databinding.FragmentSytaVexUserInfoCardBinding
import sytavex.databinding.ItemLayoutSytaVexBaseUserInfoBinding
import dialog.DialogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.util6.ResHelper
import login.tcp2.Router
import app.services.UserInfoNavigator
import user.tcp.UserInfoTcp
import app.sytavex.viewmodel.RoomChannelViewModel
import javax.inject.Inject

/**
 * 个人信息
 * - 通过 TCPClient 6166 加载用户名片数据
 * - 头部扩展区 UI（expLevel、KOL 标识）
 */
@FragmentScope
class UserNormalInfoController @Inject constructor(host: SytaVexUserInfoDialogFragment) :
    ViController<FragmentSytaVexUserInfoCardBinding, SytaVexUserInfoDialogFragment>(host) {

    /** 用户名片数据 */
    var userCardInfo: UserCardInfoModel? = null

    /**
     * Becomes true once the card has bound or a network error was shown; nothing here sets it back
     * to false.
     */
    var dataLoaded: Boolean = false

    init {
        // Binds the @Subscribe handlers below to the host lifecycle so the TCP reply events reach
        // this controller.
        LifeEventBus.bindToLifecycle(this)
    }

    override fun onBindingCreated(binding: FragmentSytaVexUserInfoCardBinding) {
        super.onBindingCreated(binding)
        // 加载数据
        fetchBaseUserInfo(host.userUid)
        // The requests start together as soon as the binding exists, so their replies may arrive
        // in any order.
        fetchUserState(host.userUid)
        UserInfoTcp.requestUserInfo(host.userUid)
    }

    // ---------------- 数据获取 ----------------

    /**
     * 获取基础用户卡片信息（SID 6166）
     */
    private fun fetchBaseUserInfo(userUid: Int) {
        // The current room's sub and top channel ids go into the request body, and the log line
        // records them with the uid.
        val subCid: Int = ChannelDataController.getInstance().channelId
        val topCid: Int = ChannelDataController.getInstance().topChannelId
        Logger.info(
            "UserNormalInfoController",
            "fetchBaseUserInfo uid:$userUid, topCid:$topCid, subCid:$subCid", true
        )
        val jsonData: JsonData = JsonData.obtain()
        try {
            // The outer sid/cid pair repeats the one passed to send below; onEvent(SID6166Event)
            // picks the reply out by cid 6.
            jsonData.mJsonData.put("sid", 6166)
            jsonData.mJsonData.put("cid", 6)
            val data = JSONObject()
            data.put("uid", userUid)
            // anchor_uid is always 0 and live_type is fixed to "game" for this card.
            data.put("anchor_uid", 0)
            data.put("live_type", "game")
            data.put("topcid", topCid)
            data.put("subcid", subCid)
            jsonData.mJsonData.put("data", data)
            TCPClient.getInstance().send(6144, 500, 6166, 6, jsonData, true, false)
        } catch (e: Exception) {
            // Failures while building or sending are only logged; no toast is shown from here.
            Logger.errorFormat("UserNormalInfoController", "fetchUserCardData", e.message)
        }
    }

    // 获取官方认证和用户等级
    @SuppressLint("CheckResult")
    private fun fetchUserState(userUid: Int) {
        // Asks for the state of a single uid, then reads the entry keyed by that uid's decimal
        // string inside the users object.
        TcpRxHelper.requestWithParams(60, 606, TcpRxHelper.mapOf("uids", listOf(userUid)))
            .flatMap<JSONObject>(RxJsonUtils.codeResponseMapper())
            .map {
                val users = it.optJSONObject("users")
                JsonModel.parseObject(users?.optJSONObject(userUid.toString()), UserState::class.java)
            }
            .filter {
                // Drops a parsed state whose uid differs from the requested one.
                userUid == it.uid
            }
            .compose<UserState>(RxTransformers.getIoMainTransformer())
            .compose(host.bindToEnd2<UserState>())
            .subscribe(object : NoErrorConsumer<UserState?>() {
                override fun onNext(userState: UserState) {
                    // The view may already be gone when the reply lands.
                    if (host.view == null) return
                    val headerBinding = host.binding.headerBinding
                    headerBinding.expLevelIcon.setImageDrawable(
                        ResHelper.getDrawable4(ImageLoaderUtil.getExpLevelResId(userState.level))
                    )

                    // The KOL label is only ever shown here, never hidden, so uncertified users
                    // keep the layout's default.
                    if (userState.isOfficialCertified()) {
                        headerBinding.kolAuthenText.visibility = View.VISIBLE
                        headerBinding.kolAuthenText.text = userState.official_certified_title
                    }
                }
            })
    }

    // ---------------- 数据监听 ----------------
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID3Event) {
        val cid: Int = event.cid
        // Only cid 56 replies are handled; they carry the IP location.
        if (cid != 56) return
        if (event.result != 0) {
            Logger.error("UserNormalInfoController", "get ip belong error " + event + ".result， " + event + ".reason")
            RxUtils.runOnMainAfterBind(host) { showNetworkError() }
            return
        }

        try {
            val data: JSONObject? = event.optSuccData()
            if (data == null) return
            // Example: open 1 with ip_belong "X" gives the label prefix followed by X, and open 1
            // with no ip_belong uses the unknown placeholder. Any other open value gives an empty
            // string, which showIpBelong hides.
            val open = data.optInt("open") == 1
            val koststr: String =
                if (open) "IP属地：" + data.optString("ip_belong", "未知") else ""
            // Parsing stays on the background thread; only the view update is posted to main.
            RxUtils.runOnMainAfterBind(host) { showIpBelong(koststr) }
        } catch (e: Exception) {
            Logger.error("UserNormalInfoController", "parse ip belong error: $e")
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID6166Event) {
        // cid 6 matches the request built in fetchBaseUserInfo.
        if (event.cid != 6) return
        if (event.result != 0) {
            Logger.error("UserNormalInfoController", "get user card data error : " + event.mData)
            RxUtils.runOnMainAfterBind(host) { showNetworkError() }
            return
        }
        val success: JSONObject? = event.optData()
        // A successful reply with no data returns without binding or ending the loading state.
        if (success == null) return
        try {
            val userCardInfo: UserCardInfoModel? = JsonModel.parseObject(success, UserCardInfoModel::class.java)
            // bindUserCard runs on the main thread, and only for a non-null model.
            RxUtils.runOnMainAfterBind(
                host
            ) { if (userCardInfo != null) bindUserCard(userCardInfo) }
        } catch (e: Exception) {
            Logger.error("UserNormalInfoController", "parse user card data error : $e")
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TCPTimeoutEvent) {
        // Only a timeout of the card request shows the error; other timeouts are ignored.
        if (event.sid == 6166 && event.cid == 6) {
            RxUtils.runOnMainAfterBind(host) { showNetworkError() }
        }
    }

    // ---------------- UI 绑定 ----------------
    private class AddressObserver(private val header: ItemLayoutSytaVexBaseUserInfoBinding) :
        NoErrorConsumer<Location?>() {
        /**
         * Shows the resolved address in the city label, or clears and hides the label when the
         * address is null or empty.
         */
        public override fun onNext(location: Location) {
            val address: String? = location.addressWithNull()

            if (StringUtils.isNotEmpty(address)) {
                header.cityText.setText(address)
                header.cityText.visibility = View.VISIBLE
            } else {
                header.cityText.setText("")
                header.cityText.visibility = View.GONE
            }
        }
    }

    private fun bindUserCard(userCardInfo: UserCardInfoModel) {
        // Stored first, so UserIMFollowController.openImChat can read the nickname and avatar path
        // from it.
        this.userCardInfo = userCardInfo
        // Ends the loading state before any view is filled.
        markLoading()

        // 同步到宿主的 ViewModel
        ViewModelProviders.of(host).get(RoomChannelViewModel::class.java).userCardInfo
            .setValue(userCardInfo)

        val mBaseUserInfoHeaderBinding = host.binding.headerBinding

        // 头像
        ImageLoader.loadPath(userCardInfo.purl)
            .into(mBaseUserInfoHeaderBinding.avatarImage)

        // ID / 昵称
        mBaseUserInfoHeaderBinding.cuteIdText.setText(
            ResHelper.getString4(
                R.string.text_anchor_id_title, userCardInfo.cuteid
            )
        )
        mBaseUserInfoHeaderBinding.nicknameText.setText(userCardInfo.nickname)

        // 性别
        val genderIcon: ImageView = mBaseUserInfoHeaderBinding.genderIcon
        val gender: Int = userCardInfo.gender

        // Gender 1 loads the male icon and 0 the female icon; any other value hides the icon.
        if (gender == 1) {
            UiTools.loadImageByRes(genderIcon, R.drawable.icon_play_gender_male)
        } else if (gender == 0) {
            UiTools.loadImageByRes(genderIcon, R.drawable.icon_play_gender_female)
        } else {
            genderIcon.visibility = View.GONE
        }


        // Copies the cute ID as plain text with no label and shows a success toast; the clipboard
        // service is looked up through the host's activity at click time.
        mBaseUserInfoHeaderBinding.copyIdIcon.setOnClickListener {
            val clipboardManager: ClipboardManager =
                host.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(null, userCardInfo.cuteid.toString())
            clipboardManager.setPrimaryClip(mClipData)
            ToastUtil.showTextRes(
                AppContext2.getContext(),
                R.string.txt_copy_success,
                Toast.LENGTH_SHORT
            )
        }

        // The location resolves asynchronously; this bindToEnd2 is the controller's own, not the
        // host's as in fetchUserState.
        userCardInfo.getLocation()
            .compose<Location?>(bindToEnd2<Location?>())
            .subscribe(AddressObserver(mBaseUserInfoHeaderBinding))

        // 年龄
        val age: String? = userCardInfo.getUserAgeWithNull()

        // Age is shown only when non-empty, and is otherwise cleared and hidden.
        if (StringUtils.isNotEmpty(age)) {
            mBaseUserInfoHeaderBinding.ageText.setText(age)
            mBaseUserInfoHeaderBinding.ageText.visibility = View.VISIBLE
        } else {
            mBaseUserInfoHeaderBinding.ageText.setText("")
            mBaseUserInfoHeaderBinding.ageText.visibility = View.GONE
        }

        // 星座
        val birthday: String? = userCardInfo.birthday
        // ConstellationHelper derives the sign from the birthday string; a null or empty birthday
        // hides the label.
        if (birthday != null && StringUtils.isNotEmpty(birthday)) {
            mBaseUserInfoHeaderBinding.constellationText.setText(
                ConstellationHelper.getConstellation(
                    birthday
                )
            )
            mBaseUserInfoHeaderBinding.constellationText.visibility = View.VISIBLE
        } else {
            mBaseUserInfoHeaderBinding.constellationText.setText("")
            mBaseUserInfoHeaderBinding.constellationText.visibility = View.GONE
        }

        mBaseUserInfoHeaderBinding.kolAuthenText.setOnClickListener {
            // KOL 认证点击 kol认证信息
            val navigator: UserInfoNavigator? =
                ServiceRegistry.getService(UserInfoNavigator::class.java)
            // Without the UserInfoNavigator service the click does nothing.
            if (navigator == null) return@setOnClickListener
            navigator.openKolVerifyInfoDialog(host.userUid)
        }


        // Opens the profile page by class name with the uid and source 1, then closes this card
        // only if it is still showing.
        mBaseUserInfoHeaderBinding.root.setOnClickListener {
            // 跳转到个人详情页
            Router.createForClassName(
                AppContext2.getApplication(),
                "UserInfoActivity"
            )
                .putInt("uid", userCardInfo.uid)
                .putInt("source", 1)
                .navigate()

            if (DialogHelper.isDialogShowing(host)) {
                host.dismissAllowingStateLoss()
            }
        }

        // 签名
        val sign: CharSequence? = userCardInfo.sign
        // A null or empty signature hides the label. Only a shown signature asks
        // gameInfoController to update the height, after the text has been set.
        if (sign == null || sign.length == 0) {
            binding.headerBinding.signatureText.visibility = View.GONE
        } else {
            binding.headerBinding.signatureText.visibility = View.VISIBLE
            binding.headerBinding.signatureText.setText(userCardInfo.sign)
            host.gameInfoController.updateHeightWithSign()
        }
    }

    private fun showNetworkError() {
        // Errors also count as loaded, so the waiting dialog closes before the toast appears.
        markLoading()
        ToastUtil.showText(
            AppContext2.getContext(),
            ResHelper.getFormattedString(R.string.network_status_error),
            Toast.LENGTH_SHORT
        )
    }

    private fun markLoading(): Unit {
        // Shared by the success and error paths; it also closes the host's waiting dialog.
        dataLoaded = true
        host.hideWaitingDialog(false)
    }

    private fun showIpBelong(string: String) {
        val mTvIpBelong: TextView = host.binding.headerBinding.ipBelongText

        // An empty string, as produced when the location switch is off, hides the label.
        if (StringUtils.isEmpty(string)) {
            mTvIpBelong.visibility = View.GONE
        } else {
            mTvIpBelong.setText(string)
            mTvIpBelong.visibility = View.VISIBLE
        }
    }
}
