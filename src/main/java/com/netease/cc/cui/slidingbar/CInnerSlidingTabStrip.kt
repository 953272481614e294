/*
 * Lays out one tab view per page inside a horizontally scrolling LinearLayout and keeps selection,
 * scroll position and an indicator in step with a ViewPager, a ViewPager2 or a TabListAdapter.
 * Assigning a source or a TabViewProvider calls notifyDataSetChanged, which rebuilds every tab
 * from the count and titles of the first source present, in the order ViewPager, ViewPager2,
 * adapter. Page callbacks go through scrollToPositionWithOffset, which can wait for the first
 * layout. applyPageScroll then blends the two tab states, scrolls and invalidates so that onDraw
 * places the indicator. Tab clicks route back through the pager, or straight to a scroll when only
 * the adapter is set.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.view.doOnceOnPreDraw
import tabs2.IndicatorDrawer
import tabs2.IndicatorRenderer
import tabs2.ItemProvider
import tabs2.TabListAdapter
import tabs2.TabViewProvider
import tabs2.TitleProvider
import app.ui.common.DensityUtil

/**
 * 滚动条内部组件类
 */
class CInnerSlidingTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    //Tab对齐方式
    internal var tabAlignment: Int = 0
        set(value) {
            // Mode 2 also gives weight 1 to the shared tabLayoutParams so the tabs split the width
            // equally; values other than 0 to 2 leave gravity unchanged.
            field = value
            when (field) {
                0 -> tabContainer.gravity = Gravity.START
                1 -> tabContainer.gravity = Gravity.CENTER_HORIZONTAL
                2 -> {
                    tabContainer.gravity = Gravity.CENTER_HORIZONTAL
                    //均分屏幕宽
                    tabLayoutParams.weight = 1f
                }
            }
        }

    //当前Tab总数
    private var tabCount = 0

    //第一个tab距左边的距离
    internal var tabFirstPaddingLeft = 0

    //各个Tab的padding设置
    internal var tabPaddingLeft = 0
    internal var tabPaddingRight = 0
    internal var tabPaddingTop = 0
    internal var tabPaddingBottom = 0

    /**
     * Pixels subtracted from a tab's left edge when scrolling, so the selected tab sits that far
     * from the strip's start rather than flush against it.
     */
    internal var tabScrollOffset = 0

    internal var currentPosition = 0
    private var positionOffset = 0f
    private val pageListener = ViewPagerPageListener()
    private val page2Listener = ViewPager2PageListener()
    internal var viewPager: ViewPager? = null
        set(value) {
            // A null assignment is ignored and the old pager stays; each non-null assignment
            // moves the page listener to the new pager and rebuilds the tabs.
            value?.let { viewPagerNotNull ->
                field?.removeOnPageChangeListener(pageListener)
                field = viewPagerNotNull
                viewPagerNotNull.addOnPageChangeListener(pageListener)
                notifyDataSetChanged(false)
            }
        }
    internal var viewPager2: ViewPager2? = null
        set(value) {
            value?.let { viewPager2NotNull ->
                field?.unregisterOnPageChangeCallback(page2Listener)
                field = viewPager2NotNull
                viewPager2NotNull.registerOnPageChangeCallback(page2Listener)
                notifyDataSetChanged(false)
            }
        }
    /**
     * A null adapter is ignored; the adapter supplies counts and titles only when neither pager
     * has an adapter.
     */
    internal var tabDataAdapter: TabListAdapter? = null
        set(value) {
            value?.let { tabDataAdapterNotNull ->
                field = tabDataAdapterNotNull
                notifyDataSetChanged(false)
            }
        }

    /**
     * 点击监听
     */
    internal var onTabClickListener: CSlidingTabStrip.OnTabClickListener? = null
        set(value) {
            field = value
        }

    internal var smoothScroll = false

    internal var matchParent = false
    internal var tabCreator: TabViewProvider = DefaultTabCreator()
        set(value) {
            field = value
            notifyDataSetChanged(false)
        }
    internal var tabIndicatorDrawer: IndicatorRenderer = IndicatorDrawer(
        0xFF0093FB.toInt(),
        DensityUtil.dpIntToPx(19),
        DensityUtil.dpIntToPx(4)
    )
    internal var showIndicator = true
    internal var onTabScrollChangeListener: CSlidingTabStrip.OnTabScrollChangeListener? = null

    private val defaultScrollX = -1
    /**
     * Starts at -1, which no clamped scroll can equal, so the first applyPageScroll after a
     * rebuild always calls scrollTo.
     */
    private var lastScrollX: Int = defaultScrollX

    private val tabContainer: LinearLayout
    private val indicatorPaint: Paint

    init {
        //去掉overScroll，使滚动默认撑满
        overScrollMode = OVER_SCROLL_NEVER
        // When the tabs are narrower than the view, the container is stretched to fill it, so the
        // gravity and weight settings have room to act.
        isFillViewport = true

        setWillNotDraw(false)

        //Container
        tabContainer = LinearLayout(context)
        tabContainer.orientation = LinearLayout.HORIZONTAL
        tabContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        addView(tabContainer)
        //Paint
        indicatorPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * Runs the action once, on the next layout pass, because the listener removes itself before
     * calling it; each call made before the first layout queues its own action.
     */
    private fun runAfterLayout(action: () -> Unit) {
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                removeOnLayoutChangeListener(this)
                action()
            }
        })
    }

    private fun addTab(position: Int, title: CharSequence?) {
        // Tabs are appended in order, so a gap stops the rest: if tab 1 gets no view (null title
        // or null from the provider), tab 2 sees childCount 1 and is skipped, as is every later
        // tab.
        if (position > tabContainer.childCount) return

        title?.let { titleNotNull ->
            tabCreator.createTabView(context, position, titleNotNull)?.let { tab ->
                tabCreator.bindTab(tab, position, titleNotNull)
                tab.setOnClickListener { view ->
                    onTabClickListener?.onTabClick(
                        view,
                        position,
                        titleNotNull.toString(),
                        getTabData(position)
                    )
                    // setCurrentItem returns Unit, so the elvis chain picks the ViewPager when
                    // present, else the ViewPager2, else selectTab, which scrolls directly for an
                    // adapter.
                    viewPager?.setCurrentItem(position, smoothScroll)
                        ?: viewPager2?.setCurrentItem(position, smoothScroll)
                        ?: selectTab(position)
                }
                tab.setPadding(
                    if (position == 0) tabFirstPaddingLeft else tabPaddingLeft, tabPaddingTop,
                    tabPaddingRight, tabPaddingBottom
                )
                // The same LayoutParams instance is handed to every tab, so a later weight change
                // from tabAlignment reaches the tabs already added.
                tabContainer.addView(
                    tab,
                    position,
                    tabLayoutParams
                )
            }
        }
    }

    private val tabLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )

    private fun getItemCount(): Int {
        // A pager without an adapter falls through to the next source; with no source the count is
        // 0.
        return viewPager?.adapter?.count ?: viewPager2?.adapter?.itemCount
        ?: tabDataAdapter?.getCount() ?: 0
    }

    private fun drawIndicator(canvas: Canvas) {
        var left: Float
        var right: Float
        var width: Float
        var height: Float

        left = getTabStart(currentPosition)
        right = getTabEnd(currentPosition)
        // Interpolation only happens mid-swipe and when a next tab exists, since getTabStart and
        // getTabEnd dereference the view with !!.
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            val nextLeft = getTabStart(currentPosition + 1)
            val nextRight = getTabEnd(currentPosition + 1)
            //线性插值
            left = left + (right - left) * positionOffset
            right = nextLeft + (nextRight - nextLeft) * positionOffset
        }
        // The indicator is centred on the midpoint of left and right, shifted by paddingLeft: for
        // left 100, right 200 and no padding it is drawn at x 150, at the bottom edge minus
        // paddingBottom.
        width = right + left
        height = measuredHeight.toFloat()
        tabIndicatorDrawer.draw(
            canvas,
            indicatorPaint,
            paddingLeft + width / 2,
            height - paddingBottom
        )
    }

    private fun getTabStart(position: Int): Float {
        return getTabView(position)!!.let {
            if (position == 0) {
                // The first tab's start is moved by its extra leading padding minus the right
                // padding used by the other tabs.
                it.left.toFloat() + (tabFirstPaddingLeft - tabPaddingRight)
            } else {
                it.left.toFloat()
            }
        }
    }

    private fun getTabEnd(position: Int): Float {
        return getTabView(position)!!.right.toFloat()
    }

    private fun isPositionChanged(position: Int, offset: Float): Boolean {
        return isValidOffset(position, offset) && (position != currentPosition || offset != positionOffset)
    }

    private fun isValidOffset(position: Int, offset: Float): Boolean {
        // The position must lie within the built tabs and the offset in [0, 1); onDraw and
        // applyPageScroll both check this before reaching the !! lookups.
        return position >= 0 && tabCount > position && offset >= 0 && offset < 1
    }

    private fun updateTabStates() {
        // An out-of-range position, as after a rebuild with fewer tabs that keeps the last
        // position, falls back to the first tab.
        if (currentPosition >= tabContainer.childCount) {
            currentPosition = 0
        }
        for (i in 0 until tabContainer.childCount) {
            setTabChooseState(
                i,
                if (i == currentPosition) {
                    1f
                } else {
                    0f
                },
                CSlidingTabStatus.LEFT_CHOOSE_RIGHT_NORMAL
            )
        }
    }

    private fun applyPageScroll(position: Int, offset: Float) {
        if (!isValidOffset(position, offset)) return
        currentPosition = position
        positionOffset = offset

        //更新状态，通过触摸事件的offset进行渐变
        if (offset > 0) {
            // Cross-fades the two tabs the swipe lies between: at offset 0.3 the current tab gets
            // ratio 0.7 and the next tab 0.3.
            setTabChooseState(position, 1 - offset, CSlidingTabStatus.LEFT_NORMAL_RIGHT_CHOOSE)
            setTabChooseState(position + 1, offset, CSlidingTabStatus.LEFT_CHOOSE_RIGHT_NORMAL)
        } else {
            //offset=0代表左右达到边界，直接恢复状态
            updateTabStates()
        }

        // Scrolls so the tab's left edge, advanced by the swiped fraction of its width, sits
        // tabScrollOffset from the start: left 300, width 100, offset 0.5 and tabScrollOffset 50
        // give 300 + 50 - 50 = 300.
        getTabView(position)?.let { thisTab ->
            val newLeft = (thisTab.left + (offset * thisTab.width).toInt() - tabScrollOffset)
                .coerceAtLeast(0)//最小为0
            // scrollTo runs only when the target changed, but invalidate always runs so the
            // indicator follows every offset.
            if (newLeft != lastScrollX) {
                lastScrollX = newLeft
                scrollTo(lastScrollX, 0)
            }
            invalidate()
        }
    }

    fun setTabChooseState(position: Int, chooseRatio: Float, chooseStatus: CSlidingTabStatus) {
        getTabView(position)?.let { tabCreator.updateTabStatus(it, chooseRatio, chooseStatus) }
    }

    /**
     * 获取tab总宽度
     */
    internal fun getContentWidth(): Int {
        //为了得到精准宽高，手动measure tabs
        var widthSpec: Int = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Unspecified specs measure the tabs at their natural size, ignoring the viewport, so the
        // result can exceed the strip's own width.
        var heightSpec: Int = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        tabContainer.measure(widthSpec, heightSpec)
        return tabContainer.measuredWidth
    }

    fun getTabData(position: Int): Any? {
        // The first pager with an adapter decides; if that adapter is not an ItemProvider the
        // result is null, even when another source could answer.
        viewPager?.adapter?.let { adp ->
            return (adp as? ItemProvider)?.getItem(position)
        }
        viewPager2?.adapter?.let { adp ->
            return (adp as? ItemProvider)?.getItem(position)
        }
        return (tabDataAdapter as? ItemProvider)?.getItem(position)
    }

    fun getTabTitle(position: Int): CharSequence? {
        // ViewPager adapters supply titles themselves; a ViewPager2 adapter must implement
        // TitleProvider, or every title is null and no tabs are built.
        viewPager?.adapter?.let { adp ->
            return adp.getPageTitle(position)
        }
        viewPager2?.adapter?.let { adp ->
            return (adp as? TitleProvider)?.getPageTitle(position)
        }
        tabDataAdapter?.let {
            return it.getTitle(position)
        }
        return null
    }

    /**
     * 获取指定位置的tab视图
     */
    fun getTabView(position: Int): View? {
        return tabContainer.getChildAt(position)
    }

    /**
     * 刷新滚动条
     */
    fun notifyDataSetChanged(retainLastPosition: Boolean) {
        tabContainer.removeAllViews()
        // With retainLastPosition the old selection survives unless it exceeds the new tab count,
        // in which case updateTabStates resets it to 0.
        if (!retainLastPosition) {
            currentPosition = 0//全部刷新，复位
        }
        lastScrollX = defaultScrollX
        positionOffset = 0f

        tabCount = getItemCount()
        for (i in 0 until tabCount) {
            addTab(i, getTabTitle(i))
        }
        // Tabs skipped by addTab are not counted, so tabCount matches the child views that exist.
        tabCount = tabContainer.childCount
        updateTabStates()
        doOnceOnPreDraw {
            // lastScrollX was reset to -1 above, so the listener hears of scroll 0 only when a
            // page scroll landed at 0 before this first draw.
            if (tabContainer.getChildAt(0) != null && lastScrollX == 0) {
                onTabScrollChangeListener?.onTabScrollChange(this, 0, 0)//每次重建后，检查一次最后的位置
            }
        }
    }

    /**
     * 同步viewPager位置，或data adapter
     * @param position 当前位置
     * @param positionOffset 偏移百分比
     */
    fun scrollToPositionWithOffset(position: Int, positionOffset: Float) {
        //尚未layout时控件定位会失败，等layout后再定位
        if (tabContainer.left == 0 && tabContainer.right == 0 &&
            tabContainer.top == 0 && tabContainer.bottom == 0) {
            // All four bounds being zero means the container has not been laid out yet and the tab
            // edges are unknown, so the scroll waits for the next layout.
            runAfterLayout {
                applyPageScroll(position, positionOffset)
            }
        } else {
            applyPageScroll(position, positionOffset)
        }
    }

    /**
     * 触摸某个Tab
     * @param position 当前位置
     */
    fun selectTab(position: Int) {
        when {
            viewPager != null -> {
                viewPager!!.setCurrentItem(position, smoothScroll)
            }
            viewPager2 != null -> {
                viewPager2!!.setCurrentItem(position, smoothScroll)
            }
            tabDataAdapter != null -> {
                //不响应点击事件，直接偏移
                scrollToPositionWithOffset(position, 0f)
            }
            else -> {
            }
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (matchParent) {
            params?.height =  LayoutParams.MATCH_PARENT
        }
        super.setLayoutParams(params)
    }

    fun setMatchParent(needMatchParent: Boolean) {
        if (needMatchParent) {
            matchParent = true
            // Reassigning the current params runs the setLayoutParams override so the full height
            // takes effect; passing false does not clear the flag.
            layoutParams = layoutParams
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isValidOffset(currentPosition, positionOffset) && showIndicator) {
            drawIndicator(canvas)
        }
    }

    public override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        if (x != oldX) {
            onTabScrollChangeListener?.onTabScrollChange(this, x, oldX)
        }
    }

    /**
     * 根据数据源更新指定位置的tab视图
     */
    fun updateTabView(position: Int) {
        // Rebinds an existing view in place without rebuilding; a tab whose title is now null
        // keeps its old content.
        getTabTitle(position)?.let { thisTitle ->
            getTabView(position)?.let { thisTabView ->
                tabCreator.bindTab(thisTabView, position, thisTitle)
            }
        }
    }

    /**
     * 根据数据源更新所有tab视图
     */
    fun updateAllTabViews() {
        for (i in 0 until tabCount) {
            updateTabView(i)
        }
    }

    /**
     * 支持ViewPager滑动
     */
    inner class ViewPagerPageListener : ViewPager.SimpleOnPageChangeListener() {
        /**
         * Only scroll progress is forwarded; at offset 0 applyPageScroll restores every tab
         * through updateTabStates.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrollToPositionWithOffset(position, positionOffset)
        }
    }

    /**
     * 支持ViewPager2滑动
     */
    inner class ViewPager2PageListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrollToPositionWithOffset(position, positionOffset)
        }
    }
}
