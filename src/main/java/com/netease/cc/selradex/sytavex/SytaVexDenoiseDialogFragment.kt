/*
 * A bottom-sheet dialog fragment that offers to turn on AI noise reduction for the current
 * channel. The static showDialog shows it on the top activity. The confirm button sends one TCP
 * request with the channel id and an enabled status, then dismisses, while the close and cancel
 * buttons only dismiss. Dismissal allows state loss, so a click after the state is saved still
 * closes the dialog.
 */
package com.netease.cc.selradex.sytavex

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.selradex.R
import app.selradex.databinding.DialogSytaVexDenoiseSettingBinding
import dialog.DialogHelper as DialogFragmentHelper
import org.json.JSONException
import app.ui.common.AppContext2
import app.ui.common.DensityUtil

class SytaVexDenoiseDialogFragment : BaseBindingDialogFragment<DialogSytaVexDenoiseSettingBinding>(R.layout.dialog_team_audio_denoise_setting) {

    companion object {
        const val LOG_TAG: String = "SytaVexDenoiseDialogFragment"

        @JvmStatic
        fun showDialog() {
            val dialogFragment = SytaVexDenoiseDialogFragment()
            // The top activity is cast to FragmentActivity because the dialog helper shows
            // fragments through it.
            val topActivity = AppContext2.getTopActivity() as FragmentActivity
            DialogFragmentHelper.show(topActivity, dialogFragment)
        }
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(v: View) {
        sendDenoiseRequest()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Builds a JSON body with the channel id and ai_noise_reduction_status 1, then sends it on sid
     * 60, cid 50. If the JSON cannot be built, the error is logged and nothing is sent.
     */
    fun sendDenoiseRequest() {
        val jsonData = JsonData.obtain()
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId())
            jsonData.mJsonData.put("ai_noise_reduction_status", 1)
        } catch (e: JSONException) {
            Logger.error(LOG_TAG, "reqChangeDenoise", e)
            return
        }
        TCPClient.getInstance()
            .send(60, 50, jsonData, true, true)
    }

    /**
     * The dialog is 400 dp tall, anchored to the bottom and uses the transparent bottom style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder()
            .setActivity(getActivity())
            .setCustomDialog()
            .setStyle(R.style.TransparentBottomDialog)
            .setHeight(DensityUtil.dpIntToPx(400))
            .setGravity(Gravity.BOTTOM)
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the confirm button sends the request; both other buttons only dismiss.
        binding.ivClose.setOnClickListener { v -> onCloseClick(v) }
        binding.btnOpen.setOnClickListener { v -> onConfirmClick(v) }
        binding.btnCancel.setOnClickListener { v -> onCancelClick(v) }
    }

}
