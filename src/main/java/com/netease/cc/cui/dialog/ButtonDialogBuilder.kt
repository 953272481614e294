package com.netease.cc.cui.dialog

import android.content.Context
import dialog.attachListener

/**
 * 带按钮的Dialog builder
 */
abstract class ButtonDialogBuilder<T : ActionDialog, M>(context: Context) :
    CustomViewDialogBuilder<T, M>(context) {
    internal val negativeButton = ActionDialog.ButtonAction()
    /**
     * Positive starts in the same blue the focus methods default to; negative and neutral keep the
     * ButtonAction default color.
     */
    internal val positiveButton = ActionDialog.ButtonAction(textColor = 0xFF0093FB.toInt())
    internal val neutralButton = ActionDialog.ButtonAction()

    /**
     * Negative click listener
     */
    fun setNegativeClickListener(onActionClickListener: ActionDialog.ButtonClickListener?): ButtonDialogBuilder<T, M> {
        negativeButton.clickListener = onActionClickListener
        return this
    }

    /**
     * Negative dismiss listener
     */
    fun setNegativeDismissListener(onActionDismissClickListener: ActionDialog.ButtonActionListener?): ButtonDialogBuilder<T, M> {
        // The dismiss listener is kept apart from the click listener set by
        // setNegativeClickListener; setting one leaves the other as it is.
        negativeButton.attachListener(onActionDismissClickListener)
        return this
    }

    /**
     * Set negative text color
     */
    @JvmOverloads
    fun negativeFocus(color: Int = 0xFF0093FB.toInt()): ButtonDialogBuilder<T, M> {
        negativeButton.textColor = color
        return this
    }

    /**
     * Set negative button text
     */
    fun setNegativeText(text: CharSequence?): ButtonDialogBuilder<T, M> {
        negativeButton.text = text
        return this
    }

    /**
     * Hides the negative button: a null text leads to not show.
     */
    fun hideNegativeButton(): ButtonDialogBuilder<T, M> {
        negativeButton.text = null
        return this
    }

    /**
     * Set negative button text
     */
    fun setNegativeTextRes(textId: Int): ButtonDialogBuilder<T, M> {
        // The text is resolved from resources right away, so an unknown id throws
        // Resources.NotFoundException here rather than when the dialog is shown.
        negativeButton.text = context.getText(textId)
        return this
    }

    /**
     * Neutral click listener
     */
    fun setNeutralClickListener(onActionClickListener: ActionDialog.ButtonClickListener?): ButtonDialogBuilder<T, M> {
        neutralButton.clickListener = onActionClickListener
        return this
    }

    /**
     * Neutral dismiss listener
     */
    fun setNeutralDismissListener(onActionDismissClickListener: ActionDialog.ButtonActionListener?): ButtonDialogBuilder<T, M> {
        neutralButton.attachListener(onActionDismissClickListener)
        return this
    }

    /**
     * Set neutral color
     */
    @JvmOverloads
    fun neutralFocus(color: Int = 0xFF0093FB.toInt()): ButtonDialogBuilder<T, M> {
        neutralButton.textColor = color
        return this
    }

    /**
     * Set neutral button text
     */
    fun setNeutralText(text: CharSequence?): ButtonDialogBuilder<T, M> {
        neutralButton.text = text
        return this
    }

    /**
     * Set neutral button text
     */
    fun setNeutralTextRes(textId: Int): ButtonDialogBuilder<T, M> {
        neutralButton.text = context.getText(textId)
        return this
    }

    /**
     * Positive click listener
     */
    fun setPositiveClickListener(onActionClickListener: ActionDialog.ButtonClickListener?): ButtonDialogBuilder<T, M> {
        positiveButton.clickListener = onActionClickListener
        return this
    }

    /**
     * Positive dismiss listener
     */
    fun setPositiveDismissListener(onActionDismissClickListener: ActionDialog.ButtonActionListener?): ButtonDialogBuilder<T, M> {
        positiveButton.attachListener(onActionDismissClickListener)
        return this
    }

    /** The names Java callers use for the default-colour focus methods. */
    fun setPositiveFocus(): ButtonDialogBuilder<T, M> = positiveFocus()

    fun setNegativeFocus(): ButtonDialogBuilder<T, M> = negativeFocus()

    fun setNeutralFocus(): ButtonDialogBuilder<T, M> = neutralFocus()

    /** The default style: the positive button in the default focus colour. */
    fun applyDefaultStyle(): ButtonDialogBuilder<T, M> = positiveFocus()

    /**
     * Set positive color
     */
    @JvmOverloads
    fun positiveFocus(color: Int = 0xFF0093FB.toInt()): ButtonDialogBuilder<T, M> {
        positiveButton.textColor = color
        return this
    }

    /**
     * Set positive button text
     */
    fun setPositiveText(text: CharSequence?): ButtonDialogBuilder<T, M> {
        positiveButton.text = text
        return this
    }

    /**
     * Set positive button text
     */
    fun setPositiveTextRes(textId: Int): ButtonDialogBuilder<T, M> {
        positiveButton.text = context.getText(textId)
        return this
    }

    /**
     * These return the builder's own ButtonAction instances, so changes made through them affect
     * the built dialog too.
     */
    fun getNegativeButton() = negativeButton
    fun getNeutralButton() = neutralButton
    fun getPositiveButton() = positiveButton
}
