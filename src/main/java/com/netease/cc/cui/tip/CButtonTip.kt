/*
 * Shows a tip whose content is a single button-styled text view, inflated into the content frame
 * that CBaseTip supplies. ButtonTipBuilder stores the label and click listener. createTip passes
 * the builder to the tip, and fillContent reads both values from it.
 */
package com.netease.cc.cui.tip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.cc.cui.R

class CButtonTip(context: Context?, builder: ButtonTipBuilder)
    : CBaseTip<CButtonTip.ButtonTipBuilder>(context, builder) {
    override fun fillContent(contentFrameLayout: FrameLayout) {
        // With attachToRoot set to true, inflate returns the frame itself. The button is then
        // looked up by id inside it.
        val buttonTip = LayoutInflater.from(context).inflate(
                R.layout.c_tip_button,
                contentFrameLayout,
                true
        ).findViewById<TextView>(R.id.tipButton)!!
        val text: String? = builder.text
        // A null, empty or whitespace-only label such as " " hides the button with INVISIBLE,
        // which keeps its space in the layout, and attaches no click handler.
        if (!text.isNullOrBlank()) {
            buttonTip.text = builder.text
            // The listener is read from the builder at click time, so one set on the builder later
            // still fires. With none set, a click does nothing.
            buttonTip.setOnClickListener { v ->
                if (builder.onClickListener != null) {
                    builder.onClickListener?.onClick(this, v)
                }
            }
        } else {
            buttonTip.visibility = View.INVISIBLE
        }
    }

    class ButtonTipBuilder : CBaseTip.TipBuilder<ButtonTipBuilder, CButtonTip>() {

        var onClickListener: CBaseTip.TipClickListener? = null
            private set
        var text: String? = ""
            private set

        override fun createTip(context: Context?): CButtonTip {
            return CButtonTip(context, this)
        }

        fun setOnClickListener(onClickListener: CBaseTip.TipClickListener?): ButtonTipBuilder {
            this.onClickListener = onClickListener
            return this
        }

        fun setText(text: String?): ButtonTipBuilder {
            this.text = text
            return this
        }
    }
}
