package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View
import android.widget.TextView
import tabs2.ScrollListener
import tabs2.TabViewProvider

/**
 * Makes each tab a CTitleTab with the given chosen and normal text size (sp), weight and colour,
 * and moves it between the two looks as the pager scrolls.
 */
open class DefaultTabCreator @JvmOverloads constructor(
        private val chooseTextSize: Int = 16,
        private val chooseBold: Boolean = true,
        private val chooseTextColor: Int = 0xFF222222.toInt(),
        private val textSize: Int = 14,
        private val textBold: Boolean = false,
        private val textColor: Int = 0xFF999999.toInt()) : TabViewProvider {

    override fun createTabView(context: Context, position: Int, title: CharSequence): View? {
        return createTab(context, position, title)
    }

    open fun createTab(context: Context, pos: Int, title: CharSequence): View {
        return CTitleTab(context).apply {
            text = title
            applyStyle(this)
        }
    }

    /** Gives a title tab this creator's chosen and normal looks. */
    protected fun applyStyle(tab: CTitleTab) {
        tab.setTextChooseSizeInSP(chooseTextSize)
        tab.setTextChooseBold(chooseBold)
        tab.setTextChooseColor(chooseTextColor)
        tab.setTextNormalSizeInSP(textSize)
        tab.setTextNormalBold(textBold)
        tab.setTextNormalColor(textColor)
    }

    override fun bindTab(tab: View, position: Int, title: CharSequence) {
        when (tab) {
            is CRedPointTitleTab -> tab.setText(title)
            is TextView -> tab.text = title
        }
    }

    override fun updateTabStatus(tab: View, offset: Float, chooseStatus: CSlidingTabStatus) {
        (tab as? ScrollListener)?.onPageScrolled(offset, chooseStatus)
        tab.isSelected = offset > 0.5f
    }
}
