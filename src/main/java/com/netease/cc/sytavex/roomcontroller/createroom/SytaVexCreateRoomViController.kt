/*
 * Drives the create-room form inside the dialog's binding. The text watcher toggles the create
 * button's look between blank and non-blank titles. A tap with a non-blank title sends a TCP
 * create request tagged with TAG. On success, the channel-selection dialog opens for the returned
 * channel id; on failure, the server's reason is shown. Pending requests under TAG are cancelled
 * when the host is destroyed.
 */
package com.netease.cc.sytavex.roomcontroller.createroom

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.arch.ViController
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.sytavex.R
import sytavex.databinding.DialogSytaVexCreateRoomBinding
import dialog.DialogHelper
import javax.inject.Inject
import org.json.JSONObject
import app.ui.common.StringUtils

class SytaVexCreateRoomViController @Inject constructor(host: SytaVexCreateRoomDialogFragment) :
    ViController<DialogSytaVexCreateRoomBinding, SytaVexCreateRoomDialogFragment>(host){

    companion object{
        const val TAG = "SytaVexCreateRoomViController"
    }

    override fun onBindingCreated(binding: DialogSytaVexCreateRoomBinding) {
        super.onBindingCreated(binding)
        // Registering with the host lifecycle is what lets onDestroy below run.
        host.lifecycle.addObserver(this)
        binding.titleEdit.addTextChangedListener(InputTextWatcher(binding))
        binding.createButton.setOnClickListener{
            val pName = binding.titleEdit.text.toString()
            // Blank titles send nothing, so the button stays inert even though it is not disabled.
            if(!StringUtils.isBlank(pName)) {
                val pJsonData = JsonData.obtain()
                pJsonData.mJsonData.put("name", pName)
                // The new room is created under the current top channel.
                pJsonData.mJsonData.put("parentId", ChannelDataController.getInstance().topChannelId)
                pJsonData.mJsonData.put("props",JSONObject().apply {
                    put("262170","1")
                })

                // The TAG passed here is the key that onDestroy cancels by, so any response still
                // pending after the host dies is dropped.
                TcpHelper.getInstance().send(TAG, 512, 66, pJsonData, false, false, object : TcpResponseHandler(){
                    override fun onResponse(cmd: String?, seq: Int, result: Int, data: JsonData?) {
                        Logger.info(TAG,"createRoom:$data")
                        data?.let { jsonData ->
                            jsonData.mJsonData?.let {
                                // A result of 0 counts as success; any other value, including a
                                // missing field read as 0 by optInt, is handled accordingly.
                                val result = it.optInt("result")
                                val reason = it.optString("reason")
                                val dataObj = it.optJSONObject("data")
                                if (result == 0) {
                                    binding.titleText.visibility = View.GONE
                                    // If the success reply has no data object, the error text is
                                    // hidden but no follow-up dialog opens.
                                    dataObj?.let {
                                        val cid = it.optInt("cid")
                                        // The channel dialog is given the current room, the new
                                        // cid, and the top channel. It is shown from the host's
                                        // child fragment manager.
                                        DialogHelper.show(host.activity,host.childFragmentManager,SytaVexRoomChannelDialogFragment.newInstance(ChannelDataController.getInstance().roomId,cid,ChannelDataController.getInstance().topChannelId))
                                    }
                                } else {
                                    // On failure, the server's reason replaces the title text,
                                    // which may be empty if the reply has no reason field.
                                    binding.titleText.text = reason
                                    binding.titleText.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks are required by TextWatcher.
     */
    internal class InputTextWatcher(val binding: DialogSytaVexCreateRoomBinding) : TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The field is re-read from the binding rather than from s, so the check always
            // reflects the whole current title.
            if(StringUtils.isBlank(binding.titleEdit.text.toString()))
            {
                binding.createButton.setTextColor(Color.parseColor("#66ffffff"))
                binding.createButton.setBackgroundResource(R.drawable.bg_36p_0069ff_gray_round_corner)
            }
            else
            {
                binding.createButton.setTextColor(Color.parseColor("#ffffff"))
                binding.createButton.setBackgroundResource(R.drawable.bg_36p_0069ff_round_corner)

            }
        }
    }

    /**
     * Runs when the host fragment is destroyed, cancelling every request sent under TAG.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() =
        TcpHelper.getInstance().cancel(TAG)

}
