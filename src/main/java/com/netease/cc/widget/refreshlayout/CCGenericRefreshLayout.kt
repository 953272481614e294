/*
 * Builds the header, refreshed view and footer of a refresh layout after XML inflation, through
 * three overridable factory hooks. Each hook is told whether the superclass already holds that
 * part. Non-null results are installed, and then any CC header or footer in place is linked back
 * to this layout.
 */
package com.netease.cc.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 通用刷新布局的基类，[V]为被刷新的控件
 */
abstract class CCGenericRefreshLayout<V : View> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : CCBaseRefreshLayout(context, attrs) {

    /**
     * Keeps the constructor attributes until onFinishInflate hands them to the factories, then
     * drops them.
     */
    private var pendingAttributes: AttributeSet? = attrs

    /**
     * All three factories return null by default, so a subclass that overrides none of them leaves
     * whatever SmartRefreshLayout already has.
     */
    open fun createRefreshView(context: Context, attrs: AttributeSet?, exists: Boolean): V? {
        return null
    }

    open fun createHeader(context: Context, attrs: AttributeSet?, exists: Boolean): CCBaseRefreshLayoutHeader? {
        return null
    }

    open fun createFooter(context: Context, attrs: AttributeSet?, exists: Boolean): CCBaseRefreshLayoutFooter? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    final override fun getRefreshView(): V? = mRefreshContent?.view as? V

    override fun onFinishInflate() {
        super.onFinishInflate()
        initComponents(context, pendingAttributes)
        pendingAttributes = null
    }

    /**
     * The header is installed before the content and the footer. Linking runs last, so it also
     * reaches CC parts supplied from XML rather than by the factories.
     */
    private fun initComponents(context: Context, attrs: AttributeSet?) {
        // 初始化 Header
        val header = createHeader(context, attrs, mRefreshHeader != null)
        header?.let { setRefreshHeader(it) }
        // 初始化 scrollable view
        val scrollable = createRefreshView(context, attrs, mRefreshContent != null)
        scrollable?.let { setRefreshContent(it) }
        // 初始化 Footer
        val footer = createFooter(context, attrs, mRefreshFooter != null)
        footer?.let { setRefreshFooter(it) }

        // 给 Header Footer 初始化 mRefreshLayout 字段
        (mRefreshHeader?.view as? CCBaseRefreshLayoutHeader)?.setRefreshLayout(this)
        (mRefreshFooter?.view as? CCBaseRefreshLayoutFooter)?.setRefreshLayout(this)
    }
}
