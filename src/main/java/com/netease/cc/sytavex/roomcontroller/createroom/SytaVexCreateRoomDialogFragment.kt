/*
 * Hosts the room-creation dialog: it builds the dialog window, and it wires the close controls and
 * keyboard around the title field. The injected controller handles the create button itself. Both
 * dismiss paths hide the keyboard before closing. The keyboard is shown once the title field has
 * been laid out.
 */
package com.netease.cc.sytavex.roomcontroller.createroom

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.ui.CommonDialogs
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.sytavex.R
import com.netease.cc.util.SoftKeyboardWatcher
import com.netease.cc.utils.DeviceInfo
import sytavex.databinding.DialogSytaVexCreateRoomBinding
import ui.immersion.ImmersionHelper
import javax.inject.Inject
import app.dialog2.SafeDialog

class SytaVexCreateRoomDialogFragment : ViHostDialogFragment<DialogSytaVexCreateRoomBinding>() {

    /**
     * The fragment never reads this field; injecting it is what constructs the controller with
     * this fragment as its host.
     */
    @Inject
    lateinit var sytaVexCreateRoomBinding : SytaVexCreateRoomViController

    override fun getLayoutId(): Int {
        return R.layout.dialog_team_audio_create_room
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Portrait and landscape get different dialog styles, chosen by the current orientation of
        // the hosting activity.
        val theme = if (!DeviceInfo.isLandscapeOrientation2(activity)) R.style.TransparentShareDialog else R.style.ActLandscapeDialog
        val dialog = SafeDialog(getActivity()!!, theme)
        // The light-status-bar setting is the inverse of the channel's dark-chat flag.
        ImmersionHelper.setDialogLightStatusBar(dialog, !ChannelDataController.getCydeLia().isChatDark)
        dialog.setCanceledOnTouchOutside(true)
        // -1 marks "leave system UI alone"; only devices reported as having no status bar get the
        // fullscreen flag.
        val flag = if (!DeviceInfo.hasStatusBar(getActivity())) View.SYSTEM_UI_FLAG_FULLSCREEN else -1
        if (flag != -1) {
            CommonDialogs.setSystemUiVisibility(dialog, flag)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeView.setOnClickListener {
            // The keyboard is hidden from the title field first, so it does not stay open after
            // the dialog goes away.
            SoftKeyboardWatcher.hideKeyboardFromView(binding.titleEdit)
            dismissAllowingStateLoss()
        }

        binding.transparentArea.setOnClickListener{
            SoftKeyboardWatcher.hideKeyboardFromView(binding.titleEdit)
            dismissAllowingStateLoss()
        }

        // Posting defers the call until the field is attached and laid out, since asking for the
        // keyboard earlier may have no effect.
        binding.titleEdit.post { SoftKeyboardWatcher.showKeyboardFromView(binding.titleEdit) }

    }

}
