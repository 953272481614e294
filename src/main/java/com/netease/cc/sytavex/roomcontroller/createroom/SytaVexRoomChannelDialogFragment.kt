/*
 * A bottom dialog for choosing a room channel. Its room, channel and top-channel ids arrive as
 * Bundle arguments under the companion's keys. It can be opened with explicit ids after creating a
 * room, or through showChannelList using the current ChannelDataController values plus a
 * change-channel flag. The injected list controller presents the content, and the fragment itself
 * only sets up the window and the close button.
 */
package com.netease.cc.sytavex.roomcontroller.createroom

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.ui.DialogHelper as CustomDialog
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.sytavex.R
import com.netease.cc.utils.DeviceInfo
import sytavex.databinding.DialogSytaVexRoomChannelBinding
import dialog.DialogHelper
import ui.intToPx
import javax.inject.Inject
import interaction.RoomInteractionHolder

/**
 * 选择房间频道
 */
class SytaVexRoomChannelDialogFragment : ViHostDialogFragment<DialogSytaVexRoomChannelBinding>() {

    /**
     * The fragment never reads this field; injection builds the controller against this fragment.
     */
    @Inject
    lateinit var sytaVexChannelListViController : SytaVexChannelListViController

    companion object {
        const val ROOM_ID_KEY = "room_id"
        const val CHANNEL_ID_KEY = "channel_id"
        const val TOP_CHANNEL_ID_KEY = "top_channel_id"
        const val CHANGE_CHANNEL_KEY = "change_channel"
        /**
         * Unlike showChannelList, this puts no CHANGE_CHANNEL_KEY entry in the arguments.
         */
        fun newInstance(roomId : Int, channelId : Int, topChannelId : Int): SytaVexRoomChannelDialogFragment {
            val fragment = SytaVexRoomChannelDialogFragment()
            val bundle = Bundle()
            bundle.putInt(ROOM_ID_KEY,roomId)
            bundle.putInt(CHANNEL_ID_KEY,channelId)
            bundle.putInt(TOP_CHANNEL_ID_KEY,topChannelId)
            fragment.arguments = bundle
            return fragment
        }
        fun show() {
            showChannelList(false)
        }
        /**
         * Shown only when RoomInteractionHolder currently has an interaction with a fragment.
         * Otherwise the dialog is built and then silently dropped.
         */
        fun showChannelList(isChangeChannel: Boolean) {
            val bundle = Bundle()
            bundle.putInt(ROOM_ID_KEY,ChannelDataController.getInstance().roomId)
            bundle.putInt(CHANNEL_ID_KEY,ChannelDataController.getInstance().channelId)
            bundle.putInt(TOP_CHANNEL_ID_KEY,ChannelDataController.getInstance().topChannelId)
            bundle.putBoolean(CHANGE_CHANNEL_KEY,isChangeChannel)
            val fragment = SytaVexRoomChannelDialogFragment()
            fragment.arguments = bundle
            RoomInteractionHolder.getInstance().getInteraction().let {
                var fragment1 = it?.fragment
                fragment1?.let { f->
                    DialogHelper.show(f.activity,f.childFragmentManager,fragment)
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_team_audio_room_channel
    }

    /**
     * A full-width, 500-pixel-converted, bottom-gravity dialog locked to portrait with the
     * fullscreen UI flag. The navigation bar inset follows whether the device reports a status
     * bar.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val flag = DeviceInfo.hasStatusBar(activity)
        return CustomDialog.Builder()
            .setActivity(activity)
            .setOrientation(Configuration.ORIENTATION_PORTRAIT)
            .setHeight(500.intToPx())
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setNavigationBarInset(flag)
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
            .setGravity(Gravity.BOTTOM)
            .setCustomDialog()
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the create dialog, closing here does not touch the keyboard.
        binding.closeButton.setOnClickListener{
            dismissAllowingStateLoss()
        }

    }

}
