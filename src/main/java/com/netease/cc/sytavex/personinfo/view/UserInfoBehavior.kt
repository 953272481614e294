/*
 * Limits how far an AppBarLayout inside a CoordinatorLayout can scroll up, based on the height of
 * a given RecyclerView. On every child layout it remeasures and stores the allowed offset in
 * maxScrollOffset. Each later offset change goes through setTopAndBottomOffset, which clamps to
 * that stored value.
 */
package com.netease.cc.sytavex.personinfo.view

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * 个人信息 behavior，布局时根据 recyclerView 的高度重新计算 maxScrollOffset
 */
class UserInfoBehavior(val recyclerView: RecyclerView) : AppBarLayout.Behavior() {

    private var recyclerHeight = 0
    private var maxScrollOffset = 0

    private fun updateScrollRange(parent: CoordinatorLayout, abl: AppBarLayout) {
        val parentHeight = parent.measuredHeight
        recyclerHeight = recyclerView.measuredHeight
        // Example: totalScrollRange 600, parent 1800, RecyclerView 1500 gives 600 - 1800 + 1500 =
        // 300. The bar then moves at most 300px up. A short RecyclerView makes this negative,
        // which is why it is floored to 0.
        maxScrollOffset = abl.totalScrollRange - parentHeight + recyclerHeight
        //计算结果为负值时设为0
        if (maxScrollOffset < 0) {
            maxScrollOffset = 0
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        updateScrollRange(parent, abl)
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    /**
     * Any offset whose magnitude reaches maxScrollOffset becomes -maxScrollOffset. So -400 with a
     * max of 300 becomes -300, while -100 passes through. With a max of 0, every offset becomes 0,
     * and the bar stays put.
     */
    override fun setTopAndBottomOffset(offset: Int): Boolean {
        return super.setTopAndBottomOffset(
            if (maxScrollOffset <= abs(offset)) {
                -maxScrollOffset
            } else {
                offset
            }
        )
    }

}
