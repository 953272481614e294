/*
 * Shows a bubble tip in a PopupWindow beside an anchor view or an explicit anchor rectangle, with
 * an optional arrow and close button. A TipBuilder subclass collects the settings, and build()
 * creates the tip and calls create(), which makes the popup, inflates the content through
 * createContentView and fillContent, and prepares the handler and a pre-draw listener. show() goes
 * through triggerPreDraw. That either runs the listener at once or waits for the anchor's next
 * pre-draw if the anchor is not measured yet. The listener lays out the arrow, measures the
 * content, computes the position, may flip above/below once, then shows or updates the window and
 * schedules auto-dismiss. dismiss() undoes every registration made along this path.
 */
package com.netease.cc.cui.tip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnPreDrawListener
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.cui.R
import ui.display.assertMainThread
import ui.display.dpToPx

/**
 * 气泡tip提示
 */
abstract class CBaseTip<B : CBaseTip.TipBuilder<B, *>>(val context: Context?, open val builder: B) : LifecycleObserver {

    /**
     * Null until create() runs, and stays null when the tip has no context, so the showing and
     * measuring steps never run.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * The lifecycle observed since the last triggerPreDraw; dismiss() stops observing it.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Main-looper handler created in create(); it only carries the delayed auto-dismiss, and
     * dismiss() clears everything posted to it.
     */
    private var handler: Handler? = null
    /**
     * The same instance is added and removed on the anchor's ViewTreeObserver, so removal matches
     * the earlier registration.
     */
    private var popupPreDrawListener: OnPreDrawListener? = null
    /**
     * Null when the arrow is hidden, so every rotation and translation of it becomes a no-op.
     */
    private var arrowView: ImageView? = null
    /**
     * Starts true. It turns false only through the detach listener, and triggerPreDraw and the
     * pre-draw listener refuse to show while it is false.
     */
    private var attached = true
    /**
     * Exists only when isDismissWhenDetach was true at create() time.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null

    /**
     * Destroying the observed lifecycle dismisses the tip, and dismiss() also removes this
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onLifecycleDestroy() {
        dismiss()
    }

    /**
     * Arrow above the content, pointing up (rotation 0); used for every position except above and
     * anchor-center.
     */
    private fun layoutArrowTop() {
        arrowView?.rotation = 0f
        val set = ConstraintSet()
        // The cast needs the content root to be a ConstraintLayout; an override of
        // createContentView with another root throws here.
        set.clone(popupWindow?.contentView as ConstraintLayout)
        // Dropping the content's bottom link leaves it hanging below the arrow, which is now tied
        // to the parent top.
        set.clear(R.id.tipContent, ConstraintSet.BOTTOM)
        set.connect(R.id.arrow, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.tipContent, ConstraintSet.TOP, R.id.arrow, ConstraintSet.BOTTOM)
        set.connect(R.id.close, ConstraintSet.TOP, R.id.arrow, ConstraintSet.BOTTOM)
        set.applyTo(popupWindow?.contentView as ConstraintLayout)
    }

    /**
     * Returns the popup's screen position, or null when there is nothing to point at. A set
     * anchorRect wins and is copied, so padding edits in computePosition leave the builder's rect
     * untouched. Otherwise the anchor view's global visible rect is used. With no anchor view, or
     * one that is fully off screen, the rect stays empty and the result is null.
     */
    private fun anchorPosition(): Pair<Int, Int>? {
        var rect = builder.anchorRect?.let { Rect(it) }
        if (rect == null) {
            rect = Rect()
            builder.anchorView?.getGlobalVisibleRect(rect)
        }
        return if (rect.isEmpty) {
            null
        } else {
            computePosition(rect)
        }
    }

    /**
     * Zero or a negative delay means no auto-dismiss; each call posts a new delayed dismiss.
     */
    private fun scheduleDismiss() {
        if (builder.delayDismiss > 0) {
            handler?.postDelayed({ dismiss() }, builder.delayDismiss)
        }
    }

    /**
     * Maps a builder width or height to a measure spec. WRAP_CONTENT gives UNSPECIFIED, so the
     * content picks its own size; any pixel value gives EXACTLY, e.g. 300 becomes EXACTLY 300.
     */
    private fun toMeasureSpec(spec: Int): Int {
        val size = MeasureSpec.getSize(spec)
        val mode = if (spec == ViewGroup.LayoutParams.WRAP_CONTENT) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
        return MeasureSpec.makeMeasureSpec(size, mode)
    }

    /**
     * Arrow below the content, rotated 180° to point down. The close button is pinned to the
     * parent top because the arrow no longer sits there.
     */
    private fun layoutArrowBottom() {
        arrowView?.rotation = 180f
        val set = ConstraintSet()
        set.clone(popupWindow?.contentView as ConstraintLayout)
        set.clear(R.id.arrow, ConstraintSet.BOTTOM)
        set.connect(R.id.tipContent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.arrow, ConstraintSet.TOP, R.id.tipContent, ConstraintSet.BOTTOM)
        set.connect(R.id.close, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.applyTo(popupWindow?.contentView as ConstraintLayout)
    }

    /**
     * Adds to the current translation rather than replacing it, so shifts stack up;
     * computePosition resets the arrow to 0 before stacking.
     */
    private fun translateView(view: View?, x: Float) {
        if (view != null) {
            view.translationX += x
        }
    }

    /**
     * 触发尝试自动更新布局
     */
    fun triggerPreDraw() {
        // The attach listener is registered again in case an earlier dismiss removed it.
        attachListener?.let { listener ->
            builder.anchorView?.removeOnAttachStateChangeListener(listener)
            builder.anchorView?.addOnAttachStateChangeListener(listener)
            // A re-attached anchor restores the flag, so a tip dismissed by a detach can be shown
            // again.
            if (builder.anchorView?.isAttachedToWindow == true) attached = true
        }
        // While the anchor is detached, nothing is registered and nothing is shown.
        if (!attached) return
        lifecycle = builder.lifecycle
        lifecycle?.addObserver(this)
        // An unmeasured anchor (zero width or height) would give a wrong rect, so positioning
        // waits for its next pre-draw. Otherwise it runs synchronously right away.
        if (builder.anchorView?.measuredHeight ?: 0 <= 0 || builder.anchorView?.measuredWidth ?: 0 <= 0) {
            builder.anchorView?.viewTreeObserver?.addOnPreDrawListener(popupPreDrawListener)
        } else {
            popupPreDrawListener?.onPreDraw()
        }
    }

    /**
     * Shows the tip at its anchor, at once or on the anchor's next pre-draw.
     */
    fun show() = triggerPreDraw()

    /**
     * Returns the live builder, including any position and yOffset changes made by auto-adjust.
     */
    fun currentBuilder() = builder

    /**
     * Returns the popup's top-left in screen pixels and positions the arrow by translation. Needs
     * measured content, which the pre-draw listener supplies. The default x centres the popup on
     * the anchor: anchor left 100, width 50, content width 200 gives x = 100 - 75 = 25.
     */
    open fun computePosition(anchorRect: Rect): Pair<Int, Int> {
        // Clears translations from earlier passes, because translateView accumulates.
        arrowView?.setTranslationX(0f)
        if (builder.isAlignExcludePadding) {
            // Narrows the rect to the anchor's content area. This needs a non-null anchorView even
            // when an anchorRect was supplied.
            anchorRect.left += builder.anchorView!!.paddingStart
            anchorRect.right -= builder.anchorView!!.paddingEnd
        }
        var x = anchorRect.left - (popupWindow?.contentView!!.measuredWidth - anchorRect.width()) / 2
        // Above puts the popup's bottom on the anchor top (top 500, height 80 gives 420). Below
        // uses the anchor bottom. Anchor-top uses the anchor top. Anchor-center and any unknown
        // value align the popup's bottom with the anchor's bottom.
        val y: Int = when (builder.position) {
            POSITION_ABOVE -> anchorRect.top - popupWindow?.contentView!!.measuredHeight
            POSITION_BELOW -> anchorRect.bottom
            POSITION_ANCHOR_TOP -> anchorRect.top
            else -> anchorRect.bottom - popupWindow?.contentView!!.measuredHeight
        }
        // 对齐后把箭头平移回原先居中的位置
        when (builder.alignEdge) {
            // Moves the popup's left edge to the anchor's left edge and shifts the arrow back by
            // the difference. With x 25 and alignedX 100, the arrow moves -75 and stays at the
            // centred screen point.
            ALIGN_LEFT -> {
                val alignedX = anchorRect.left
                translateView(arrowView, (x - alignedX).toFloat())
                x = alignedX
            }
            // Same idea with the right edges lined up.
            ALIGN_RIGHT -> {
                val alignedX = anchorRect.right - popupWindow?.contentView!!.measuredWidth
                translateView(arrowView, (x - alignedX).toFloat())
                x = alignedX
            }
            // Centres the popup on the screen width, not on the anchor; without display metrics, x
            // is left unchanged.
            ALIGN_CENTER -> {
                val screenMetrics = context?.resources?.displayMetrics
                if (screenMetrics != null) {
                    val alignedX = (screenMetrics.widthPixels - popupWindow?.contentView!!.measuredWidth) / 2
                    translateView(arrowView, (x - alignedX).toFloat())
                    x = alignedX
                }
            }
            else -> {
            }
        }

        //叠加偏移量
        x += builder.xOffset

        // yOffset is negated by auto-adjust when it flips the side, so the gap mirrors.
        val finalY = y + builder.yOffset
        // Unlike xOffset, which moves the popup and arrow together, alignXOffset moves only the
        // popup; the next line moves the arrow back by the same amount, so it keeps pointing at
        // the anchor.
        val finalX = x + builder.alignXOffset
        translateView(arrowView, -builder.alignXOffset.toFloat())
        //防止气泡偏移到左侧或右侧
        if (context != null && context.resources != null && context.resources.displayMetrics != null && builder.isClippingEnabled) {
            // With clipping enabled, the popup is kept on screen by the window, so the arrow is
            // shifted by the overflow to still point at the anchor. For example, finalX -30 shifts
            // it -30. With finalX 900, width 300 and screen 1080, it shifts +120.
            val displayMetrics = context.resources.displayMetrics
            if (finalX < 0) {
                translateView(arrowView, finalX.toFloat())
            } else if (finalX + popupWindow?.contentView!!.measuredWidth > displayMetrics.widthPixels) {
                translateView(
                        arrowView,
                        ((finalX + popupWindow?.contentView!!.measuredWidth - displayMetrics.widthPixels).toFloat())
                )
            }
        }
        // The returned position is the one before any on-screen clamping by the window.
        return Pair(finalX, finalY)
    }

    /**
     * Must run on the main thread and before show(); build() calls it. Without a context, no
     * popup, handler or pre-draw listener is made.
     */
    fun create(): CBaseTip<B> {
        assertMainThread()
        popupWindow = if (context != null) PopupWindow(context) else null
        // On detach, the tip is dismissed and then marked not attached, so later show calls do
        // nothing until the anchor attaches again.
        if (builder.isDismissWhenDetach) {
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    attached = true
                }

                override fun onViewDetachedFromWindow(v: View) {
                    Log.i("CBaseTip", "detach")
                    // dismiss() removes this listener from the anchor, which is why triggerPreDraw
                    // adds it back.
                    dismiss()
                    attached = false
                }
            }
            attachListener = listener
            builder.anchorView?.addOnAttachStateChangeListener(listener)
        }
        if (popupWindow != null) {
            popupWindow?.let { popup ->
                popup.contentView = createContentView()
                // These popup properties are copied only here, so builder changes made after
                // create() do not reach the window.
                popup.isTouchable = builder.isTouchable
                popup.isOutsideTouchable = builder.isOutsideTouchable
                popup.isFocusable = builder.isFocusable
                popup.isClippingEnabled = builder.isClippingEnabled
                popup.animationStyle = builder.animationStyle
                val tip = this
                popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        // Fires whenever the popup window itself closes, including a dismiss from
                        // an outside touch.
                        builder.onDismissListener?.onDismiss(tip)
                    }
                })
                // Defaults to a transparent ColorDrawable.
                popup.setBackgroundDrawable(builder.backgroundDrawable)
                // A click anywhere on the bubble is forwarded with this tip, if a content click
                // listener is set.
                popup.contentView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        builder.onContentViewClickListener?.onClick(
                                this@CBaseTip,
                                v
                        )
                    }
                })
                arrowView = popup.contentView!!.findViewById(R.id.arrow)
                if (!builder.isShowArrow) {
                    // Hidden and then forgotten, so all later arrow work is skipped.
                    arrowView?.visibility = View.GONE
                    arrowView = null
                }
                handler = Handler(Looper.getMainLooper())
                // Holds the popup and this tip, and is reused for every pre-draw pass.
                popupPreDrawListener = PopupPreDrawListener(popup, this)
            }

        }
        return this
    }

    @SuppressLint("InflateParams")
    open fun createContentView(): View {
        // Inflated without a parent; the pre-draw listener measures it later using the builder's
        // width and height.
        val contentView = LayoutInflater.from(context).inflate(R.layout.c_tip_base, null)
        contentView.setLayoutParams(FrameLayout.LayoutParams(contentView.width, contentView.height))
        val close = contentView.findViewById<ImageView>(R.id.close)!!
        // The default listener dismisses the tip; a custom listener has to dismiss it itself.
        close.setOnClickListener { v: View -> builder.onCloseClickListener.onClick(this@CBaseTip, v) }
        close.visibility = if (builder.isShowCloseButton) View.VISIBLE else View.GONE
        val background = contentView.findViewById<View>(R.id.contentBackground)!!
        // The layout's own background is kept unless contentBackground(...) was called. A null
        // drawable clears it; a non-null drawable replaces it.
        if (builder.hasNoContentBackground || builder.contentBackground != null) {
            background.background = builder.contentBackground
        }
        val container = contentView.findViewById<FrameLayout>(R.id.tipContent)!!
        // Subclasses put their own views into the content frame here.
        fillContent(container)
        return contentView
    }

    /**
     * 气泡布局创建
     * @param container 默认的气泡布局
     *
     */
    abstract fun fillContent(container: FrameLayout)

    /**
     * Undoes every registration made by create(), triggerPreDraw and pre-draw. A pending pre-draw
     * is removed so an unshown tip cannot pop up later.
     */
    fun dismiss() {
        handler?.removeCallbacksAndMessages(null)
        builder.anchorView?.viewTreeObserver?.removeOnPreDrawListener(popupPreDrawListener)
        lifecycle?.removeObserver(this)
        attachListener?.let { builder.anchorView?.removeOnAttachStateChangeListener(it) }
        // Read before closing the window. A showing popup reports its dismiss through its own
        // listener; otherwise the builder listener is called directly, so it fires in both cases.
        val wasShowing = isShowing
        popupWindow?.dismiss()
        if (!wasShowing && builder.onDismissListener != null) {
            builder.onDismissListener?.onDismiss(this)
        }
    }

    /**
     * False when no popup exists.
     */
    val isShowing: Boolean
        get() = popupWindow?.isShowing ?: false

    interface TipDismissListener {
        fun onDismiss(tip: CBaseTip<*>)
    }

    /**
     * Self-typed so chained setters return the concrete builder. T is the tip type that createTip
     * makes. Fields are readable but change only through the fluent methods.
     */
    abstract class TipBuilder<B : TipBuilder<B, *>, T : CBaseTip<B>> {
        var anchorView: View? = null
            private set
        var position = 0
            private set
        var alignEdge = 0
            private set
        var isAlignExcludePadding = false
            private set
        var alignXOffset = 0
            private set
        var xOffset = 0
            private set
        var yOffset = 0
            private set
        var anchorRect: Rect? = null
            private set
        var lifecycle: Lifecycle? = null
            private set
        var delayDismiss: Long = 0
            private set
        var onShowListener: TipShowListener? = null
            private set
        var onDismissListener: TipDismissListener? = null
            private set
        var isShowCloseButton = false
            private set
        var isFocusable = false
            private set
        var onContentViewClickListener: TipClickListener? = null
            private set
        /**
         * Closes the tip by default.
         */
        var onCloseClickListener: TipClickListener = DefaultCloseClickListener()
            private set
        var isAutoAdjustPosition = false
            private set
        var contentBackground: Drawable? = null
            private set
        var hasNoContentBackground = false
            private set
        var backgroundDrawable: Drawable = ColorDrawable(Color.TRANSPARENT)
            private set
        /**
         * True by default, so a detaching anchor closes the tip.
         */
        var isDismissWhenDetach = true
            private set
        var isShowArrow = true
            private set
        var isTouchable = true
            private set
        var isOutsideTouchable = true
            private set
        var isClippingEnabled = true
            private set
        var animationStyle: Int = R.style.CFadeInOut
            private set
        /**
         * WRAP_CONTENT or a pixel count; see toMeasureSpec.
         */
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
            private set
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
            private set

        /**
         * 锚点区域，设置后优先于锚点View的可见区域
         * @param anchorRect
         * @return
         */
        fun anchorRect(anchorRect: Rect?): B {
            // Stored by reference; anchorPosition copies it before any change.
            this.anchorRect = anchorRect
            return this as B
        }

        /**
         * 手动控制气泡左右对齐方式
         * @param align 对齐的方式
         * @return
         */
        fun alignEdge(align: Int): B {
            alignEdge = align
            return this as B
        }

        /***
         * 手动配置水平偏移，单位像素
         */
        fun alignXOffset(alignX: Int): B {
            alignXOffset = alignX
            return this as B
        }

        /**
         * 对齐时是否排除锚点View的padding
         * @param excludePadding
         * @return
         */
        @JvmOverloads
        fun alignExcludePadding(excludePadding: Boolean = true): B {
            isAlignExcludePadding = excludePadding
            return this as B
        }

        /**
         * 气泡是否允许超出屏幕显示
         *
         * @param outOfScreen
         * @return
         */
        @JvmOverloads
        fun allowOutScreen(outOfScreen: Boolean = true): B {
            // Allowing off-screen display is the same as turning clipping off.
            return clippingEnabled(!outOfScreen)
        }

        /**
         * 传入锚点View和附着锁定模式
         * @param anchorView
         * @param dismissWhenDetach true => 当锚点View 解绑 窗口时解除Tip
         * @return
         */
        @JvmOverloads
        fun anchorView(anchorView: View?, dismissWhenDetach: Boolean = true): B {
            this.anchorView = anchorView
            // Read only when create() runs.
            isDismissWhenDetach = dismissWhenDetach
            return this as B
        }

        fun animationStyle(style: Int): B {
            animationStyle = style
            return this as B
        }

        @JvmOverloads
        fun autoAdjustPosition(auto: Boolean = true): B {
            // Auto-adjust flips the side at most once, then turns this flag off, and it stays off
            // for later shows.
            isAutoAdjustPosition = auto
            return this as B
        }

        @JvmOverloads
        fun clippingEnabled(enabled: Boolean = true): B {
            isClippingEnabled = enabled
            return this as B
        }


        /**
         * 延时自动解除的时间，0表示不自动解除
         * @param delayDismiss 延时解除时间，单位毫秒
         * @return
         */
        fun delayDismiss(delayDismiss: Long): B {
            this.delayDismiss = delayDismiss
            return this as B
        }

        /**
         * 控制是否触摸外部区域关闭气泡窗口
         *
         * @param dismiss
         * @return
         */
        @JvmOverloads
        fun dismissWhenTouchOutside(dismiss: Boolean = true): B {
            // Same as outsideTouchable(dismiss).
            return outsideTouchable(dismiss)
        }

        /**
         * 是否获取焦点；如果为true，则在气泡显示后会拦截下面布局的滚动等事件，慎用
         *
         * @param focusable
         * @return
         */
        @JvmOverloads
        fun focusable(focusable: Boolean = true): B {
            isFocusable = focusable
            return this as B
        }

        fun focusableOn(): B {
            return focusable(true)
        }

        /**
         * 生命周期转移
         * @param lifecycle
         * @return
         */
        fun lifecycle(lifecycle: Lifecycle?): B {
            this.lifecycle = lifecycle
            return this as B
        }

        /**
         * 生命周期转移
         * @param lifecycleOwner
         * @return
         */
        fun lifecycle(lifecycleOwner: LifecycleOwner?): B {
            // A null owner clears the lifecycle.
            lifecycle = lifecycleOwner?.lifecycle
            return this as B
        }

        /**
         * 关闭按钮点击时接受自定义的事件处理,此处需要手动关闭弹窗
         * @param listener
         * @return
         */
        fun onCloseClickListener(listener: TipClickListener): B {
            onCloseClickListener = listener
            return this as B
        }

        /**
         * 设置气泡的背景
         * @param drawable
         * @return
         */
        fun contentBackground(drawable: Drawable?): B {
            contentBackground = drawable
            // Records that a null drawable was passed on purpose, so the content background is
            // cleared rather than kept.
            hasNoContentBackground = drawable == null
            return this as B
        }

        /**
         * 气泡整体点击事件
         * @param listener
         * @return
         */
        fun onContentViewClickListener(listener: TipClickListener): B {
            onContentViewClickListener = listener
            return this as B
        }

        /**
         * 气泡消失监听
         * @param dismissListener
         * @return
         */
        fun onDismissListener(dismissListener: TipDismissListener): B {
            onDismissListener = dismissListener
            return this as B
        }

        /**
         * 气泡展示监听
         * @param listener
         * @return
         */
        fun onShowListener(listener: TipShowListener): B {
            onShowListener = listener
            return this as B
        }

        /**
         * 控制触摸气泡以外区域，是否关闭气泡
         * @param outsideTouchable
         * @return
         */
        @JvmOverloads
        fun outsideTouchable(outsideTouchable: Boolean = true): B {
            isOutsideTouchable = outsideTouchable
            return this as B
        }

        /**
         * 气泡显示位置
         * @param position POSITION_ABOVE/POSITION_BELOW/POSITION_ANCHOR_TOP/POSITION_ANCHOR_CENTER
         * @see POSITION_ABOVE
         * @see POSITION_BELOW
         * @see POSITION_ANCHOR_TOP
         * @see POSITION_ANCHOR_CENTER
         * @return
         */
        fun position(position: Int): B {
            // Auto-adjust can also rewrite this value while positioning.
            this.position = position
            return this as B
        }

        /**
         * 是否展示箭头
         *
         * @param show
         * @return
         */
        @JvmOverloads
        fun showArrow(show: Boolean = true): B {
            isShowArrow = show
            return this as B
        }

        @JvmOverloads
        fun showCloseButton(showCloseButton: Boolean = true): B {
            isShowCloseButton = showCloseButton
            return this as B
        }

        /**
         * 控制是否响应touch事件
         * @param touchable
         * @return
         */
        @JvmOverloads
        fun touchable(touchable: Boolean = true): B {
            isTouchable = touchable
            return this as B
        }

        /**
         * 气泡的宽度：[ViewGroup.LayoutParams.WRAP_CONTENT] 或具体像素值
         * @param width
         * @return
         */
        fun width(width: Int): B {
            this.width = width
            return this as B
        }

        /**
         * 手动配置水平偏移，单位像素
         * @param xOffset
         * @return
         */
        fun xOffset(xOffset: Int): B {
            this.xOffset = xOffset
            return this as B
        }

        /**
         * 手动配置垂直偏移，单位像素
         * @param yOffset
         * @return
         */
        fun yOffset(yOffset: Int): B {
            this.yOffset = yOffset
            return this as B
        }

        /**
         * 气泡的高度：[ViewGroup.LayoutParams.WRAP_CONTENT] 或具体像素值
         * @param height
         * @return
         */
        fun height(height: Int): B {
            this.height = height
            return this as B
        }

        /**
         * 气泡的高度 单位为dp
         * @param height dp
         * @return
         */
        fun height(height: Float): B {
            // Converted from dp to pixels with dpToPx at call time.
            this.height = dpToPx(height)
            return this as B
        }

        /**
         * 构建 CBaseTip
         * @return
         */
        fun build(): T {
            // The tip's context comes from the anchor view; with no anchor view it is null and
            // create() makes no popup.
            val tip = createTip(anchorView?.context)
            tip.create()
            return tip
        }

        abstract fun createTip(context: Context?): T

        /**
         * Default close action: dismiss the tip.
         */
        private class DefaultCloseClickListener : TipClickListener {
            override fun onClick(tip: CBaseTip<*>, view: View) {
                tip.dismiss()
            }
        }
    }

    interface TipShowListener {
        /**
         * Gets the position from computePosition, before any on-screen clamping.
         */
        fun onShow(tip: CBaseTip<*>, position: Pair<Int, Int>)
    }

    interface TipClickListener {
        fun onClick(tip: CBaseTip<*>, view: View)
    }

    /**
     * One-shot listener: it unregisters itself first, so it does not run again on the following
     * frames.
     */
    private class PopupPreDrawListener(private val popupWindow: PopupWindow, private val tip: CBaseTip<*>) :
            OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            tip.builder.anchorView?.viewTreeObserver?.removeOnPreDrawListener(tip.popupPreDrawListener)
            // Above and anchor-center put the arrow under the content; every other position puts
            // it on top.
            if (tip.builder.position == POSITION_ABOVE || tip.builder.position == POSITION_ANCHOR_CENTER) {
                tip.layoutArrowBottom()
            } else {
                tip.layoutArrowTop()
            }
            popupWindow.contentView!!.measure(
                    tip.toMeasureSpec(
                            tip.builder.width
                    ), tip.toMeasureSpec(tip.builder.height)
            )
            // The window is sized to the measured content, and computePosition uses these measured
            // sizes.
            popupWindow.width = popupWindow.contentView!!.measuredWidth
            popupWindow.height = popupWindow.contentView!!.measuredHeight
            val anchorPosition = tip.anchorPosition()
            if (anchorPosition != null) {
                // Below flips to above when the bubble's bottom passes the screen bottom: screen
                // height 1920, y 1800, height 200 gives 2000 > 1920. Above flips to below when y
                // is negative.
                if (tip.builder.isAutoAdjustPosition) {
                    var layoutBottomIfNotAboveAnchorToTop = false
                    if (tip.builder.position == POSITION_BELOW) {
                        val displayMetrics = tip.context?.resources?.displayMetrics
                        if (displayMetrics != null &&
                                anchorPosition.second + popupWindow.contentView.measuredHeight > displayMetrics.heightPixels
                        ) {
                            tip.builder.position(POSITION_ABOVE)
                            layoutBottomIfNotAboveAnchorToTop = true
                        }
                    } else if (tip.builder.position == POSITION_ABOVE && anchorPosition.second < 0) {
                        tip.builder.position(POSITION_BELOW)
                        layoutBottomIfNotAboveAnchorToTop = true
                    }
                    if (layoutBottomIfNotAboveAnchorToTop) {
                        // yOffset is mirrored, auto-adjust is turned off so the rerun cannot flip
                        // back, and the whole pass runs again with the new position. The builder
                        // stays changed afterwards.
                        tip.builder.yOffset(-tip.builder.yOffset)
                        tip.builder.autoAdjustPosition(false)
                        tip.popupPreDrawListener?.onPreDraw()
                        return true
                    }
                }
                // Showing needs the anchor's window token. When the anchor is missing or detached,
                // nothing is shown and onShow is not called.
                if (tip.attached && tip.builder.anchorView?.windowToken != null) {
                    // A repeated show moves and resizes the open window in place.
                    if (popupWindow.isShowing) {
                        popupWindow.update(anchorPosition.first, anchorPosition.second, popupWindow.width, popupWindow.height)
                    } else {
                        tip.popupWindow?.showAtLocation(tip.builder.anchorView, Gravity.NO_GRAVITY, anchorPosition.first, anchorPosition.second)
                    }
                    tip.builder.onShowListener?.onShow(tip, anchorPosition)
                }
                // Runs whenever a position was found, even if the window was not shown.
                tip.scheduleDismiss()
            }
            // Returning true lets the frame draw.
            return true
        }
    }

    companion object {
        /**
         * Values for position(); anchor-center aligns bottoms in computePosition.
         */
        const val POSITION_ABOVE = 0
        const val POSITION_BELOW = 1
        const val POSITION_ANCHOR_TOP = 2
        const val POSITION_ANCHOR_CENTER = 3
        /**
         * Values for alignEdge(); ALIGN_NONE, the default, keeps the popup centred on the anchor.
         */
        const val ALIGN_NONE = 0
        const val ALIGN_LEFT = 1
        const val ALIGN_RIGHT = 2
        const val ALIGN_CENTER = 3
    }
}
