/*
 * Shows a bottom sheet asking the user to confirm kicking one user from the current channel. The
 * user's avatar and nickname come from a Serializable model in the arguments. The companion show()
 * attaches it to the room interaction host's child fragment manager and shows nothing if no host
 * is available. On confirm, a single TCP request names the current channel and this uid, while a
 * uid of zero or less only closes the dialog.
 */
package com.netease.cc.sytavex.personinfo.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.common.DebouncedOnClickListener
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.imageloader.ImageLoader
import com.netease.cc.rx.BaseRxDialogFragment
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.sytavex.R
import com.netease.cc.user.model.UserCardInfoModel
import sytavex.databinding.SytaVexTiRoomBinding
import dialog.DialogHelper as DialogManager
import org.json.JSONArray
import org.json.JSONException
import interaction.RoomInteractionHolder

class TiRoomDialogFragment : BaseRxDialogFragment() {

    companion object {

        private const val USER_MODEL_KEY = "user_model"

        /**
         * 显示踢人抽屉
         */
        fun show(userModel: UserCardInfoModel) {
            val fragment = TiRoomDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(USER_MODEL_KEY, userModel)
            fragment.arguments = bundle
            RoomInteractionHolder.getInstance().getRoomInteraction()?.fragment?.let { host ->
                DialogManager.show(host.activity, host.childFragmentManager, fragment)
            }
        }
    }

    private lateinit var viewBinding: SytaVexTiRoomBinding
    /**
     * Set once from the arguments in onViewCreated and used for the rest of the view's life.
     */
    private var userModel: UserCardInfoModel? = null
    /**
     * Builds the request with the channel id read at send time, a one-element uids array,
     * limit_time 1 and a fixed from tag. A JSONException while filling it is logged and returns
     * before sending, so no partly built request goes out.
     */
    private fun requestKickUser(uid:Int) {
        val jsonData: JsonData = JsonData.obtain()
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId())
            jsonData.mJsonData.put("uids",JSONArray().put(uid))
            jsonData.mJsonData.put("reason", "")
            jsonData.mJsonData.put("limit_time", 1)
            jsonData.mJsonData.put("from", "sytavex")
        } catch (e: JSONException) {
            Logger.error("ChangeChannelDialogFragment", "reqKickUserOut", e)
            return
        }
        TCPClient.getInstance().send(
            512,
            33,
            512, 33,
            jsonData, true, true
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = DialogHelper.Builder()
        .setActivity(activity)
        .setCustomDialog()
        .setStyle(R.style.SytaVexRoomBottomDialog)
        .setGravity(Gravity.BOTTOM)
        .create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is lateinit and assigned here, so onViewCreated relies on onCreateView
        // having run first, which the fragment lifecycle ensures.
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_layout_ti_room,
            container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            val model = bundle.getSerializable(USER_MODEL_KEY) as UserCardInfoModel
            userModel =  model
            ImageLoader.loadPath(model.purl).into(viewBinding.userIconIv)
            viewBinding.userNickTv.text = model.nickname
            viewBinding.closeIv.setOnClickListener {
                onCloseClicked()
            }
            viewBinding.channelAgreeTv.setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(view: View?) {
                    // A uid of 0 or less sends nothing and closes the dialog instead.
                    if (model.uid<=0){
                        this@TiRoomDialogFragment.dismissAllowingStateLoss()
                        return
                    }
                    this@TiRoomDialogFragment.requestKickUser(model.uid)
                }

            })
            viewBinding.closeIv.setOnClickListener {
                onDismissClicked()
            }
        }
    }

    private fun onCloseClicked() {
        this.dismissAllowingStateLoss()
    }

    private fun onDismissClicked() {
        this.dismissAllowingStateLoss()
    }
}
