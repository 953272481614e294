/*
 * Adds a title and a message above ActionDialog's buttons by inflating an alert layout as the
 * dialog's custom view. The nested builder collects the title, message and two alignment flags.
 * apply reads them only when it is given that builder type. Null text hides either view.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.netease.cc.cui.R

open class AlertDialog2(context: Context) : ActionDialog(context) {
    lateinit var titleView: TextView
    lateinit var messageView: TextView

    /**
     * Runs during the base constructor, so the alert layout becomes the custom view before any
     * builder is applied. A custom view or customViewId on the builder replaces it, because the
     * container keeps only one custom view.
     */
    override fun initViews() {
        super.initViews()

        inflateAndSetCustomView(R.layout.c_dialog_alert)

        titleView = requireViewById(R.id.title)
        messageView = requireViewById(R.id.message)
    }

    override fun apply(builder: ButtonDialogBuilder<*, *>) {
        super.apply(builder)
        // Any other ButtonDialogBuilder gets only the base settings, the buttons and the theme.
        if (builder is AlertDialog2.AlertDialogBuilder) {
            setTitle(builder.title)
            setMessage(builder.message)
            // The flags can only switch the gravity on; when false, the gravity from the layout
            // stays.
            if (builder.titleCentered) {
                titleView.gravity = Gravity.CENTER
            }
            if (builder.messageAlignedLeft) {
                messageView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    fun setMessage(message: CharSequence?) {
        if (message == null) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        }
    }

    /**
     * Overrides the inherited setTitle without calling super, so the text goes into titleView;
     * null hides the view instead.
     */
    override fun setTitle(title: CharSequence?) {
        if (title == null) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }
    }

    class AlertDialogBuilder(context: Context) : ButtonDialogBuilder<AlertDialog2, AlertDialogBuilder>(context) {
        override fun create(): AlertDialog2 {
            return AlertDialog2(context).apply {
                apply(this@AlertDialogBuilder)
            }
        }

        var message: CharSequence? = null
            private set

        fun setMessageText(message: CharSequence?): AlertDialogBuilder {
            this.message = message
            return this
        }

        fun setMessageRes(@StringRes messageRes: Int): AlertDialogBuilder {
            return setMessageText(context.getText(messageRes))
        }

        var title: CharSequence? = null
            private set

        fun setTitleText(title: CharSequence?): AlertDialogBuilder {
            this.title = title
            return this
        }

        fun setTitleRes(@StringRes titleRes: Int): AlertDialogBuilder {
            return setTitleText(context.getText(titleRes))
        }

        var titleCentered: Boolean = false
            private set

        fun setTitleCentered(): AlertDialogBuilder {
            this.titleCentered = true
            return this
        }

        var messageAlignedLeft: Boolean = false
            private set

        fun alignMessageLeft(): AlertDialogBuilder {
            this.messageAlignedLeft = true
            return this
        }
    }
}
