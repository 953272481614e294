package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View

/** Makes each tab a title with a red point that can be shown beside it. */
open class CRedPointTitleTabCreator : DefaultTabCreator() {

    override fun createTab(context: Context, pos: Int, title: CharSequence): View {
        return CRedPointTitleTab(context).apply {
            setText(title)
            cInnerTitleTab?.let { applyStyle(it) }
        }
    }
}
