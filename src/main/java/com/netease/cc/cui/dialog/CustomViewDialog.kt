/*
 * Base for dialogs that show one replaceable view inside a container taken from a content layout.
 * The constructor sets the content layout, finds the container by id and then calls initViews.
 * Subclasses must therefore supply both ids through getters that work before their own fields are
 * initialized. applyBuilder copies a builder's custom view, listeners, cancel flags and dark theme
 * onto the dialog.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.netease.cc.cui.R
import dialog.AnimatedDialog

abstract class CustomViewDialog(context: Context) : AnimatedDialog(context) {

    lateinit var customViewContainer: ViewGroup

    open var actionDialog: CustomViewDialog.CustomViewListener? = null

    abstract val containerViewLayoutId: Int?

    abstract val customViewContainerId: Int

    var customView: View? = null
        private set

    init {
        // setContentView must come first because requireViewById searches the content view; a null
        // layout id skips it.
        containerViewLayoutId?.let { setContentView(it) }

        bindCustomViewContainer()
        initViews()
    }

    /**
     * override to findViewById
     */
    open fun initViews() {

    }

    private fun bindCustomViewContainer() {
        customViewContainer = requireViewById(customViewContainerId)
    }

    /**
     * inflated against [customViewContainer] without being attached to it
     */
    fun inflateView(@LayoutRes layoutId: Int): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(layoutId, customViewContainer, false)
    }

    /**
     * only one custom view will be kept in the container view.
     */
    open fun setCustomView(view: View?) {
        // The previous view is removed before the new one is added; passing null clears the
        // container without calling the listener.
        customView?.let { customViewContainer.removeView(it) }

        customView = view
        view?.let {
            customViewContainer.addView(view)
            actionDialog?.onCustomViewSet(this, it)
        }
    }

    fun inflateAndSetCustomView(@LayoutRes id: Int): View {
        val view = inflateView(id)
        setCustomView(view)
        // Not null here, since setCustomView has just stored the inflated view.
        return this.customView!!
    }

    fun applyBuilder(customBuilder: CustomViewDialogBuilder<*, *>) {
        // The listener is set first so the custom view set below reports to it. If both customView
        // and customViewId are set, the inflated layout replaces the given view.
        actionDialog = customBuilder.customViewAddedListener

        customBuilder.customView?.let { setCustomView(it) }
        customBuilder.customViewId?.let { inflateAndSetCustomView(it) }

        customBuilder.cancelListener?.let { setOnCancelListener(it) }
        customBuilder.dismissListener?.let { setOnDismissListener(it) }

        customBuilder.canceledOnTouchOutside?.let { setCanceledOnTouchOutside(it) }
        customBuilder.cancelable?.let { setCancelable(it) }

        // theme 1 is dark mode
        if (customBuilder.theme == 1) {
            val color = R.color.c_dark
            requireViewById<View>(R.id.actionDivider).setBackgroundResource(color)
            requireViewById<ViewGroup>(R.id.customDialogLayout).setBackgroundResource(color)

            val container = requireViewById<LinearLayout>(R.id.actionContainer)
            container.dividerDrawable = context.resources.getDrawable(R.drawable.c_bg_dialog_divider_darkmodel)
        }
    }

    fun interface CustomViewListener {
        fun onCustomViewSet(dialog: CustomViewDialog, view: View)
    }
}
