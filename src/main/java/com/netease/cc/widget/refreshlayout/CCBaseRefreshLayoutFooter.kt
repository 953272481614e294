/*
 * Marks a pull-up footer as both a CCRefreshLayoutComponent, which gives it state tracking and a
 * link to its layout, and a RefreshFooter.
 */
package com.netease.cc.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshFooter

abstract class CCBaseRefreshLayoutFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CCRefreshLayoutComponent(context, attrs, defStyleAttr), RefreshFooter
