/*
 * Wraps an inner sliding tab strip in a constraint layout with two edge gradient views and a
 * "more" button, all inflated from one layout and looked up in init. XML attributes, or a style
 * passed to setStyle, configure both this wrapper and the inner strip. Most public setters forward
 * to the inner strip, and padding and alignment changes then call updateTabsLayout to rebuild the
 * tabs. Gradient visibility follows the inner strip's scroll position through a listener that
 * edgeGradient installs, and the more button follows the content width through a layout listener
 * that showMore installs. Both setters touch the child views, so they only work once init has
 * found them.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.netease.cc.cui.R
import kotlin.jvm.JvmOverloads
import app.ui.common.DensityUtil
import tabs2.DefaultTabList
import tabs2.IndicatorRenderer
import tabs2.Selectable
import tabs2.TabListAdapter
import tabs2.TabViewFactory
import tabs2.TabViewProvider

class CSlidingTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * These are lateinit because they come from the inflated layout, and reading any of them
     * before init's requireViewById calls throws.
     */
    private lateinit var leftGradient: View
    private lateinit var rightGradient: View
    private lateinit var moreButton: ImageView
    private lateinit var innerTabStrip: CInnerSlidingTabStrip

    /**
     * The initial true is stored straight into the backing field without running the setter, so no
     * scroll listener exists until init assigns the attribute value. Turning it off hides both
     * gradients and removes the listener.
     */
    private var edgeGradient = true
        set(value) {
            field = value
            if (field) {
                // This listener replaces any earlier one on the inner strip, and it checks
                // edgeGradient again on each call.
                innerTabStrip.onTabScrollChangeListener = object : OnTabScrollChangeListener {
                    override fun onTabScrollChange(tabLayout: CInnerSlidingTabStrip, scrollX: Int, scrollY: Int) {
                        val left = leftGradient
                        val right = rightGradient
                        // The left fade shows whenever the strip is scrolled away from its start.
                        left.visibility = if (scrollX != 0 && edgeGradient) VISIBLE else INVISIBLE
                        // The right limit is the content width minus the strip width. With 1000 px
                        // of tabs in a 400 px strip, scrollX 600 is the end, and there the right
                        // fade hides.
                        right.visibility = if (scrollX != tabLayout.getChildAt(0).width - tabLayout.width && edgeGradient) VISIBLE else INVISIBLE
                    }
                }
            } else {
                rightGradient.visibility = INVISIBLE
                leftGradient.visibility = INVISIBLE
                innerTabStrip.onTabScrollChangeListener = null
            }
        }

    /**
     * Setting true shows the button at once and adds a layout listener that rechecks the button on
     * every layout. Setting false only hides it, and a listener added earlier yields GONE while
     * showMore is false.
     */
    var showMore = false
        set(value) {
            field = value
            if (field) {
                moreButton.visibility = VISIBLE
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The button shows only when the tabs would not fit beside it. A 400 px
                        // strip with a 48 px button leaves 352 px, so 380 px of tabs shows the
                        // button and 300 px hides it.
                        val moreVisibility: Int = if (showMore && innerTabStrip.getChildAt(0).measuredWidth > measuredWidth - moreButton.measuredWidth) {
                            VISIBLE
                        } else {
                            GONE
                        }

                        moreButton.visibility = moreVisibility
                    }
                })
            } else {
                moreButton.visibility = GONE
            }
        }

    init {
        // Inflation must come first, because the lookups below and every setter rely on these
        // views.
        inflate(context, R.layout.c_sliding_tab_strip, this)
        innerTabStrip = requireViewById(R.id.baseSlidingTabStrip)
        leftGradient = requireViewById(R.id.slidingTabStripLeftGradient)
        rightGradient = requireViewById(R.id.slidingTabStripRightGradient)
        moreButton = requireViewById(R.id.slidingTabStripMore)
        // Attributes go through the property setters, so edgeGradient and showMore install their
        // listeners here.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CSlidingTabStrip)
        try {
            edgeGradient = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_edgeGradient, true)
            showMore = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showMore, false)
            innerTabStrip.tabAlignment = ta.getInt(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabAlignment, 0)
            innerTabStrip.showIndicator = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showIndicator, true)
            // Only these names change the creator. An absent or other name leaves the inner
            // strip's own creator, unlike setStyle, which falls back to DefaultTabCreator.
            when (ta.getString(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabCreator)) {
                "CTitleTabCreator" -> innerTabStrip.tabCreator = DefaultTabCreator()
                "CRedPointTitleTabCreator" -> innerTabStrip.tabCreator = CRedPointTitleTabCreator()
                "CRimTitleTabCreator" -> innerTabStrip.tabCreator = TabViewFactory()
                "CTagTitleTabCreator" -> innerTabStrip.tabCreator = CTagTitleTabCreator()
            }
            // One shared width, 36 dp by default, is used for each side unless a side-specific
            // width is given.
            val gradientWidth = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientWidth, DensityUtil.dpIntToPx(36))
            setGradientWidths(ta.getDimensionPixelOffset(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLeftWidth, gradientWidth),
                    ta.getDimensionPixelOffset(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientRightWidth, gradientWidth))
            // This is fully transparent white, the default light end of each fade.
            val transColor = 0x00FFFFFF
            val colorDark = ta.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientDarkColor, Color.WHITE)
            val colorLight = ta.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLightColor, transColor)
            // By default each side is dark on its outer edge and light toward the tabs, so each
            // gradient fades from opaque white at the border to transparent.
            setGradientColors(ta.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLeftLeftColor, colorDark),
                    ta.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLeftRightColor, colorLight),
                    ta.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientRightLeftColor, colorLight),
                    ta.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientRightRightColor, colorDark))
            innerTabStrip.matchParent = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_fixed_height, false)
            innerTabStrip.smoothScroll = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_smoothScroll, false)
            // Each padding default is the inner strip's current value, so an absent attribute
            // keeps that value.
            innerTabStrip.tabFirstPaddingLeft = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabFirstPaddingLeft, innerTabStrip.tabFirstPaddingLeft)
            // The combined left/right value is applied first so that tabPaddingLeft and
            // tabPaddingRight, read next, override it when both are set.
            innerTabStrip.tabPaddingLeft = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight, innerTabStrip.tabPaddingLeft)
            innerTabStrip.tabPaddingRight = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight, innerTabStrip.tabPaddingRight)
            innerTabStrip.tabPaddingLeft = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeft, innerTabStrip.tabPaddingLeft)
            innerTabStrip.tabPaddingRight = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingRight, innerTabStrip.tabPaddingRight)
            innerTabStrip.tabPaddingTop = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingTop, innerTabStrip.tabPaddingTop)
            innerTabStrip.tabPaddingBottom = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingBottom, innerTabStrip.tabPaddingBottom)
            innerTabStrip.tabScrollOffset = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabScrollOffset, innerTabStrip.tabScrollOffset)
        } finally {
            // Recycling in finally releases the array even if reading an attribute throws.
            ta.recycle()
        }
    }

    /**
     * Reapplies most attributes from a style resource. Gradient widths, gradient colors and
     * fixed_height are not read here, so they keep their current values. Missing booleans fall
     * back to the same defaults as init, and missing paddings keep the current values.
     */
    fun setStyle(@StyleRes style: Int) {
        val ta = context.obtainStyledAttributes(style, R.styleable.CSlidingTabStrip)
        try {
            edgeGradient = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_edgeGradient, true)
            showMore = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showMore, false)
            innerTabStrip.tabAlignment = ta.getInt(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabAlignment, 0)
            innerTabStrip.showIndicator = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showIndicator, true)
            // Unlike init, this also maps a CSecondTitleTabCreator name, and any other or absent
            // name resets the creator to DefaultTabCreator.
            val creator = when (ta.getString(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabCreator)) {
                "CTitleTabCreator" -> DefaultTabCreator()
                "CRedPointTitleTabCreator" -> CRedPointTitleTabCreator()
                "CRimTitleTabCreator" -> TabViewFactory()
                "CSecondTitleTabCreator" -> DefaultTabList()
                "CTagTitleTabCreator" -> CTagTitleTabCreator()
                else -> DefaultTabCreator()
            }
            innerTabStrip.tabCreator = creator
            innerTabStrip.smoothScroll = ta.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_smoothScroll, false)
            innerTabStrip.tabFirstPaddingLeft = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabFirstPaddingLeft, innerTabStrip.tabFirstPaddingLeft)
            innerTabStrip.tabPaddingLeft = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight, innerTabStrip.tabPaddingLeft)
            innerTabStrip.tabPaddingRight = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight, innerTabStrip.tabPaddingRight)
            innerTabStrip.tabPaddingLeft = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeft, innerTabStrip.tabPaddingLeft)
            innerTabStrip.tabPaddingRight = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingRight, innerTabStrip.tabPaddingRight)
            innerTabStrip.tabPaddingTop = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingTop, innerTabStrip.tabPaddingTop)
            innerTabStrip.tabPaddingBottom = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingBottom, innerTabStrip.tabPaddingBottom)
            innerTabStrip.tabScrollOffset = ta.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabScrollOffset, innerTabStrip.tabScrollOffset)
        } finally {
            ta.recycle()
        }
        // The tabs are rebuilt once, after all values are set.
        updateTabsLayout()
    }

    fun setViewPager(pager: ViewPager?) {
        innerTabStrip.viewPager = pager
    }

    fun setViewPager2(pager: ViewPager2?) {
        innerTabStrip.viewPager2 = pager
    }

    fun getTabItem(position: Int): Any? {
        return innerTabStrip.getTabData(position)
    }

    fun getTabTitle(position: Int): CharSequence? {
        return innerTabStrip.getTabTitle(position)
    }

    fun getTabView(position: Int): View? {
        return innerTabStrip.getTabView(position)
    }

    /**
     * Returns false when no view exists at that position or the view does not implement
     * Selectable.
     */
    fun isTabChecked(position: Int): Boolean {
        return (innerTabStrip.getTabView(position) as? Selectable)?.checked ?: false
    }

    fun selectTab(position: Int) {
        innerTabStrip.selectTab(position)
    }

    /**
     * Mirrors one pair onto both sides: leftColor goes at the outer edges and rightColor at the
     * inner ones.
     */
    fun setGradientColorPair(leftColor: Int, rightColor: Int) {
        setGradientColors(leftColor, rightColor, rightColor, leftColor)
    }

    /**
     * Both drawables run left to right. For the right gradient, rightLeftColor therefore sits next
     * to the tabs and rightRightColor at the outer edge.
     */
    fun setGradientColors(leftLeftColor: Int, leftRightColor: Int, rightLeftColor: Int, rightRightColor: Int) {
        val gradientLeftColor = intArrayOf(leftLeftColor, leftRightColor)
        val gradientRightColor = intArrayOf(rightLeftColor, rightRightColor)
        leftGradient.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientLeftColor).apply { gradientType = GradientDrawable.LINEAR_GRADIENT }
        rightGradient.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientRightColor).apply { gradientType = GradientDrawable.LINEAR_GRADIENT }
    }

    fun setGradientWidth(gradientWidth: Int) {
        setGradientWidths(gradientWidth, gradientWidth)
    }

    /**
     * Reassigning the modified params makes each view request a new layout, which changing the
     * width field alone does not.
     */
    fun setGradientWidths(gradientLeftWidth: Int, gradientRightWidth: Int) {
        leftGradient.layoutParams.apply {
            width = gradientLeftWidth
        }.also {
            leftGradient.layoutParams = it
        }
        rightGradient.layoutParams.apply {
            width = gradientRightWidth
        }.also {
            rightGradient.layoutParams = it
        }
    }

    fun setOnShowMoreClickListener(l: OnClickListener?) {
        moreButton.setOnClickListener(l)
    }

    fun setOnTabClickListener(l: OnTabClickListener?) {
        innerTabStrip.onTabClickListener = l
    }

    fun setShowIndicator(showIndicator: Boolean) {
        innerTabStrip.showIndicator = showIndicator
        invalidate()
    }

    fun setShowMoreDrawable(drawable: Drawable) {
        moreButton.setImageDrawable(drawable)

    }

    fun setShowMoreDrawableId(res: Int) {
        moreButton.setImageResource(res)
    }

    fun setSmoothScroll(boolean: Boolean) {
        innerTabStrip.smoothScroll = boolean
    }

    fun setTabCreator(viewCreator: TabViewProvider) {
        innerTabStrip.tabCreator = viewCreator
    }

    fun setTabDataAdapter(tabDataAdapter: TabListAdapter?) {
        innerTabStrip.tabDataAdapter = tabDataAdapter
    }

    /**
     * Alignment and padding setters each rebuild the tabs through updateTabsLayout after storing
     * the value.
     */
    fun setTabAlignment(tabAlignment: Int) {
        innerTabStrip.tabAlignment = tabAlignment
        updateTabsLayout()
    }

    fun setTabFirstPaddingLeft(tabFirstPaddingLeft: Int) {
        innerTabStrip.tabFirstPaddingLeft = tabFirstPaddingLeft
        updateTabsLayout()
    }

    fun setTabIndicatorDrawer(tabIndicatorDrawer: IndicatorRenderer) {
        innerTabStrip.tabIndicatorDrawer = tabIndicatorDrawer
    }

    fun setTabPaddingBottom(tabPaddingBottom: Int) {
        innerTabStrip.tabPaddingBottom = tabPaddingBottom
        updateTabsLayout()
    }

    fun setTabPaddingLeft(tabPaddingLeft: Int) {
        innerTabStrip.tabPaddingLeft = tabPaddingLeft
        updateTabsLayout()
    }

    fun setTabPaddingLeftRight(tabPaddingLeftRight: Int) {
        innerTabStrip.tabPaddingLeft = tabPaddingLeftRight
        innerTabStrip.tabPaddingRight = tabPaddingLeftRight
        updateTabsLayout()
    }

    fun setTabPaddingRight(tabPaddingRight: Int) {
        innerTabStrip.tabPaddingRight = tabPaddingRight
        updateTabsLayout()
    }

    fun setTabPaddingTop(tabPaddingTop: Int) {
        innerTabStrip.tabPaddingTop = tabPaddingTop
        updateTabsLayout()
    }

    /**
     * Does nothing if the position has no view or its view is not a CRedPointTitleTab.
     */
    fun setTabRedPoint(position: Int, showRedPoint: Boolean) {
        (innerTabStrip.getTabView(position) as? CRedPointTitleTab)?.showRedPoint(showRedPoint)
    }

    fun setTabScrollOffset(tabScrollOffset: Int) {
        innerTabStrip.tabScrollOffset = tabScrollOffset
        updateTabsLayout()
    }

    fun scrollToTab(position: Int) {
        innerTabStrip.updateTabView(position)
    }

    fun refreshTabs() {
        innerTabStrip.updateAllTabViews()
    }

    /**
     * Passes true here, while setCurrentPositionSilently passes false.
     */
    fun updateTabsLayout() {
        innerTabStrip.notifyDataSetChanged(true)
    }

    /**
     * Rebuilds with the flag false before selecting, so the selection applies to the rebuilt tabs.
     */
    fun setCurrentPositionSilently(pos: Int) {
        innerTabStrip.notifyDataSetChanged(false)
        innerTabStrip.selectTab(pos)
    }

    fun getCurrentPosition(): Int = innerTabStrip.currentPosition

    /**
     * Receives the clicked tab's view, index, title and data item; it is set through
     * setOnTabClickListener.
     */
    interface OnTabClickListener {
        fun onTabClick(v: View, position: Int, title: String, tabItem: Any?)
    }

    /**
     * Reports the inner strip's scroll offsets; edgeGradient installs one of these to drive the
     * gradient views.
     */
    interface OnTabScrollChangeListener {
        fun onTabScrollChange(tabLayout: CInnerSlidingTabStrip, scrollX: Int, scrollY: Int)
    }

}
