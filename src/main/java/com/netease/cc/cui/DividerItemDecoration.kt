/*
 * Adds a colored divider after each item of a RecyclerView, configured through the nested Builder.
 * build() fills in a default color and thickness. init copies a mutated c_bg_divider drawable,
 * sizes it along the chosen orientation and sets its color. getItemOffsets reserves space below
 * items (VERTICAL) or to their right (otherwise), and OnGetItemOffsetListener can resize that
 * space. onDraw then paints the divider inside that space for each attached child that
 * OnDividerDrawListener allows.
 */
package com.netease.cc.cui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerItemDecoration(private val builder: Builder) :
    RecyclerView.ItemDecoration() {
    /**
     * Mutated copy of c_bg_divider, so setDividerColor and the size set in init affect only this
     * decoration.
     */
    private val divider: GradientDrawable
    private val bounds: Rect = Rect()
    /**
     * Copied from the builder; VERTICAL selects bottom offsets and bottom dividers, and any other
     * value selects the right side.
     */
    private val orientation: Int
    private var drawListener: OnDividerDrawListener? = builder.drawListener
    private var offsetListener: OnGetItemOffsetListener? = builder.offsetListener

    /**
     * Takes effect on the next draw and does not change the reserved offsets.
     */
    fun setDividerColor(color: Int) {
        divider.setColor(color)
    }

    fun setDrawListener(listener: OnDividerDrawListener?) {
        drawListener = listener
    }

    fun getDrawListener(): OnDividerDrawListener? {
        return drawListener
    }

    fun setOffsetListener(offsetListener: OnGetItemOffsetListener?) {
        this.offsetListener = offsetListener
    }

    fun getOffsetListener(): OnGetItemOffsetListener? {
        return offsetListener
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // 1 equals VERTICAL; with a 2 px divider and no listener, each item gets 2 px of space
        // below it.
        if (orientation == 1) {
            // The listener changes only the reserved space; drawVerticalDivider still draws at the
            // divider's intrinsic height.
            val offset: Int =
                offsetListener?.getOffset(parent, view, parent.getChildAdapterPosition(view),
                    divider.intrinsicHeight) ?: divider.intrinsicHeight
            //由于是垂直放向，所以只需要设置底部的偏移量
            outRect.set(0, 0, 0, offset)
        } else {
            val offset: Int =
                offsetListener?.getOffset(parent, view, parent.getChildAdapterPosition(view),
                    divider.intrinsicWidth) ?: divider.intrinsicWidth
            //由于是水平方向，所以只需要设置右边的偏移量
            outRect.set(0, 0, offset, 0)
        }
    }

    /**
     * 只针对Linearlayout做处理
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn while the RecyclerView has no layout manager.
        val layoutManager: RecyclerView.LayoutManager = parent.layoutManager ?: return
        if (divider == null) return
        if (orientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun shouldDrawChild(rv: RecyclerView, index: Int): Boolean {
        val listener: OnDividerDrawListener? = drawListener
        // Without a listener every child gets a divider; the listener receives the adapter
        // position, which can be NO_POSITION for a child being removed.
        return listener == null || listener.shouldDraw(rv, rv.getChildAdapterPosition(
            rv.getChildAt(index)))
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()

        val top: Int
        val bottom: Int
        // With clipToPadding, dividers are clipped to the area inside the padding where children
        // are drawn; otherwise they span the full height.
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount: Int = parent.childCount
        // Only attached children are visited, so no divider is drawn for off-screen items.
        for (i in 0 until childCount) {
            if (shouldDrawChild(parent, i)) {
                drawHorizontalDivider(parent, i, top, bottom, canvas)
            }
        }
        // Restores the canvas so the clip does not reach later drawing.
        canvas.restore()
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()

        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount: Int = parent.childCount
        for (i in 0 until childCount) {
            if (shouldDrawChild(parent, i)) {
                drawVerticalDivider(parent, i, left, right, canvas)
            }
        }
        canvas.restore()
    }

    /**
     * 在item右侧绘制分割线
     */
    fun drawHorizontalDivider(parent: RecyclerView, index: Int, top: Int, bottom: Int, canvas: Canvas) {
        val child: View = parent.getChildAt(index)
        // Decorated bounds include the right offset added by getItemOffsets, so the divider fills
        // that reserved strip.
        parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
        // Adding the translation makes the divider follow an item while it is animated.
        val right: Int = bounds.right + child.translationX.roundToInt()
        // Example: a decorated right edge of 300, translationX 0 and intrinsic width 2 give a
        // divider from x 298 to 300.
        val left: Int = right - divider.intrinsicWidth
        divider.setBounds(left, top, right, bottom)
        divider.draw(canvas)
    }

    /**
     * 在item底部绘制分割线
     */
    fun drawVerticalDivider(parent: RecyclerView, index: Int, left: Int, right: Int, canvas: Canvas) {
        val child: View = parent.getChildAt(index)
        // Uses RecyclerView's own method here, while the horizontal path goes through the layout
        // manager; both give bounds that include the bottom offset.
        parent.getDecoratedBoundsWithMargins(child, bounds)
        val bottom: Int = bounds.bottom + child.translationY.roundToInt()
        // Example: a decorated bottom of 120, translationY 0 and intrinsic height 2 give a divider
        // from y 118 to 120.
        val top: Int = bottom - divider.intrinsicHeight
        divider.setBounds(left, top, right, bottom)
        divider.draw(canvas)
    }

    /**
     * 用于获取分割线的绘制,偏移量的回调接口
     */
    interface OnGetItemOffsetListener {
        /**
         * defaultOffset is the divider thickness along the current orientation; the returned value
         * replaces it.
         */
        fun getOffset(parent: RecyclerView, view: View, childAdapterPosition: Int, defaultOffset: Int): Int
    }

    /**
     * 用于控制分割线是否需要绘制回调接口
     */
    interface OnDividerDrawListener {
        /**
         * adapterIndex is the adapter position of the child about to be drawn.
         */
        fun shouldDraw(recyclerView: RecyclerView, adapterIndex: Int): Boolean
    }

    /**
     * Builder 设计模式
     */
    class Builder(val context: Context) {
        private var color: Int? = null
        /**
         * Thickness in pixels; build fills it from c_divide_line_width when it is unset.
         */
        var width: Int? = null
            private set
        var orientation: Int = HORIZONTAL
            private set
        var drawListener: OnDividerDrawListener? = null
            private set
        /**
         * Unlike the other fields it has a public setter, so callers can also assign it directly.
         */
        var offsetListener: OnGetItemOffsetListener? = null

        fun setOnDividerDrawListener(listener: OnDividerDrawListener): Builder {
            drawListener = listener
            return this
        }

        fun setColor(color: Int): Builder {
            this.color = color
            return this
        }

        fun getColor(): Int? {
            return color
        }

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun setWidthDp(widthDp: Float): Builder {
            val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
            // Converts dp to pixels and truncates: 1.5 dp at density 2.0 gives 3 px, while 0.5 dp
            // at density 1.5 gives 0.
            setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, displayMetrics).toInt())
            return this
        }

        fun setOnGetItemOffsetListener(listener: OnGetItemOffsetListener): Builder {
            offsetListener = listener
            return this
        }

        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun build(): DividerItemDecoration {
            // Defaults are applied here, not in the constructor, and they are written back into
            // this builder.
            if (color == null) {
                color = ResourcesCompat.getColor(context.getResources(), R.color.c_divider, null)
            }
            if (width == null) {
                width = context.getResources().getDimension(R.dimen.c_divide_line_width).toInt()
            }
            // Every builder value is copied while the decoration is constructed, so changing the
            // builder afterwards has no effect on it.
            return DividerItemDecoration(this)
        }

        companion object {
            @JvmStatic
            fun create(context: Context): Builder {
                return Builder(context)
            }
        }
    }

    companion object {
        /**
         * Values accepted by Builder.setOrientation; HORIZONTAL is the builder default.
         */
        const val HORIZONTAL: Int = 0
        const val VERTICAL: Int = 1
    }

    init {
        val drawable: Drawable = ResourcesCompat.getDrawable(builder.context.getResources(), R.drawable.c_bg_divider, null)!!
        divider = drawable.mutate() as GradientDrawable
        // An orientation other than these two leaves the drawable at its own size.
        if (builder.orientation == VERTICAL) {
            //由于是垂直布局,所以分隔线高度(thickness)应该是高度
            divider.setSize(divider.intrinsicWidth, builder.width!!)
        } else if (builder.orientation == HORIZONTAL) {
            //由于是水平布局,所以分隔线宽度(thickness)应该是宽度
            divider.setSize(builder.width!!, divider.intrinsicHeight)
        }
        // build() always fills in color and width before construction, which these non-null reads
        // rely on.
        divider.setColor(builder.getColor()!!)
        orientation = builder.orientation
    }
}
