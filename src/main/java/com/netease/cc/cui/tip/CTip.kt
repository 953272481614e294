/*
 * Shows the standard tip: a text line and an optional link line inside a LinearLayout inflated
 * into CBaseTip's content frame. CTipBuilder gathers the text, link text, click listeners, scroll
 * bars, size limits and a padding option. fillContent reads them once and applies them to the
 * inflated views. Each line hides itself when unset, and a shown link trims the bottom padding, so
 * the final look depends on which of the two is given.
 */
package com.netease.cc.cui.tip

import android.content.Context
import android.text.method.MovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cc.cui.R
import app.ui.common.DensityUtil

class CTip(context: Context?, builder: CTipBuilder)
    : CBaseTip<CTip.CTipBuilder>(context, builder) {
    override fun fillContent(contentFrameLayout: FrameLayout) {
        val layout = LayoutInflater.from(context).inflate(
                R.layout.c_tip,
                contentFrameLayout,
                true
        ).findViewById<LinearLayout>(R.id.layoutCTip)!!
        // Keeps 60% of the right padding defined in the layout resource, rounded down by toInt.
        // For example, 20px becomes 12px.
        if (builder.isPaddingRightReduced) {
            layout.setPadding(
                    layout.paddingLeft,
                    layout.paddingTop,
                    (layout.paddingRight * 0.6).toInt(),
                    layout.paddingBottom
            )
        }
        val tipText = layout.findViewById<TextView>(R.id.tipText)!!
        tipText.isVerticalScrollBarEnabled = builder.isVerticalScrollBarEnabled
        tipText.isHorizontalScrollBarEnabled = builder.isHorizontalScrollBarEnabled
        // A null movement method or null maximum size leaves the TextView's own default in place.
        if (builder.movementMethod != null) {
            tipText.movementMethod = builder.movementMethod
        }
        if (builder.maxHeight != null) {
            tipText.maxHeight = builder.maxHeight!!
        }
        // Only positive values are applied. TextView.setHeight and setWidth fix both the minimum
        // and the maximum, so they override the maxHeight and maxWidth set just before.
        if (builder.fixedHeight > 0) {
            tipText.height = builder.fixedHeight
        }
        if (builder.maxWidth != null) {
            tipText.maxWidth = builder.maxWidth!!
        }
        if (builder.fixedWidth > 0) {
            tipText.width = builder.fixedWidth
        }
        val text = builder.text
        // Uses isNullOrEmpty, so whitespace-only text such as " " is still shown. The link check
        // below uses isNullOrBlank instead.
        if (!text.isNullOrEmpty()) {
            tipText.text = builder.text
            // The listener is looked up at click time, so a builder change made after inflation is
            // still used.
            tipText.setOnClickListener { v ->
                if (builder.onTextClickListener != null) {
                    builder.onTextClickListener?.onClick(this, v)
                }
            }
        } else {
            val linkTextIsBlank = builder.linkText.isNullOrBlank()
            // If the link is also blank, the text view keeps its space (INVISIBLE) so the tip does
            // not collapse to nothing. If a link exists, GONE lets the link take its place.
            tipText.visibility = if (linkTextIsBlank) View.INVISIBLE else View.GONE
        }
        val tipLinkText = layout.findViewById<TextView>(R.id.tipLinkText)!!
        val linkTextIsBlank = builder.linkText.isNullOrBlank()
        if (!linkTextIsBlank) {
            tipLinkText.text = builder.linkText
            tipLinkText.setOnClickListener { v ->
                if (builder.onLinkClickListener != null) {
                    builder.onLinkClickListener?.onClick(this, v)
                }
            }
            // A shown link cuts the bottom padding to 70%, so 10px becomes 7px. This starts from
            // the current padding, so it combines with the earlier right-padding reduction.
            layout.setPadding(
                    layout.paddingLeft,
                    layout.paddingTop,
                    layout.paddingRight,
                    (layout.paddingBottom * 0.7).toInt()
            )
        } else {
            tipLinkText.visibility = View.GONE
        }
    }

    /**
     * 普通的TIP
     */
    class CTipBuilder : CBaseTip.TipBuilder<CTipBuilder, CTip>() {
        /**
         * The scroll bar flags default to off and are always written to the text view, so the
         * layout's own setting never survives.
         */
        var isHorizontalScrollBarEnabled = false
            private set
        var isVerticalScrollBarEnabled = false
            private set
        var onTextClickListener: CBaseTip.TipClickListener? = null
            private set
        var onLinkClickListener: CBaseTip.TipClickListener? = null
            private set
        /**
         * Upper bounds of the text; TipBuilder's own width and height size the popup.
         */
        var maxHeight: Int? = null
            private set
        var maxWidth: Int? = null
            private set
        var fixedHeight = 0
            private set
        var fixedWidth = 0
            private set
        var isPaddingRightReduced = false
            private set
        var movementMethod: MovementMethod? = null
            private set
        /**
         * Both strings default to "", so a line that is never set counts as empty and its view is
         * hidden.
         */
        var text: CharSequence? = ""
            private set
        var linkText: CharSequence? = ""
            private set

        fun setHorizontalScrollBarEnabled(horizontalScrollBarEnable: Boolean): CTipBuilder {
            this.isHorizontalScrollBarEnabled = horizontalScrollBarEnable
            return this
        }

        override fun createTip(context: Context?): CTip {
            return CTip(context, this)
        }

        fun setLinkText(linkText: CharSequence?): CTipBuilder {
            this.linkText = linkText
            return this
        }

        /**
         * Stores the value as maxHeight in pixels. fillContent applies it to the text view only,
         * as an upper bound.
         */
        fun setHeight(height: Int): CTipBuilder {
            this.maxHeight = height
            return this
        }

        /**
         * Converts dp to px through DensityUtil when set, so later density changes are not
         * followed.
         */
        fun setHeightDp(height: Float): CTipBuilder {
            return setHeight(DensityUtil.dpToPxApp(height))
        }

        fun setWidth(width: Int): CTipBuilder {
            this.maxWidth = width
            return this
        }

        /**
         * Same dp-to-px conversion at call time as setHeightDp; the result becomes maxWidth.
         */
        fun setWidthDp(width: Float): CTipBuilder {
            return setWidth(DensityUtil.dpToPxApp(width))
        }

        fun setMovementMethod(movementMethod: MovementMethod): CTipBuilder {
            this.movementMethod = movementMethod
            return this
        }

        fun setOnLinkClickListener(onLinkClickListener: CBaseTip.TipClickListener?): CTipBuilder {
            this.onLinkClickListener = onLinkClickListener
            return this
        }

        fun setOnTextClickListener(onTextClickListener: CBaseTip.TipClickListener?): CTipBuilder {
            this.onTextClickListener = onTextClickListener
            return this
        }

        fun setText(text: CharSequence?): CTipBuilder {
            this.text = text
            return this
        }

        fun setVerticalScrollBarEnabled(verticalScrollBarEnable: Boolean): CTipBuilder {
            this.isVerticalScrollBarEnabled = verticalScrollBarEnable
            return this
        }
    }
}
