/*
 * Hosts GiftDiyPanelFragment inside a non-cancelable dialog, passing the dialog's own arguments on
 * to the panel. onCreateDialog builds a SafeDialog, sets the status bar tone from the chat dark
 * setting, and installs this fragment as the key listener. onCreateView inflates the layout and
 * attaches the panel at most once per instance. Releasing the back key resumes the gift manager
 * through GiftShelfController when that controller is available.
 */
package com.netease.cc.gift.diy

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.gift.controller.GiftShelfController
import com.netease.cc.rx.BaseRxDialogFragment
import com.netease.cc.roomdata.ChannelDataController
import ui.immersion.ImmersionHelper
import app.dialog2.SafeDialog

class GiftDiyDialog: BaseRxDialogFragment(), DialogInterface.OnKeyListener {

    companion object {

        fun newInstance(bundle: Bundle?): GiftDiyDialog {
            val frag = GiftDiyDialog()
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Stays null until the first attach and then guards against adding the panel a second time.
     */
    private var panelFragment: GiftDiyPanelFragment? = null

    private fun attachPanelFragment() {
        if (panelFragment == null) {
            panelFragment = GiftDiyPanelFragment.newInstance(arguments)
            // commitAllowingStateLoss lets the transaction run even after state is saved,
            // accepting that it may be lost on restore.
            childFragmentManager.beginTransaction().replace(R.id.gift_diy_panel_container, panelFragment!!)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.run {
            val dialog = SafeDialog(this, R.style.GiftDiyDialogTheme)
            dialog.setOnKeyListener(this@GiftDiyDialog)

            // Not cancelable, so back and outside touches do not dismiss the dialog on their own;
            // onKey handles back instead.
            isCancelable = false
            // The status bar is made light only when the chat is not in dark mode.
            ImmersionHelper.setDialogLightStatusBar(dialog, !ChannelDataController.getCydeLia().isChatDark)
            return dialog
        }
        // Reached only when no activity is attached, falling back to the default dialog.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_gift_diy, container, false)
        attachPanelFragment()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Releasing the back key hands control back to the gift shelf controller
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Key-down and every other key return false. Back-up is consumed only when the controller
        // is found.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            RoomController.getController(GiftShelfController::class.java)?.run {
                resumeGiftManager()
                true
            } ?: false
        } else {
            false
        }
    }
}
