package com.netease.cc.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * CC refreshLayout 基类
 */
open class CCBaseRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SmartRefreshLayout(context, attrs) {

    /**
     * 重置是否已经加载至最后一页
     */
    override fun resetNoMoreData() = apply { super.resetNoMoreData() }

    /**
     * 刷新是否未完成
     */
    fun isRefreshPending() = isRefreshing

    /**
     * Reports busy when loading or refreshing. Callers can use it to avoid starting a second
     * load.
     */
    fun isLoadingOrRefreshing() = isLoading || isRefreshing

    /**
     * apply returns this layout, so calls can be chained.
     */
    fun setLoadMoreEnabled(enabled: Boolean) = apply {
        setEnableLoadMore(enabled).setEnableAutoLoadMore(false)
    }

    /**
     * The JvmName keeps the "CC" getter name for Java callers. Null when the footer is not a
     * CCBaseRefreshLayoutFooter.
     */
    @get:JvmName("getCCRefreshFooter")
    val ccRefreshFooter: CCBaseRefreshLayoutFooter?
        get() = refreshFooter as? CCBaseRefreshLayoutFooter

    @get:JvmName("getCCRefreshHeader")
    val ccRefreshHeader: CCBaseRefreshLayoutHeader?
        get() = refreshHeader as? CCBaseRefreshLayoutHeader

    /**
     * Null when mRefreshContent is null. CCGenericRefreshLayout overrides this with a typed, final version.
     */
    open fun getRefreshView() = mRefreshContent?.view

    /**
     * Does nothing when layoutParams is null or not MarginLayoutParams. It never calls
     * requestLayout itself.
     */
    fun setBottomMargin(bottomMargin: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = bottomMargin
    }

    fun setFooterBackgroundColor(@ColorInt color: Int) {
        // Does nothing when no footer is set.
        refreshFooter?.view?.setBackgroundColor(color)
    }

    fun setHeaderBackgroundColor(@ColorInt color: Int) {
        refreshHeader?.view?.setBackgroundColor(color)
    }
}
