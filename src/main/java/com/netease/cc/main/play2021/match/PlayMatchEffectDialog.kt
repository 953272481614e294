/*
 * Runs the matching step of the match flow. Once its view exists, it registers for bus events,
 * sends a TCP request (sid 60, cid 706) built from matchCatalogModel, and lists the chosen
 * sub-tags as labels. If the reply holds at least ten users, a looping animation starts, and its
 * avatar slots fill with those users' pictures as each one loads. The result arrives separately as
 * an SID60Event with cid 708. On failure it shows a retry button; otherwise it opens a chat prompt
 * or a room and closes. matchRequested is true only while a request awaits that result, and it
 * decides whether dismissing sends cid 707.
 */
package com.netease.cc.main.play2021.match

import android.animation.Animator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.services.IxtaRiaService2
import com.google.gson.Gson
import com.netease.cc.bitmap.ImageUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.config.MainConfig
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.main.R
import com.netease.cc.rx2.RxUtils
import com.netease.cc.services.global.GlobalService
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import app.component.ServiceRegistry
import app.binding.MatchEffectFragmentBinding
import delegate.PropertyDelegate
import fragment.FragmentHelper
import app.imageload.EmptyImageListener
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import report.BalanceResolver
import app.util6.ResHelper
import user.session.UserDataManager
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import app.ui.common.StringUtils
import app.room.keys.MobTicketKeys
import app.log3.TrackingIds

/**
 * 匹配过场动画对话框
 */
class PlayMatchEffectDialog : BaseMatchDialog<MatchEffectFragmentBinding>(R.layout.fragment_match_effect) {

    /**
     * Set only through Factory.create. matchCatalogModel provides catalog, tags and match_hall for
     * the request and for every report sent from this dialog.
     */
    private var matchCatalogModel: MatchCatalogModel by PropertyDelegate()
    private var mCanMatch: Boolean by PropertyDelegate()
    private var mMatchTips: String by PropertyDelegate()

    //  标志是否请求过匹配请求
    private var matchRequested: Boolean = false

    /**
     * Inflated with a null parent, so the XML root's layout params are dropped and
     * showSelectedTags has to assign its own.
     */
    private fun createTagView(): TextView {
        return LayoutInflater.from(context).inflate(
                R.layout.item_match_selected_tag, null
        ) as TextView
    }

    // 动画中第 index 个头像的尺寸
    private fun avatarSize(index: Int): Int {
        // Pixel edge length for the square avatar bitmap in a 1-based animation slot. Slots not
        // listed, such as 7 and 10, get 84. For example, the first user (list index 0) goes to
        // slot 1 and is scaled to 99x99.
        return when (index) {
            1 -> 99
            2 -> 138
            3 -> 171
            4 -> 66
            5 -> 60
            6 -> 135
            8 -> 72
            9 -> 96
            else -> 84
        }
    }

    /**
     * Sends the first match request as soon as the view is set up, then wires the clicks. nameText
     * works as a retry button and is made visible only after a failed match.
     */
    private fun setupListeners() {
        startMatch()
        showSelectedTags()
        binding.iconImage.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.titleText.setOnClickListener {
            // Opens the tag picker in the host only when no fragment registered under
            // PlayMatchTagFragment's simple name exists yet, so repeated taps do not stack
            // pickers.
            if (!FragmentHelper.hasFragment(
                            activity, PlayMatchTagFragment::class.java.simpleName
                    )
                    && parentFragment is PlayMatchHostFragment) {
                (parentFragment as PlayMatchHostFragment).showTagDialog()
            }
        }
        // Retry hides the button and stops any animation still running from the previous attempt,
        // then sends a fresh 706 request.
        binding.nameText.setOnClickListener {
            it.visibility = View.GONE
            if (binding.effectAnimation.isAnimating) {
                binding.effectAnimation.cancelAnimation()
                binding.effectAnimation.visibility = View.GONE
            }
            binding.countText.text = "正在为您匹配玩伴..."
            startMatch()
        }
    }
    /**
     * Plays the effect once through with repeatCount 0. Each end then restarts it from frame 27,
     * so after the first pass it keeps looping that tail without replaying the opening frames.
     */
    private fun playEffect(
            list: ArrayList<String?>
    ) {
        val animation = binding.effectAnimation
        animation.setAnimation("matching_effect.json")
        animation.setRepeatCount(0)
        // Stays false only for the first start, so avatars load once rather than again on every
        // restart from frame 27.
        var loop = false
        // A retry calls playEffect again, and without this the old listeners would stack and each
        // would restart the animation.
        animation.removeAllAnimatorListeners()
        animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                loop = true
                animation.setMinFrame(27)
                animation.playAnimation()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                if (!loop) {
                    loadAvatars(list)
                }
            }
        })
        animation.playAnimation()
        animation.visibility = View.VISIBLE
    }

    /**
     * For each tag group with selected sub-tags, adds one label such as "tag: A、B". When a group
     * has more than two selections, the first two are kept and "..." is added, so selected A, B,
     * C, D gives "tag: A、B、...". Groups with no sub-tags or nothing selected add no label.
     */
    private fun showSelectedTags() {
        val tags = matchCatalogModel.tags ?: return
        tags.forEach {
            val subTags = it.sub_tags
            if (subTags.isNullOrEmpty()) {
                return@forEach
            }
            // Capacity 3 fits the most entries the loop can add: two texts plus the ellipsis.
            val selectedTags = ArrayList<String>(3)
            for (subTag in subTags) {
                if (subTag.selected != 1) {
                    continue
                }
                if (selectedTags.size < 2) {
                    selectedTags.add(subTag.text)
                } else {
                    selectedTags.add("...")
                    break
                }
            }
            if (selectedTags.isNotEmpty()) {
                val s = it.tag + ": "
                val span = SpannableStringBuilder(s)
                        .append(selectedTags.joinToString("、"))
                // Colours only the joined values; the span starts at s.length, so the "tag: "
                // prefix keeps its default colour.
                span.setSpan(
                        ForegroundColorSpan(
                                ResHelper.getColor2(
                                        R.color.color_151515
                                )
                        ), s.length, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val tagView = createTagView()
                tagView.text = span
                tagView.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // The Flow helper references views by id, so each label needs a unique generated
                // id. It must also be a child of the ConstraintLayout, which is why it is added to
                // footerLayout before tagFlow.
                tagView.id = View.generateViewId()
                binding.footerLayout.addView(tagView)
                binding.tagFlow.addView(tagView)
            }
        }
    }

    /**
     * Preloads each user picture and swaps it into the animation as "avatarNN.png". Null URLs are
     * skipped, but the index still advances, so each picture stays in the slot matching its user's
     * position. Index 0 becomes "avatar01.png" at 99 px.
     */
    private fun loadAvatars(
            list: ArrayList<String?>
    ) {
        for ((index, purl) in list.withIndex()) {
            if (purl == null) {
                continue
            }
            ImgLoadUtils.preloadWithCallback(purl, object : EmptyImageListener() {
                override fun onLoadComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
                    super.onLoadComplete(imageUri, view, bitmap)
                    // The callback can arrive after the view is destroyed. Views are touched only
                    // while the view lifecycle is at least STARTED.
                    if (bitmap != null && viewLifecycleOwnerLiveData.value?.lifecycle?.currentState
                                    ?.isAtLeast(Lifecycle.State.STARTED) == true) {
                        val circleBitmap = ImageUtil.drawCircle(bitmap)
                        if (circleBitmap != null) {
                            val size = avatarSize(index + 1)
                            val resultBitmap =
                                    Bitmap.createScaledBitmap(circleBitmap, size, size, true)
                            binding.effectAnimation.updateBitmap(
                                    StringUtils.format("avatar%02d.png", index + 1),
                                    resultBitmap
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Builds the request from the catalog, the tags (serialised through Gson into a JSONArray, and
     * only when non-empty) and match_hall. The reply only starts the animation; the match result
     * itself is handled in onEvent.
     */
    fun startMatch() {
        val catalogModel = matchCatalogModel
        val json = JsonData.obtain()
        // A failure while filling the JSON is swallowed, and whatever fields were already put are
        // still sent.
        kotlin.runCatching {
            json.mJsonData.put("catalog", catalogModel.catalog)
            catalogModel.tags?.takeIf { it.isNotEmpty() }?.let {
                json.mJsonData.put("tags", JSONArray(Gson().toJson(it)))
            }
            json.mJsonData.put("match_hall", catalogModel.match_hall)
        }
        // Set before sending so that a dismissal from here on sends 707, until a 708 result clears
        // it.
        matchRequested = true
        TcpHelper.getInstance().send(requestTag, 60, 706, json, true, true,
                object : TcpResponseHandler() {
                    override fun onResponse(
                            tag: String?,
                            sid: Int,
                            cid: Int,
                            response: JsonData?
                    ) {
                        // A reply without a "data" object ends here: no animation and no report.
                        val data = response?.mJsonData?.optJSONObject(
                                "data"
                        ) ?: return
                        val model = this@PlayMatchEffectDialog
                        val match = catalogModel
                        val uid = UserDataManager.getUid()
                        // Recorded for the current uid whenever a reply with data arrives, even
                        // when too few users come back to animate.
                        MainConfig.setHasPlayMatched(uid.toString(), true)
                        var users = JsonModel.parseArray(
                                data.optJSONArray("users"), MatchUser::class.java
                        )
                        // 不足 10 人时不播放动画
                        if ((users?.size ?: 0) < 10) {
                            users = null
                        }
                        if (users != null) {
                            // At most ten URLs are taken, one for each of the avatar slots 1 to
                            // 10.
                            val list = ArrayList<String?>(10)
                            for ((i, user) in users.withIndex()) {
                                if (i < 10) {
                                    list.add(user.purl)
                                } else {
                                    break
                                }
                            }
                            // Animation and report are posted through RxUtils.runOnMainBound with
                            // this dialog instead of running inside the TCP handler.
                            RxUtils.runOnMainBound(model) {
                                model.playEffect(list)
                                BalanceResolver.buildMatchReport(
                                        "clk_new_12_162_3", match, data.optString("matching_id")
                                )?.send()
                            }
                        }
                    }
                })
    }

    /**
     * Unregistering stops onEvent from touching binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegisterUtil.unregister(this)
        if (binding.effectAnimation.isAnimating) {
            binding.effectAnimation.cancelAnimation()
        }
    }

    /**
     * Sends cid 707 only while a request still lacks its 708 result. A send failure is logged, so
     * dismissal still completes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            if (matchRequested) {
                TCPClient.getInstance().send(
                        60, 707, JsonData.obtain(), true, false
                )
            }
        } catch (e: Exception) {
            Logger.warn("60-707", e.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(
            event: SID60Event
    ) {
        // Only cid 708 is handled, and only when optSuccData returns data.
        when (event.cid) {
            // 匹配结果
            708 -> event.optSuccData()?.let {
                // 匹配状态
                matchRequested = false
                val matchingId = it.optString("matching_id")
                // Defaults to -1 when absent. That takes the non-failure branch, matches neither
                // case 1 nor 2, and so just dismisses and reports the -2 placeholders.
                val matchType = it.optInt("match_type", -1)
                // Type 0 shows the server tips, reveals the retry button and reports
                // clk_new_12_162_1 with the tips as failure_reason.
                if (matchType == 0) {
                    // 匹配失败
                    val tips = it.optString("tips")
                    ToastUtil.show(context, tips, 0)
                    binding.nameText.visibility = View.VISIBLE
                    binding.countText.text = "匹配失败"
                    // 上报匹配失败
                    ClickEventJsonBuilder.newBuilder().addCommonInfo().setEventId("clk_new_12_162_1")
                            .addLogFrom(TrackingIds.join("N10029", "501484"))
                            .addMainInfo(
                                    ReportInfo.create()
                                            .put("game_type", matchCatalogModel.catalog)
                                            .put("game_info", BalanceResolver.buildGameInfo(matchCatalogModel))
                                            .put("is_lorleno", matchCatalogModel.match_hall)
                                            .put("failure_reason", tips)
                            )
                            .addOtherInfo(
                                    ReportInfo.create()
                                            .put("matching_id", matchingId)
                            ).send()
                } else {
                    // Both keep -2 unless the matching case fills them; they are sent as
                    // match_account_uid and room_id. In type 1, matchType2 holds the matched
                    // user's uid.
                    var matchType2 = -2
                    var roomId = -2
                    when (matchType) {
                        1 -> {
                            it.optJSONObject("user")?.let { userObj ->
                                matchType2 = userObj.optInt("uid")
                                ServiceRegistry.getService(IxtaRiaService2::class.java)
                                        ?.showConfirmDialog(
                                                context as Activity?, matchType2,
                                                userObj.optString("nickname"), userObj.optString("purl"),
                                                0, "PLAY_MATCH_IM"
                                        )
                            }
                        }
                        2 -> {
                            it.optJSONObject("hall")?.let { hallObj ->
                                // 房间，跳转直播间
                                roomId = hallObj.optInt("roomid")
                                val keyInfo = JSONObject()
                                // If building game_info fails, keyInfo is still passed along with
                                // only matching_id.
                                try {
                                    keyInfo.put("matching_id", matchingId)
                                    keyInfo.put(
                                            "game_info",
                                            JSONArray(Gson().toJson(
                                                    BalanceResolver.buildGameInfo(matchCatalogModel)))
                                    )
                                } catch (e: JSONException) {
                                    Logger.warn("60-708", e.message)
                                }
                                ServiceRegistry.getService(GlobalService::class.java)?.openSchemeUrl(
                                        context, roomId, hallObj.optInt("cid"), MobTicketKeys.buildKeyInfo(
                                        "all-func-CCyy_yjpp-CCyy_yjpp-1", keyInfo
                                )
                                )
                            }
                        }
                    }
                    // Every non-zero type closes the dialog, and the success report that follows
                    // still reads matchCatalogModel. is_room is 1 only for type 2.
                    dismissAllowingStateLoss()
                    // 上报匹配成功
                    ClickEventJsonBuilder.newBuilder().addCommonInfo().setEventId("clk_new_12_162_2")
                            .addLogFrom(TrackingIds.join("N10029", "501484"))
                            .addMainInfo(
                                    ReportInfo.create()
                                            .put("game_type", matchCatalogModel.catalog)
                                            .put("game_info", BalanceResolver.buildGameInfo(matchCatalogModel))
                                            .put("is_lorleno", matchCatalogModel.match_hall)
                                            .put("is_room", if (matchType == 2) 1 else 0)
                            )
                            .addOtherInfo(
                                    ReportInfo.create()
                                            .put("matching_id", matchingId)
                                            .put("room_id", roomId)
                                            .put("match_account_uid", matchType2)
                            ).send()
                }
            }
        }
    }

    override fun onViewCreated(
            view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens before setupListeners sends the request, so a 708 cannot arrive
        // before the subscriber exists.
        EventBusRegisterUtil.register(this)
        setupListeners()
    }

    /**
     * A null tip is stored as an empty string.
     */
    companion object Factory {
        fun create(model: MatchCatalogModel, canMatch: Boolean, tip: String?) =
                PlayMatchEffectDialog().apply {
                    matchCatalogModel = model
                    mCanMatch = canMatch
                    mMatchTips = tip ?: ""
                }
    }
}
