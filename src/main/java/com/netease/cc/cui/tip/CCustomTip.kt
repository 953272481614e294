/*
 * Lets a caller supply any layout resource as the tip's content. CustomTipBuilder stores the
 * layout id and an optional listener. fillContent inflates the layout into the content frame and
 * passes the frame's first child to the listener, so the caller can bind its own views.
 * setCallback wraps a Kotlin lambda as that listener.
 */
package com.netease.cc.cui.tip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class CCustomTip(context: Context?, builder: CustomTipBuilder)
    : CBaseTip<CCustomTip.CustomTipBuilder>(context, builder) {
    override fun fillContent(contentFrameLayout: FrameLayout) {
        val layoutId = builder.layoutId
        // With no layout id set, the content frame stays empty and the listener is never called.
        if (layoutId != null) {
            // Because attachToRoot is true, inflate returns contentFrameLayout itself, so the cast
            // holds. getChildAt(0) is the inflated view only when the frame started empty.
            val viewBox: FrameLayout = LayoutInflater.from(context)?.inflate(layoutId, contentFrameLayout, true) as FrameLayout
            val view = viewBox.getChildAt(0)
            if (view != null && builder.listener != null) {
                builder.listener?.onViewAdded(this, view)
            }
        }
    }

    class CustomTipBuilder : CBaseTip.TipBuilder<CustomTipBuilder, CCustomTip>() {

        var listener: CustomViewAddedListener? = null
            private set
        var layoutId: Int? = null
            private set

        fun setLayoutId(id: Int): CustomTipBuilder {
            this.layoutId = id
            return this
        }

        override fun createTip(context: Context?): CCustomTip {
            return CCustomTip(context, this)
        }

        fun setListener(customViewAddedListener: CustomViewAddedListener): CustomTipBuilder {
            this.listener = customViewAddedListener
            return this
        }

        /**
         * Goes through setListener, so it replaces any listener set earlier, and the reverse holds
         * too.
         */
        fun setCallback(callback: (CCustomTip, View) -> Unit): CustomTipBuilder {
            return setListener(object : CustomViewAddedListener {
                override fun onViewAdded(tip: CCustomTip, view: View) {
                    callback(tip, view)
                }
            })
        }
    }

    interface CustomViewAddedListener {
        fun onViewAdded(tip: CCustomTip, view: View)
    }
}
