/*
 * Common base for the CC header and footer views. It logs every state change, remembers the newest
 * state for later callbacks, and holds the owning CC refresh layout once that layout links it.
 */
package com.netease.cc.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.netease.cc.common.log.Logger
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

abstract class CCRefreshLayoutComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SimpleComponent(context, attrs, defStyleAttr) {

    val mLogTag = javaClass.simpleName

    /**
     * Stays null until CCGenericRefreshLayout links it after inflation; while it is null, the
     * footer skips its animation.
     */
    var mRefreshLayout: CCBaseRefreshLayout? = null
        private set

    var mState = RefreshState.None
        private set

    internal fun setRefreshLayout(refreshLayout: CCBaseRefreshLayout?) {
        mRefreshLayout = refreshLayout
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        Logger.info(mLogTag, "onStateChanged oldState:${oldState.name} newState:${newState.name}")
        // Set after super, so subclasses that call super first read the new state right
        // afterwards.
        mState = newState
    }

}
