/*
 * Fills the user-card list either with the user's accompany skills or, when none were parsed, with
 * the user's bound game roles, and then sizes the RecyclerView by hand. Binding sends a TCP
 * request, and the reply or timeout handler calls refreshIxtaRiaInfo. That call picks the skill
 * list, the shielded case or the game-role path, which queries roles over JWT and ends in
 * setGameRoles. Every branch ends in finishLoaded. List heights include a header measured from the
 * stored card info, and updateHeightWithSign adds the signature later if it was not counted when
 * the list was sized.
 */
package com.netease.cc.sytavex.personinfo.controller

import android.app.Application
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ixtaria.GameRoleBindingAdapter
import app.ixtaria.SkillMenuAdapter
import app.ui.common.AppContext2
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import ui.intToPx
import app.util6.ResHelper
import app.tcp.request.AccompanyTcp
import com.google.android.material.appbar.AppBarLayout
import com.netease.cc.activity.user.GameRoleBindingModel
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.common.config.GameTypeListConfig
import com.netease.cc.common.jwt.JwtJsonObjectCallBack
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID41927Event
import com.netease.cc.common.tcp.event.TCPTimeoutEvent
import com.netease.cc.coroutine.runActionOnMain
import com.netease.cc.model.UserIxtaRiaInfoModel
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import com.netease.cc.user.model.UserCardInfoModel
import com.netease.cc.util.BusinessShieldingUtil
import com.netease.cc.util.GameRoleBindingJwtImp
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.JsonModel
import user.session.UserDataManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import sytavex.databinding.FragmentSytaVexUserInfoCardBinding
import java.util.ArrayList
import javax.inject.Inject

class GameInfoController @Inject constructor(host: SytaVexUserInfoDialogFragment) :
    BaseUserInfoController(host) {

    init {
        LifeEventBus.bindToLifecycle(this)
    }

    private var ixtaRiaInfo: UserIxtaRiaInfoModel? = null

    /**
     * Set only by finishLoaded; updateHeightWithSign does nothing until it is true.
     */
    private var loaded = false
    private var showingGameRoles = false
    private var gameRoleJwt = GameRoleBindingJwtImp()

    fun isLoaded() = loaded

    /**
     * True once measureSignHeight has counted a non-empty signature in a list height.
     */
    private var signShow = false
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    /**
     * Covers card info that arrived after the list was sized. After 200 ms on the main thread, it
     * measures the signature at the same width as measureSignHeight and grows the existing list
     * height by that amount plus the same spacing.
     */
    fun updateHeightWithSign() {
        if (!signShow && loaded) {
            // 延迟后按签名的测量高度增加列表高度
            runActionOnMain(200) {
                binding.apply {
                    val updateHeight = userList.layoutParams
                    var height = intToPx(0)
                    val parentWidth = DeviceInfo.getScreenWidth() - DensityUtil.dpIntToPx(25)
                    headerBinding.signatureText.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            parentWidth,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    height += headerBinding.signatureText.measuredHeight + intToPx(16)
                    updateHeight.height += height
                    userList.layoutParams = updateHeight
                }
            }

        }
    }

    override fun onBindingCreated(binding: FragmentSytaVexUserInfoCardBinding) {
        super.onBindingCreated(binding)
        // Sent once per binding. The list stays unset until an onEvent handler below calls
        // refreshIxtaRiaInfo.
        AccompanyTcp.fetchUserAccompanyInfoWithTrim(host.userUid, 1)
        binding.apply {
            userList.addItemDecoration(ItemSpaceDecoration())
        }
    }

    override fun onUserCardInfoChanged(userCardInfoModel: UserCardInfoModel) {
        // Only stored, and nothing is redrawn here. The value matters only if it is set before the
        // next height measurement.
        cardInfo = userCardInfoModel
    }

    private var cardInfo: UserCardInfoModel? = null
    /**
     * Returns 0 when there is no card info or the signature is empty. Otherwise it writes the
     * text, measures it at screen width minus 25 dp with unbounded height, and returns that height
     * plus a spacing value.
     */
    private fun measureSignHeight(): Int {
        val cardInfo = cardInfo
        if (cardInfo != null) {
            val sig = cardInfo.sign?.takeIf { StringUtils.isNotEmpty(it) }
            if (sig != null) {
                signShow = true
                binding.headerBinding.signatureText.text = sig
                val parentWidth = DeviceInfo.getScreenWidth() - DensityUtil.dpIntToPx(25)
                binding.headerBinding.signatureText.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        parentWidth,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                return binding.headerBinding.signatureText.measuredHeight + intToPx(16)
            }
        }
        return 0
    }

    // 列表上方头部内容的高度，isGameRole 为 false 时包含图标栏
    private fun measureContentHeight(isGameRole: Boolean): Int {
        // The fixed header part is 82, then the signature is added. The icon bar's measuredHeight
        // comes from its last measure pass, so it is 0 if the bar has not been measured yet.
        var height = intToPx(82)
        height += measureSignHeight()

        if (!isGameRole)
            height += binding.headerBinding.iconParentLayout.measuredHeight + intToPx(10)
        return height
    }

    private fun finishLoaded() {
        loaded = true
        host.hideWaitingDialog(false)
    }

    private fun loadGameRoles() {
        // The room's catalog, or 0 when absent, is looked up in GameTypeListConfig. iid becomes 0
        // when no interaction fragment exists.
        val iid = interactionFragment?.let {
            val catalog = ViewModelProviders.of(it).get(SytaVexViewModel::class.java).catalog.value ?: 0
            GameTypeListConfig.getConfig(catalog.toString()).gameattr
        } ?: 0
        // Without a positive uid and a positive game attribute, setGameRoles is not reached from
        // here and loading is finished directly.
        if (host.userUid > 0 && iid > 0) {
            // Both callbacks end in setGameRoles, so a failure, a missing "data" object or a
            // missing "lock_role_list" all give an empty list. The list height is then 0, and
            // loading still finishes.
            gameRoleJwt.queryGameRolesV2(host.userUid, iid, object : JwtJsonObjectCallBack() {
                override fun onFailure(exception: Exception?, code: Int, data: JSONObject?) {
                    Logger.w("UserNormalInfoController", "get role error: ", exception)
                    // 失败时设置空列表兜底
                    setGameRoles(ArrayList())
                }

                override fun onJsonSuccess(response: JSONObject?, code: Int) {
                    response?.optJSONObject("data")?.let { json ->
                        setGameRoles(
                            (json.optJSONArray("lock_role_list")?.let {
                                JsonModel.parseArray(
                                    it,
                                    GameRoleBindingModel::class.java
                                )
                            }) ?: ArrayList()
                        )
                    } ?: setGameRoles(ArrayList())
                }
            })
        } else {
            finishLoaded()
        }
    }

    /**
     * Hides the icon bar and clears the first app-bar child's scroll flags, so the header no
     * longer scrolls away. The list itself cannot scroll, and its full height is set in
     * setGameRoles.
     */
    private fun showGameRoleList() {
        showingGameRoles = true
        binding.headerBinding.iconParentLayout.visibility = View.GONE
        val mListView = binding.userList
        mListView.layoutManager = GameRoleLayoutManager(AppContext2.getApplication())
        val first = binding.appBarLayout.getChildAt(0)
        if (first != null) {
            val params = first.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
            first.layoutParams = params
        }
        loadGameRoles()
    }

    private fun showIxtaRia(ixtaRiaInfo: UserIxtaRiaInfoModel) {
        showingGameRoles = false
        binding.headerBinding.iconParentLayout.visibility = View.VISIBLE
        binding.apply {
            userList.layoutManager = LinearLayoutManager(AppContext2.getApplication(), RecyclerView.VERTICAL, false)
            ixtaRiaInfo.companion_games?.let { skillList ->
                userList.adapter = SkillMenuAdapter(ixtaRiaInfo, skillList)
                // Height is capped at two skill rows. For example, five skills give 2 × item
                // height + intToPx(30) + header height, one skill gives one row plus the header,
                // and zero skills collapse the list.
                val updateListView = userList.layoutParams

                // 在适配器绑定视图后再手动设置高度
                updateListView.height = when (skillList.size) {
                    0 -> 0
                    1 -> {
                        ResHelper.getDimensionPixelOffset2(R.dimen.height_user_accompany_skill) +
                            measureContentHeight(false)
                    }
                    else -> {
                        val skillItemHeight = ResHelper.getDimensionPixelOffset2(R.dimen.height_user_accompany_skill)

                        (skillItemHeight * 2) + intToPx(30) + measureContentHeight(false)
                    }
                }
                userList.layoutParams = updateListView
            }
            userList.visibility = View.VISIBLE

            // Runs even when companion_games is null, leaving any earlier adapter and height in
            // place.
            finishLoaded()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID41927Event) {
        // Other cids on this event are ignored.
        if (event.cid == 11) {
            val data = event.optSuccData()
            Logger.i("UserNormalInfoController", "onRecvUserIxtaRiaInfo：$data")
            // The model is replaced only for a reply with code 0 whose uid, at top level or inside
            // anchor_info, matches the card's user. Otherwise the previous model is kept, but the
            // refresh still runs, so with no earlier model this falls through to game roles.
            if (data != null && data.optInt("code", -1) == 0 && isSameUser(data, host.userUid)) {
                ixtaRiaInfo = JsonModel.parseObject(data, UserIxtaRiaInfoModel::class.java)
            }
            refreshIxtaRiaInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TCPTimeoutEvent) {
        // A timeout of the same request is handled like a reply that parsed nothing new.
        if (event.sid == 41927 && event.cid == 11) {
            refreshIxtaRiaInfo()
        }
    }


    private fun refreshIxtaRiaInfo() {
        // With a model and shielding active, loading finishes without setting any adapter or
        // height.
        if (ixtaRiaInfo != null) {
            // 改平台开关，此为陪玩屏蔽
            if (BusinessShieldingUtil.getInstance().needsZalrebexShield()) {
                finishLoaded()
                return
            } else {
                showIxtaRia(ixtaRiaInfo!!)
            }
        } else {
            showGameRoleList()
        }
    }

    private fun isSameUser(userJson: JSONObject?, userId: Int): Boolean {
        if (userJson == null) return false
        // optInt yields 0 for a missing key, so the comparison falls back to the nested
        // anchor_info uid.
        if (userJson.optInt("uid") == userId) {
            return true
        }
        val innerUserInfo = userJson.optJSONObject("anchor_info")
        return innerUserInfo != null && innerUserInfo.optInt("uid") == userId
    }

    private fun setGameRoles(roles: List<GameRoleBindingModel>) {
        val roleBindingView = binding.userList
        // The adapter flag is true only when the card belongs to the logged-in user.
        val mGameRoleBindingAdapter = GameRoleBindingAdapter(host.userUid == UserDataManager.getUid())
        mGameRoleBindingAdapter.setDataList(roles, true)
        roleBindingView.adapter = mGameRoleBindingAdapter
        val layoutParams = roleBindingView.layoutParams
        // 在适配器绑定视图后再手动设置高度
        layoutParams.height = when (roles.size) {
            0 -> 0
            else -> {
                val height =
                    DeviceInfo.getScreenWidth() - intToPx(10) * 2
                // For example, a 1080 px screen with margins totalling 60 px gives 1020 × 236 /
                // 355 = 678 with integer division. The header height measured without the icon bar
                // is then added to that.
                height * 236 / 355 + measureContentHeight(true)
            }
        }
        roleBindingView.layoutParams = layoutParams
        roleBindingView.visibility = View.VISIBLE
        finishLoaded()
    }

    /**
     * Adds a 10 dp gap below every item, including the last.
     */
    class ItemSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 坑位间的间隔 10
            outRect.set(0, 0, 0, DensityUtil.dpIntToPx(10))
        }
    }

    /**
     * Vertical scrolling is turned off, so the list relies on the explicit heights set above to
     * show its rows.
     */
    class GameRoleLayoutManager(application: Application) : LinearLayoutManager(
        application,
        RecyclerView.VERTICAL,
        false
    ) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }


}
