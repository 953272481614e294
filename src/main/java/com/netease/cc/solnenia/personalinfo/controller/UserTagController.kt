/*
 * Shows a user's tags as a row of centered TextViews in binding.tagsLeft. On the user's own
 * profile with a non-empty page_url, it appends an add-tag entry that opens that URL in a
 * cancelable web dialog. bindUserInfo supplies the first TagInfo. A later SID6166Event with cid 11
 * for the same uid replaces only its tags, and each render rebuilds the row from scratch.
 */
package com.netease.cc.solnenia.personalinfo.controller

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.solnenia.personalinfo.model.TagInfo
import com.netease.cc.common.tcp.event.SID6166Event
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.rx2.RxUtils
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.utils.JsonModel
import app.ui.common.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.solnenia.report.SolneNiaEventLog
import ui.intToPx
import app.util6.ResHelper
import webbrowser.WebBrowserUtil
import javax.inject.Inject

@FragmentScope
class UserTagController @Inject constructor(host: AudioPersonalInfoDialogFragment) : BaseUserInfoController(host) {

    private var tagInfo: TagInfo? = null

    init {
        // onEvent relies on this LifeEventBus registration to receive SID6166Event.
        LifeEventBus.bindToLifecycle(this)
    }

    /**
     * Builds one tag view and appends it to tagsLeft as a side effect. Integer.MAX_VALUE marks the
     * add-tag entry, whose text stays whole; real tags go through StringUtils.truncate with limit
     * 4.
     */
    private fun createTagView(index: Int, text: String) = TextView(host.context).apply {

        background = ResHelper.getDrawable4(R.drawable.bg_user_info_tag)
        textSize = 12f
        setTextColor(ResHelper.getColor2(R.color.color_0069ff))
        this.text = if (index == Integer.MAX_VALUE) text else StringUtils.truncate(text, 4)
        includeFontPadding = false

        setPadding(4.intToPx(), 5.intToPx(), 4.intToPx(), 5.intToPx())
        minWidth = 50.intToPx()

        gravity = Gravity.CENTER

        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Only index 0 has no start gap, so the add-tag entry always gets the 10dp margin,
            // even with no tags before it.
            if (index > 0) {
                marginStart = 10.intToPx()
            }
        }

    }.also {
        binding.tagsLeft.addView(it)
    }

    private fun renderTags(tagInfo: TagInfo?) {
        binding.tagsLeft.run {

            // Hiding first means a null tagInfo, or one producing no views, leaves the row gone.
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                removeAllViews()
            }

            if (tagInfo != null) {
                tagInfo.tags?.forEachIndexed { index, tag ->
                    createTagView(index, tag)
                }

                // page_style 2 opens the page as a half-size dialog.
                if (host.self
                    && StringUtils.isNotEmpty(tagInfo.page_url)
                ) {

                    val text = ResHelper.getString4(R.string.text_add_tag)
                    createTagView(Integer.MAX_VALUE, text).also { view ->
                        view.setOnClickListener {

                            WebBrowserBundle().also { bundle ->
                                bundle.link = tagInfo.page_url
                                bundle.setHalfSize(tagInfo.page_style == 2)
                            }.also {
                                WebBrowserUtil.showDialogCancelable(host.activity, it)
                            }

                            SolneNiaEventLog.instance.report("clk_new_12_1_11")
                        }
                    }
                }

                // Example: three tags and no add entry give childCount 3 and show the row; no tags
                // and no add entry keep it hidden.
                if (childCount > 0) {
                    visibility = View.VISIBLE
                }
            }
        }
    }
    override fun bindUserInfo(model: AudioUserInfoModel) {
        tagInfo = model.user_tags_info
        renderTags(model.user_tags_info)
    }

    /**
     * Runs on a background thread, so JSON parsing stays off the main thread. Only the state
     * change and render are posted back through runOnMainAfterBind.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID6166Event) {
        if (event.cid == 11) {

            val jsonData = event.optSuccData() ?: return
            // A missing uid reads as -1, so such events are dropped unless host.userUid is -1.
            if (jsonData.optInt("uid", -1) != host.userUid) return

            val userTags = JsonModel.parseArray(jsonData.optJSONArray("user_tags"), String::class.java) ?: return

            RxUtils.runOnMainAfterBind(host) {
                // Copies the parsed list into a new ArrayList. If tagInfo is still null, nothing
                // is stored and renderTags(null) just hides the row.
                tagInfo?.tags = ArrayList(userTags)
                renderTags(tagInfo)
            }
        }
    }
}
