/*
 * Shows a small bottom-anchored dialog, sized by intToPx(310) by intToPx(155), whose only content
 * is an AudioGuestChatTipsView filled from the AudioVipGuestUserTipsInfo passed in through the
 * arguments. onViewCreated finds the view and sets the dialog flags, then loadTipsInfo binds the
 * info, makes the view visible and starts it with listener. listener has to be assigned before the
 * view is created for the tips view to receive it.
 */
package com.netease.cc.audiohall.controller.viproom

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cc.audiohall.R
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.ui.DialogHelper
import ui.intToPx
import viewutil.ViewVisibilityUtils
import dialog.DialogHelper as DialogUtils
import com.netease.cc.solnenia.controller.viproom.AudioGuestChatTipsView
import com.netease.cc.solnenia.controller.viproom.AudioVipGuestUserTipsInfo
import vip.AudioGuestChatCallback

class AudioVipGuestUserTipsDialog : BaseDialogFragment() {


    private lateinit var tipsView: AudioGuestChatTipsView

    var listener: AudioGuestChatCallback? = null

    companion object UserTipsFactory {
        private const val ARG_KEY = "key_info"

        /**
         * The info is stored as Serializable even when null, so arguments always exist and the
         * sized builder dialog is used.
         */
        fun newInstance(tipsInfo: AudioVipGuestUserTipsInfo?): AudioVipGuestUserTipsDialog {
            val args = Bundle()
            args.putSerializable(ARG_KEY, tipsInfo)
            val fragment = AudioVipGuestUserTipsDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Binding happens before the view is made visible, and the callback passed to show is whatever
     * listener holds at this moment.
     */
    private fun showTipsInfo(tipsInfo: AudioVipGuestUserTipsInfo?) {
        tipsView.bindUserInfo(tipsInfo)
        ViewVisibilityUtils.setVisible(tipsView, true)
        tipsView.show(listener)
    }

    private fun loadTipsInfo() {
        // Without arguments nothing is bound and the tips view keeps its layout state.
        val arg = arguments ?: return
        showTipsInfo(arg.getSerializable(ARG_KEY) as AudioVipGuestUserTipsInfo?)
    }

    private fun bindViews(rootView: View) {
        tipsView = rootView.findViewById(R.id.audio_vip_guest_user_tips_view)
    }

    /**
     * A plain Dialog is only the fallback for a fragment created without arguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (arguments == null) {
            Dialog(activity!!)
        } else DialogHelper.Builder()
            .setActivity(activity)
            .setWidth(intToPx(310))
            .setHeight(intToPx(155))
            .setStyle(DialogHelper.FALLBACK_THEME)
            .setGravity(Gravity.BOTTOM)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.cc_layout_audio_vip_tips_dialog, container, false)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // 控制dialog属性
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)

        loadTipsInfo()
    }

    fun dismissDialog() {
        DialogUtils.dismiss(this)
    }

}
