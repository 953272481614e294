/*
 * Adapts a ButtonActionListener to a ButtonAction's click listener.
 */
package dialog

import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.ActionDialog.ButtonAction
import com.netease.cc.cui.dialog.ActionDialog.ButtonActionListener
import com.netease.cc.cui.dialog.ActionDialog.ButtonClickListener

private val DIALOG_COLOR: Int = -16739333

fun ButtonAction.attachListener(l: ButtonActionListener?) {
    applyListener(l)
}

private fun ButtonAction.applyListener(listener: ButtonActionListener?) {
    // A null listener clears the click listener. Any other listener is wrapped so it is called on
    // each button click.
    this.clickListener = if (listener != null) object : ButtonClickListener {
        override fun onButtonClick(dialog: ActionDialog, buttonAction: ButtonAction): Boolean {
            listener.onButtonAction(dialog, buttonAction)
            // The click always reports false, whatever the wrapped listener does.
            return false
        }
    } else null
}
