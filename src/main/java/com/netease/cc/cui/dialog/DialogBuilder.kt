package com.netease.cc.cui.dialog

import android.content.Context
import android.content.DialogInterface
import dialog.AnimatedDialog

/**
 * M is the concrete builder type the setters return for chaining; the unchecked casts hold only if
 * a subclass passes itself as M.
 */
abstract class DialogBuilder<T : AnimatedDialog, M>(val context: Context) {
    abstract fun create(): T

    open fun build(): T {
        // Only build fills in these defaults; calling create directly leaves them null, so the
        // dialog keeps its own settings.
        if (cancelable == null) {
            cancelable = true
        }
        if (canceledOnTouchOutside == null) {
            canceledOnTouchOutside = true
        }
        return create()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    open fun setDarkMode(isDarkMode: Boolean = true): M {
        theme = if (isDarkMode) 1 else 0
        return this as M
    }

    @Suppress("UNCHECKED_CAST")
    open fun setCancelable(cancelable: Boolean): M {
        this.cancelable = cancelable
        return this as M
    }

    @Suppress("UNCHECKED_CAST")
    open fun setCanceledOnTouchOutside(cancelable: Boolean): M {
        this.canceledOnTouchOutside = cancelable
        return this as M
    }

    /** The names most Java callers use for setCancelable and setCanceledOnTouchOutside. */
    fun setCancelable3(cancelable: Boolean): M = setCancelable(cancelable)

    fun setCanceledOnTouchOutside2(cancelable: Boolean): M = setCanceledOnTouchOutside(cancelable)

    @Suppress("UNCHECKED_CAST")
    fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener): M {
        this.cancelListener = cancelListener
        return this as M
    }

    @Suppress("UNCHECKED_CAST")
    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener): M {
        this.dismissListener = dismissListener
        return this as M
    }

    /**
     * 1 for dark mode, 0 for the default look
     */
    internal var theme: Int = 0

    /**
     * Null means not set, so the dialog keeps its existing value.
     */
    internal var cancelable: Boolean? = null
    internal var canceledOnTouchOutside: Boolean? = null

    /**
     * will triggered only when the dialog is cancelable (you can update the status by [setCancelable]).
     * if you want to trigger when the user click outside, you must set [setCanceledOnTouchOutside] with param true.
     */
    internal var cancelListener: DialogInterface.OnCancelListener? = null

    internal var dismissListener: DialogInterface.OnDismissListener? = null

}
