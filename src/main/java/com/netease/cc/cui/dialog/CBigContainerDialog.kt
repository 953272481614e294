/*
 * Builds a dialog around a large custom-view container and wires one of two close buttons, bottom
 * or corner, chosen by the builder's closeStyle. Builder.create forces canceledOnTouchOutside to
 * false unless the caller set it, constructs the dialog and hands the builder to
 * setupCloseButtons, which applies the builder and then shows only the selected button.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.View
import com.netease.cc.cui.CImageButton
import com.netease.cc.cui.R
import kotlin.LazyThreadSafetyMode

class CBigContainerDialog(context: Context) : CustomViewDialog(context) {
    companion object {
        const val STYLE_BOTTOM = 0
        const val STYLE_CORNER = 1
    }

    class Builder(context: Context) : CustomViewDialogBuilder<CBigContainerDialog, Builder>(context) {

        /**
         * 0 matches STYLE_BOTTOM, so the bottom button is used by default; any value other than
         * STYLE_BOTTOM selects the corner button.
         */
        var closeStyle: Int = 0
        var closeClickListener: OnCloseClickListener? = null
            private set

        fun withCloseStyle(closeStyle: Int) = apply { this.closeStyle = closeStyle }
        fun withCloseClickListener(onCloseClickListener: OnCloseClickListener) = apply { this.closeClickListener = onCloseClickListener }

        override fun create(): CBigContainerDialog {
            // Null means the caller never chose; an explicit true or false is kept.
            if (canceledOnTouchOutside == null) {
                canceledOnTouchOutside = false
            }
            return CBigContainerDialog(context).also {
                it.setupCloseButtons(this)
            }
        }
    }

    interface OnCloseClickListener {
        fun onClose(dialog: CBigContainerDialog)
    }

    override val containerViewLayoutId: Int
        get() = R.layout.c_dialog_big_container

    override val customViewContainerId: Int
        get() = R.id.container

    /**
     * The lookup is deferred until first use, which happens in setupCloseButtons after
     * applyBuilder has run; NONE skips lazy synchronization.
     */
    private val bottomClose: CImageButton by lazy(LazyThreadSafetyMode.NONE){
        requireViewById<CImageButton>(R.id.bottomClose)
    }

    private val cornerClose: CImageButton by lazy(LazyThreadSafetyMode.NONE){
        requireViewById<CImageButton>(R.id.cornerClose)
    }

    fun setupCloseButtons(builder: Builder) {
        applyBuilder(builder)
        if (builder.closeStyle == CBigContainerDialog.STYLE_BOTTOM) {
            bottomClose.setOnClickListener {
                // The listener is notified before dismiss is called; with no listener the button
                // only dismisses.
                builder.closeClickListener?.onClose(this)
                dismiss()
            }
            cornerClose.visibility = View.GONE
        } else {
            cornerClose.setOnClickListener {
                builder.closeClickListener?.onClose(this)
                dismiss()
            }
            bottomClose.visibility = View.GONE
        }
    }

}
