package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View

/** Makes each tab a title with a red point and a hot/new tag icon. */
class CTagTitleTabCreator : CRedPointTitleTabCreator() {

    override fun createTab(context: Context, pos: Int, title: CharSequence): View {
        return CTagTitleTab(context).apply {
            setText(title)
            cInnerTitleTab?.let { applyStyle(it) }
        }
    }
}
