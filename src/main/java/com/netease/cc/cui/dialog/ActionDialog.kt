/*
 * Shows a dialog with a custom-view area and up to three text buttons: negative, positive and
 * neutral. Each button's state is kept in a ButtonAction (negativeAction, positiveAction,
 * neutralAction). Every setter edits that action and calls bindButton, which shows or hides the
 * TextView and wires its click. The base constructor runs initViews to find the views, so they
 * exist before any setter. apply copies a builder in a fixed order: base settings, then buttons,
 * then applyTheme, which restyles all three buttons and the backgrounds.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.netease.cc.cui.R

/**
 * dialog with negative, positive and neutral action buttons and a customized view
 */
open class ActionDialog @JvmOverloads constructor(context: Context) : CustomViewDialog(context) {

    /**
     * Found in initViews, which runs from the base constructor, so these are set before any setter
     * can be called.
     */
    lateinit var negativeButton: TextView
    lateinit var positiveButton: TextView
    lateinit var neutralButton: TextView

    /**
     * @property text null leads to not show
     */
    class ButtonAction @JvmOverloads constructor(
        var text: CharSequence? = null,
        var textColor: Int? = null,
        var clickListener: ButtonClickListener? = null,
        var textAppearance: Int? = null
    )

    /**
     * @param buttonAction set text for null hide
     * @return true for intercepted, false for gone.
     */
    fun interface ButtonClickListener {
        /**
         * bindButton calls this on each click of a bound button and dismisses the dialog only when
         * it returns false, so returning true leaves the dialog showing.
         */
        fun onButtonClick(dialog: ActionDialog, buttonAction: ButtonAction): Boolean
    }

    fun interface ButtonActionListener {
        fun onButtonAction(dialog: ActionDialog, buttonAction: ButtonAction)
    }

    /**
     * These are getters, not stored values, because the base init block reads them before this
     * class's fields are initialized.
     */
    override val containerViewLayoutId: Int
        get() = R.layout.c_dialog_action

    override val customViewContainerId: Int
        get() = R.id.customViewContainer

    /**
     * Runs inside the base constructor, before this class's property initializers, so
     * positiveAction, negativeAction and neutralAction are not yet initialized here; calling a
     * setter or bindButton from this method would reach them too early.
     */
    override fun initViews() {
        super.initViews()
        negativeButton = requireViewById(R.id.actionNegative)
        positiveButton = requireViewById(R.id.actionPositive)
        neutralButton = requireViewById(R.id.actionNeutral)
    }

    /**
     * Stores the style on negativeAction before rebinding, so later rebinds by the other negative
     * setters keep it; only applyTheme calls this.
     */
    private fun applyNegativeStyle(style: Int): ActionDialog {
        negativeAction.textAppearance = style
        bindButton(negativeAction, negativeButton)
        return this
    }

    fun setNegativeText(text: CharSequence?): ActionDialog {
        negativeAction.text = text
        bindButton(negativeAction, negativeButton)
        return this
    }

    fun setNegativeTextColor(@ColorInt color: Int): ActionDialog {
        negativeAction.textColor = color
        bindButton(negativeAction, negativeButton)
        return this
    }

    /**
     * context.getText returns a CharSequence, so styled text in the resource is kept.
     */
    fun setNegativeTextRes(@StringRes textId: Int): ActionDialog {
        setNegativeText(context.getText(textId))
        return this
    }

    fun applyNegativeAction(buttonAction: ButtonAction): ActionDialog {
        bindButton(buttonAction, negativeButton)
        return this
    }

    fun setNeutralText(text: CharSequence?): ActionDialog {
        neutralAction.text = text
        bindButton(neutralAction, neutralButton)
        return this
    }

    fun setNeutralTextColor(@ColorInt color: Int): ActionDialog {
        neutralAction.textColor = color
        bindButton(neutralAction, neutralButton)
        return this
    }

    fun setNeutralTextRes(@StringRes textId: Int): ActionDialog {
        setNeutralText(context.getText(textId))
        return this
    }

    fun applyNeutralAction(buttonAction: ButtonAction): ActionDialog {
        bindButton(buttonAction, neutralButton)
        return this
    }

    private fun applyNeutralStyle(style: Int): ActionDialog {
        neutralAction.textAppearance = style
        bindButton(neutralAction, neutralButton)
        return this
    }

    fun setPositiveText(text: CharSequence?): ActionDialog {
        positiveAction.text = text
        bindButton(positiveAction, positiveButton)
        return this
    }

    fun setPositiveTextColor(@ColorInt color: Int): ActionDialog {
        positiveAction.textColor = color
        bindButton(positiveAction, positiveButton)
        return this
    }

    fun setPositiveTextRes(@StringRes textId: Int): ActionDialog {
        setPositiveText(context.getText(textId))
        return this
    }

    fun applyPositiveAction(buttonAction: ButtonAction): ActionDialog {
        bindButton(buttonAction, positiveButton)
        return this
    }

    private fun applyPositiveStyle(style: Int): ActionDialog {
        positiveAction.textAppearance = style
        bindButton(positiveAction, positiveButton)
        return this
    }

    /**
     * bind button into dialog
     * @param buttonAction a null text leads to not show
     */
    private fun bindButton(buttonAction: ButtonAction, view: TextView) {
        // A null text hides the button with GONE, so it takes no space in the action row; color,
        // style and listener stay on the action for a later rebind.
        if (buttonAction.text == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = buttonAction.text
            // The style is applied before the explicit color, so a textColor on the action
            // overrides any color the style sets.
            buttonAction.textAppearance?.let { view.setTextAppearance(context, it) }
            buttonAction.textColor?.let { view.setTextColor(it) }
            // Setting the listener replaces the earlier one, so the repeated rebinds done by the
            // setters leave exactly one click handler.
            view.setOnClickListener {
                // With no listener the click dismisses the dialog; a listener returning false also
                // dismisses it, and one returning true keeps it open.
                var isDefaultAction = true
                buttonAction.clickListener?.let { listener ->
                    isDefaultAction = !listener.onButtonClick(this, buttonAction)
                }
                if (isDefaultAction) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Order matters: applyBuilder sets the base options first, the buttons are bound, and
     * applyTheme runs last so its styles go onto the builder's actions stored just below.
     */
    open fun apply(builder: ButtonDialogBuilder<*, *>) {
        applyBuilder(builder)
        bindButton(builder.neutralButton, neutralButton)
        bindButton(builder.positiveButton, positiveButton)
        bindButton(builder.negativeButton, negativeButton)
        // From here on, the setters and applyTheme work on the builder's own ButtonAction objects,
        // so applyTheme writes textAppearance into them.
        negativeAction = builder.negativeButton
        positiveAction = builder.positiveButton
        neutralAction = builder.neutralButton
        applyTheme(builder.theme)
    }

    /**
     * Current text, color, style and listener of the positive button; each positive setter edits
     * this object and rebinds it.
     */
    var positiveAction: ButtonAction = ButtonAction()

    var negativeAction: ButtonAction = ButtonAction()

    var neutralAction: ButtonAction = ButtonAction()

    /**
     * @param theme 1 for dark mode, anything else for the default look
     */
    fun applyTheme(theme: Int): ActionDialog {
        // Only 1 selects dark mode; setDarkMode(false) stores 0, which takes the default branch.
        // Both branches need actionDivider, customDialogLayout and actionContainer in the layout,
        // because requireViewById throws when a view is missing.
        val buttons = arrayOf(positiveButton, neutralButton, negativeButton)
        if (theme == 1) {
            val style = R.style.CButton_DialogAction_DarkModel
            // The private helpers store the style on each ButtonAction and rebind it. Since the
            // style goes on before textColor, a color set earlier is kept.
            applyPositiveStyle(style)
            applyNegativeStyle(style)
            applyNeutralStyle(style)

            buttons.forEach {
                it.setBackgroundResource(R.drawable.c_bg_dialog_action_darkmodel)
            }
            requireViewById<View>(R.id.actionDivider).setBackgroundResource(R.color.c_divider_alpha)
            requireViewById<ViewGroup>(R.id.customDialogLayout)
                    .setBackgroundResource(R.color.c_dark)

            val container = requireViewById<LinearLayout>(R.id.actionContainer)
            container.dividerDrawable = context.resources.getDrawable(R.drawable.c_bg_dialog_divider_darkmodel)
        } else {
            val style = R.style.CButton_DialogAction
            applyPositiveStyle(style)
            applyNegativeStyle(style)
            applyNeutralStyle(style)

            buttons.forEach {
                it.setBackgroundResource(R.drawable.c_bg_dialog_action)
            }
            requireViewById<View>(R.id.actionDivider).setBackgroundResource(R.color.c_divider)
            requireViewById<ViewGroup>(R.id.customDialogLayout)
                    .setBackgroundResource(R.color.c_white)

            val container = requireViewById<LinearLayout>(R.id.actionContainer)
            container.dividerDrawable = context.resources.getDrawable(R.drawable.c_bg_dialog_divider)
        }
        return this
    }

    class ActionDialogBuilder(context: Context) : ButtonDialogBuilder<ActionDialog, ActionDialogBuilder>(context) {

        /**
         * Constructing the dialog already runs initViews, so the button views exist before apply
         * binds the builder's actions.
         */
        override fun create(): ActionDialog {
            return ActionDialog(context).apply {
                apply(this@ActionDialogBuilder)
            }
        }
    }
}
