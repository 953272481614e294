/*
 * Stores a custom view, a layout id and one listener for a dialog that a subclass builds. The
 * chainable setters return the builder cast to M. The plain field setters return nothing.
 * setCustomViewAddedCallback wraps a Kotlin lambda in a CustomViewListener so both forms share one
 * listener slot, and a later call replaces an earlier one.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.View
import dialog.AnimatedDialog

/**
 * The dialogbuilder containing the custom view
 */
abstract class CustomViewDialogBuilder<T : AnimatedDialog, M>(context: Context) :
    DialogBuilder<T, M>(context) {
    internal var customView: View? = null
    internal var customViewAddedListener: CustomViewDialog.CustomViewListener? = null
    internal var customViewId: Int? = null

    /**
     * Set callback when adding custom view Note that only one callback can be set
     */
    fun setCustomViewAddedCallback(callback: (CustomViewDialog, View) -> Unit): M {
        setCustomViewAddedListener(CustomViewAddedCallbackAdapter(callback))
        // The cast to the type parameter M is unchecked, so chaining relies on the subclass
        // passing its own type as M.
        return this as M
    }

    /**
     * These field setters accept null and return nothing, unlike the chaining setters below.
     */
    fun setCustomViewField(view: View?) {
        customView = view
    }

    fun setCustomViewAddedListenerField(listener: CustomViewDialog.CustomViewListener?) {
        customViewAddedListener = listener
    }

    fun setCustomViewIdField(id: Int?) {
        customViewId = id
    }

    /**
     * Set custom view
     */
    open fun setCustomView(view: View?): M {
        customView = view
        return this as M
    }

    /**
     * Set to add layout from id
     */
    open fun setCustomViewId(id: Int): M {
        customViewId = id
        return this as M
    }

    fun getCustomView() = customView
    fun getCustomViewAddedListener() = customViewAddedListener
    fun getCustomViewId() = customViewId

    /**
     * Set custom view additional listening
     */
    fun setCustomViewAddedListener(customViewAddedListener: CustomViewDialog.CustomViewListener): M {
        this.customViewAddedListener = customViewAddedListener
        return this as M
    }

    private class CustomViewAddedCallbackAdapter(private val callback: (CustomViewDialog, View) -> Unit) :
        CustomViewDialog.CustomViewListener {
        override fun onCustomViewSet(dialog: CustomViewDialog, customView: View) {
            callback.invoke(dialog, customView)
        }
    }
}
