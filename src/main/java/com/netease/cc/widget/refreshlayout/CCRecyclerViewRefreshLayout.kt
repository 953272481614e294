/*
 * Refresh layout whose refreshed view must be a RecyclerView. It supplies the CC header, the CC
 * footer and a RecyclerView only where none was inflated, and it rejects existing content of any
 * other view type.
 */
package com.netease.cc.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/***
RecyclerView for SmartRefreshLayout(Overwrite)
 */
open class CCRecyclerViewRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : CCGenericRefreshLayout<RecyclerView>(context, attrs) {

    /**
     * A header provided in XML wins; otherwise the CC header is built with this layout's
     * attributes.
     */
    override fun createHeader(context: Context, attrs: AttributeSet?, exists: Boolean): CCBaseRefreshLayoutHeader? {
        return if (exists) null else CCRefreshLayoutHeader(context, attrs)
    }

    override fun createFooter(context: Context, attrs: AttributeSet?, exists: Boolean): CCBaseRefreshLayoutFooter? {
        return if (exists) null else CCRefreshLayoutFooter(context, attrs)
    }

    override fun createRefreshView(context: Context, attrs: AttributeSet?, exists: Boolean): RecyclerView? {
        // Throwing here means that, once content exists, getRefreshView's cast to RecyclerView
        // yields the view rather than null.
        return if (exists) {
            // The non-null access holds because exists is passed as mRefreshContent != null.
            if (mRefreshContent.view !is RecyclerView) throw IllegalStateException("CCRecyclerViewRefreshLayout's refresh view should be RecyclerView or its son class.")
            null
        } else {
            RecyclerView(context, attrs)
        }
    }
}
