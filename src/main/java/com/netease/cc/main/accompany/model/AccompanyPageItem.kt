/*
 * Base list row for the accompany page: viewType says which kind of row an item is, and the diff
 * callbacks branch on it to tell a recycler differ whether two rows match. Tab rows compare by
 * tabList, player rows by uid and gameType, and empty rows always match. Every other kind never
 * matches. The companion converts tab models for a tab bar and builds an empty placeholder row.
 */
package com.netease.cc.main.accompany.model

import com.netease.cc.activity.channel.common.refreshtab.TabModel
import com.netease.cc.utils.JsonModel
import app.recycler2.DiffItem

open class AccompanyPageItem : JsonModel(), DiffItem {

    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_TABS = 1
        const val VIEW_TYPE_HALLS_BAR = 2
        const val VIEW_TYPE_FILTER_BAR = 3
        const val VIEW_TYPE_PLAYER = 4

        /**
         * Each TabModel takes its list position as id, so the third tab gets 2.
         */
        fun toTabModels(
            tabs: List<AccompanyTabModel>
        ): ArrayList<TabModel> {
            val tabModels = arrayListOf<TabModel>()
            tabs.forEachIndexed { i, tab ->
                tabModels.add(TabModel(i, tab.text, null))
            }
            return tabModels
        }

        fun createEmpty(): AccompanyPageItem {
            return AccompanyPageItem().apply { viewType = VIEW_TYPE_EMPTY }
        }
    }

    var viewType: Int = VIEW_TYPE_EMPTY

    var tabList: MutableList<AccompanyTabModel> = mutableListOf()

    open var pageGameType: Int = -2

    var hasSelectedFilter: Boolean = false
    var selectedIndex: Int = 0

    /**
     * Branches on this item's viewType only; for tab rows newItem just has to be any
     * AccompanyPageItem, and tabList equality relies on AccompanyTabModel.equals.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        when (viewType) {
            VIEW_TYPE_EMPTY -> {
                return true
            }
            VIEW_TYPE_TABS -> {
                return if (newItem is AccompanyPageItem) {
                    tabList == newItem.tabList
                } else {
                    false
                }
            }
            VIEW_TYPE_PLAYER -> {
                return newItem is AccompanyPlayerModel && this is AccompanyPlayerModel
                        && newItem.uid == this.uid
                        && newItem.gameType == this.gameType
            }
            else -> {
                return false
            }
        }
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                true
            }
            VIEW_TYPE_TABS -> {
                if (newItem is AccompanyPageItem) {
                    tabList == newItem.tabList
                } else {
                    false
                }
            }
            // Same identity test as areItemsTheSame, plus newItem == this using whatever equals
            // the class inherits.
            VIEW_TYPE_PLAYER -> {
                newItem is AccompanyPlayerModel && this is AccompanyPlayerModel
                        && newItem.uid == this.uid
                        && newItem.gameType == this.gameType
                        && newItem == this
            }
            else -> {
                false
            }
        }
    }

    override fun getItemType(): Int {
        return viewType
    }
}
