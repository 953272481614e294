/*
 * Shows the match flow as a bottom dialog whose frame holds one child at a time: the tag picker or
 * the matching effect. showTag selects which child onViewCreated installs. showEffectDialog and
 * showTagDialog swap the child and update showTag, and showEffectDialog also replaces the model.
 * createTag leaves matchCatalogModel unset, so a host built that way gets its model only through
 * showEffectDialog.
 */
package com.netease.cc.main.play2021.match

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.main.R
import app.binding.PlayMatchHostBinding
import delegate.PropertyDelegate
import ui.intToPx

class PlayMatchHostFragment :
    BaseBindingDialogFragment<PlayMatchHostBinding>(R.layout.fragment_play_match_host) {

    /**
     * Set by the factories and passed on to whichever child is created. showTag and
     * matchCatalogModel change again when the child is swapped.
     */
    private var matchCatalogModel: MatchCatalogModel by PropertyDelegate()
    private var mCanMatch: Boolean by PropertyDelegate()
    private var mMatchTips: String by PropertyDelegate()
    private var showTag: Boolean by PropertyDelegate()

    /**
     * A width of -1 is MATCH_PARENT. The height is 577 converted by intToPx. The
     * dialog sits at the bottom and closes on an outside touch.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder().setActivity(
                activity
        ).setWidth(
                -1
        ).setHeight(
                intToPx(577)
        ).setStyle(
                R.style.PlayMatchDialog
        ).setGravity(
                Gravity.BOTTOM
        ).setCancelOnTouchOutside(true).create()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // matchCatalogModel is read only when showTag is false, which avoids touching the model a
        // createTag host never set.
        val fragment: BaseMatchDialog<*> = if (showTag) {
            PlayMatchTagFragment.create(mCanMatch, mMatchTips)
        } else {
            PlayMatchEffectDialog.create(matchCatalogModel, mCanMatch, mMatchTips)
        }
        // commitAllowingStateLoss lets the swap run even after state is saved, though it may then
        // be lost on restore.
        childFragmentManager.beginTransaction().replace(
                R.id.matchFrameLayout, fragment
        ).commitAllowingStateLoss()
    }

    /**
     * A null model is ignored. Storing it together with showTag = false makes onViewCreated
     * rebuild the effect child from it.
     */
    fun showEffectDialog(model: MatchCatalogModel?) {
        if (model == null) {
            return
        }
        showTag = false
        matchCatalogModel = model
        val fragment =
            PlayMatchEffectDialog.create(matchCatalogModel, mCanMatch, mMatchTips)
        childFragmentManager.beginTransaction().replace(
                R.id.matchFrameLayout, fragment
        ).commitAllowingStateLoss()
    }

    /**
     * Only the switch to tags fades; the effect child is swapped without animation.
     */
    fun showTagDialog() {
        showTag = true
        val fragment = PlayMatchTagFragment.create(mCanMatch, mMatchTips)
        childFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fade_in_medium,
                R.anim.fade_out_medium
        ).replace(
                R.id.matchFrameLayout, fragment
        ).commitAllowingStateLoss()
    }

    companion object Factory {
        fun create(model: MatchCatalogModel, canMatch: Boolean, tip: String?) =
            PlayMatchHostFragment().apply {
                matchCatalogModel = model
                mCanMatch = canMatch
                mMatchTips = tip ?: ""
                showTag = false
            }

        fun createTag(canMatch: Boolean, tip: String?) = PlayMatchHostFragment().apply {
            mCanMatch = canMatch
            mMatchTips = tip ?: ""
            showTag = true
        }
    }
}
