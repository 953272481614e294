/*
 * Shows a bottom sheet of actions for one seat. show puts the seat number into the arguments and
 * attaches the dialog to the room interaction's fragment. onViewCreated reads the number back,
 * labels the sheet, and shows one of two button groups depending on whether the seat is empty and
 * locked. Each button handler rejects numbers below 1, sends its request through the seat helpers,
 * and then closes the sheet. seatNumber is the only state shared between setup and the handlers,
 * so the handlers depend on onViewCreated having set it first.
 */
package com.netease.cc.sytavex.roomcontroller.seatmic.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.ui.DialogHelper as CommonDialog
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicHelper
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper
import com.netease.cc.sytavex.roomcontroller.viewer.dialog.SytaVexInviteMicDialog
import sytavex.databinding.DialogLayoutSytaVexMicOperateBinding
import dialog.DialogHelper
import profilestats.ProfileReporter
import app.util6.ResHelper
import interaction.RoomInteractionHolder
import app.ui.common.DensityUtil

class SytaVexMicOperateDialog : BaseDialogFragment() {


    companion object {
        /**
         * Argument key that show writes and onViewCreated reads back as the seat number.
         */
        const val ARG_SEQ = "seq"

        /**
         * 展示麦位管理浮层
         *
         * @param seq 麦位号
         */
        fun show(seq: Int) {
            val dialog = SytaVexMicOperateDialog()
            val bundle = Bundle().apply {
                putInt(ARG_SEQ, seq)
            }
            dialog.arguments = bundle
            // The dialog is shown only when a room interaction with a fragment exists; otherwise
            // show returns silently. It is shown through that fragment's child fragment manager.
            val interaction = RoomInteractionHolder.getInstance().getRoomInteraction()
            val fragment = interaction?.fragment
            if (fragment != null) {
                DialogHelper.showDialog(fragment.activity, fragment.childFragmentManager, dialog)
            }
        }

    }

    /** 麦位号 */
    private var seatNumber = -1

    /**
     * Assigned in onCreateView and used from onViewCreated onward; reading it before inflation
     * throws.
     */
    private lateinit var viewBinding: DialogLayoutSytaVexMicOperateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_layout_team_audio_mic_operate,
                container,
                false
            )
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, seatNumber stays -1. The label is not set, every handler returns
        // early, and the lock check below still runs with -1.
        arguments?.let {
            seatNumber = it.getInt(ARG_SEQ)
            viewBinding.run {
                seatNumTv.text = ResHelper.getFormattedString(
                    R.string.team_audio_seat_num, seatNumber
                )
            }
        }

        viewBinding.micOnView.setOnClickListener {
            kickUser()
        }
        viewBinding.micHugView.setOnClickListener {
            onInviteClick()
        }
        viewBinding.micLockView.setOnClickListener {
            onLockClick()
        }

        viewBinding.micUnlockOnseatView.setOnClickListener {
            closeSeat()
        }
        viewBinding.micUnLockView.setOnClickListener {
            onUnlockClick()
        }

        // An empty locked seat shows only close and unlock; any other seat shows only kick, invite
        // and lock. The two groups are never visible together.
        if (SytaVexDataManager.INSTANCE.isEmptySeatLock(seatNumber)) {
            viewBinding.micOnView.visibility = View.GONE
            viewBinding.micHugView.visibility = View.GONE
            viewBinding.micLockView.visibility = View.GONE
            viewBinding.micUnlockOnseatView.visibility = View.VISIBLE
            viewBinding.micUnLockView.visibility = View.VISIBLE
        } else {
            viewBinding.micOnView.visibility = View.VISIBLE
            viewBinding.micHugView.visibility = View.VISIBLE
            viewBinding.micLockView.visibility = View.VISIBLE
            viewBinding.micUnlockOnseatView.visibility = View.GONE
            viewBinding.micUnLockView.visibility = View.GONE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet uses the bottom-dialog style and a fixed height of 228 dp, converted to pixels
        // for the device density.
        val dialog = CommonDialog.Builder().setActivity(activity)
            .setCustomDialog()
            .setStyle(R.style.SytaVexRoomBottomDialog)
            .setHeight(DensityUtil.dpIntToPx(228))
            .create()
        return dialog
    }

    private fun dismissIfAttached() {
        // Dismisses only while the fragment is still active. dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws once the host has saved its state.
        if (DialogHelper.isFragmentActive(this)) {
            dismissAllowingStateLoss()
        }
    }

    private fun onInviteClick() {
        // Seat numbers start at 1. On a lower value the handler returns before reporting or
        // dismissing, so the sheet stays open.
        if (seatNumber < 1) {
            return
        }
        SytaVexInviteMicDialog.show()
        ProfileReporter.INSTANCE.reportRoomAction2()
        dismissIfAttached()
    }

    private fun onLockClick() {
        if (seatNumber < 1) {
            return
        }
        // The same call locks and unlocks: this handler passes 1, and onUnlockClick passes 0.
        SytaVexSeatListTcpHelper.lockSeat(1, seatNumber)
        ProfileReporter.INSTANCE.reportRoomAction1()
        dismissIfAttached()
    }

    private fun kickUser() {
        if (seatNumber < 1) {
            return
        }
        // Sends the kick request, reports the action, and only then dismisses.
        SytaVexSeatMicHelper.kickOffSeat(seatNumber)
        ProfileReporter.INSTANCE.reportRoomAction0()
        dismissIfAttached()
    }

    private fun closeSeat() {
        if (seatNumber < 1) {
            return
        }
        // Unlike kick, invite and lock, this handler and onUnlockClick send no ProfileReporter
        // report.
        SytaVexSeatMicHelper.closeSeatMic(seatNumber)
        dismissIfAttached()
    }

    private fun onUnlockClick() {
        if (seatNumber < 1) {
            return
        }
        SytaVexSeatListTcpHelper.lockSeat(0, seatNumber)
        dismissIfAttached()
    }

}
