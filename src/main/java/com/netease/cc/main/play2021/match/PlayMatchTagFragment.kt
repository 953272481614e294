package com.netease.cc.main.play2021.match

import android.os.Bundle
import android.view.View
import app.binding.MatchPartnerBinding
import com.netease.cc.main.R
import com.netease.cc.util.ToastUtil
import delegate.PropertyDelegate

/**
 * 匹配标签选择页。Its close button closes the host too; while matching is not allowed the match
 * button shows the match tips instead.
 */
class PlayMatchTagFragment : BaseMatchDialog<MatchPartnerBinding>(R.layout.fragment_match_partner) {

    private var mCanMatch: Boolean by PropertyDelegate()
    private var mMatchTips: String by PropertyDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // avatarImage is the layout's matchClose and titleText its btnFastMatch.
        binding.avatarImage.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.titleText.setOnClickListener {
            if (!mCanMatch) {
                ToastUtil.show(context, mMatchTips, 0)
            }
        }
    }

    companion object Factory {
        fun create(canMatch: Boolean, tip: String?) = PlayMatchTagFragment().apply {
            mCanMatch = canMatch
            mMatchTips = tip ?: ""
        }
    }
}
