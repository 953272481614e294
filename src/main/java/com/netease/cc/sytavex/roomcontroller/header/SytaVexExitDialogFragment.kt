/*
 * Shows a vertical dialog anchored to the top of the screen, 220dp high, with two actions:
 * show-float and exit-room. Callers set the two click listeners before showing it. onViewCreated
 * wires the inflated layout's two views to private handlers. Each handler forwards the click to
 * its listener, if one is set, and then always dismisses the dialog. Dismissal uses the
 * state-loss-allowing variant, so a click that arrives after the host has saved its state does not
 * throw.
 */
package com.netease.cc.sytavex.roomcontroller.header

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.sytavex.R
import app.ui.common.DensityUtil

class SytaVexExitDialogFragment : BaseDialogFragment() {

    /**
     * The listeners live only in fields and not in arguments, so a fragment the system recreates
     * has both null. Clicks then just dismiss.
     */
    private var showFloatListener: View.OnClickListener? = null
    private var exitRoomListener: View.OnClickListener? = null

    private fun onShowFloatClicked(v: View) {
        showFloatListener?.onClick(v)
        dismissAllowingStateLoss()
    }

    private fun onExitRoomClicked(v: View) {
        exitRoomListener?.onClick(v)
        dismissAllowingStateLoss()
    }

    fun setExitRoomListener(exitRoomListener: View.OnClickListener) {
        this.exitRoomListener = exitRoomListener
    }

    fun setShowFloatListener(showFloatListener: View.OnClickListener) {
        this.showFloatListener = showFloatListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder()
                .setOrientation(LinearLayout.VERTICAL)
                .setActivity(activity)
                .setGravity(Gravity.TOP)
                .setHeight(DensityUtil.dpIntToPx(220))
                .setStyle(R.style.VerticalScreenDialogStyle2)
                .setCustomDialog()
                .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root's own layout params are not applied; the size comes
        // from the dialog built in onCreateDialog.
        return inflater.inflate(R.layout.dialog_team_audio_exit, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout lacks either id.
        view.findViewById<View>(R.id.iv_show_float)!!.setOnClickListener { onShowFloatClicked(it) }
        view.findViewById<View>(R.id.iv_exit_room)!!.setOnClickListener { onExitRoomClicked(it) }
    }
}
