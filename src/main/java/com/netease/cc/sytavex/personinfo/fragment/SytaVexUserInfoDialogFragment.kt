/*
 * Hosts the in-room floating user card, a bottom dialog whose content comes from four injected
 * controllers. On view creation the dim is turned off and a waiting dialog is shown.
 * hideWaitingDialog later dismisses it, shows the card layout with a slide-up animation and sets
 * the dim to 0.6. That happens when a caller passes false after both the normal-info and game-info
 * controllers report loaded, or when it is forced by the 3000 ms timeout or by view destruction.
 * The user uid travels in the arguments and is read in onAttach.
 */
package com.netease.cc.sytavex.personinfo.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.ui.common.AppContext2
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.common.ui.UiTools
import com.netease.cc.cui.dialog.CWaitingDialog
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.personinfo.controller.GameInfoController
import com.netease.cc.sytavex.personinfo.controller.UserIMFollowController
import com.netease.cc.sytavex.personinfo.controller.UserNormalInfoController
import com.netease.cc.sytavex.personinfo.controller.UserOperateController
import com.netease.cc.user.model.OpenUserCardModel
import sytavex.databinding.FragmentSytaVexUserInfoCardBinding
import handler.MainHandler
import ui.immersion.ImmersionHelper
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import profilestats.ProfileReporter

/**
 * 房间内浮动卡片
 */
class SytaVexUserInfoDialogFragment : ViHostDialogFragment<FragmentSytaVexUserInfoCardBinding>() {

    companion object {
        private const val USER_UID_KEY = "user_uid"

        @JvmStatic
        fun newInstance(openUserCardModel: OpenUserCardModel): SytaVexUserInfoDialogFragment {
            return SytaVexUserInfoDialogFragment().apply {
                arguments = Bundle().apply { putInt(USER_UID_KEY, openUserCardModel.userUid) }
            }
        }
    }

    @Inject
    internal lateinit var userNormalInfoController: UserNormalInfoController

    @Inject
    internal lateinit var userOperateController: UserOperateController

    @Inject
    internal lateinit var userIMFollowController: UserIMFollowController

    @Inject
    internal lateinit var gameInfoController: GameInfoController

    private var waitingDialog: CWaitingDialog? = null

    /**
     * Used only for the forced timeout; its callbacks are cleared on every reveal and in
     * onDestroyView, so the timer does not fire after that.
     */
    private var handler = MainHandler()

    /**
     * Stays -1 until onAttach reads the arguments; Bundle.getInt gives 0 if the key is absent.
     */
    var userUid = -1

    private fun setDialogDim(hasDim: Boolean) {
        dialog?.window?.setDimAmount(if (hasDim) 0.6f else 0f)
    }

    private fun showWaitingDialog() {
        // Dismisses any earlier waiting dialog first so the field holds one at a time; on the
        // first call waitingDialog is null and this does nothing.
        hideWaitingDialog(true)
        activity?.let {
            waitingDialog = CWaitingDialog.Builder(it)
                .withBackgroundDarker(false)
                .build()
                .apply { show() }
        }
    }

    /**
     * 关闭加载等待的进度动画
     */
    fun hideWaitingDialog(isDestroy: Boolean) {
        waitingDialog?.let { waitingDialog ->
            if (isDestroy || userNormalInfoController.dataLoaded && gameInfoController.isLoaded()) {
                handler.removeCallbacksAndMessages(null)
                UiTools.dismissWaitingDialog(waitingDialog)
                UiTools.setViewVisibility(binding.linearLayout, View.VISIBLE)

                // Clearing first restarts the slide-up animation rather than letting a running one
                // continue.
                binding.linearLayout.clearAnimation()
                val anim = AnimationUtils.loadAnimation(AppContext2.getContext(),
                    R.anim.trans_pop_login_up)
                binding.linearLayout.startAnimation(anim)

                setDialogDim(true)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_team_audio_user_info_card

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            userUid = it.getInt(USER_UID_KEY)
            // Exposure is reported on each attach that has arguments, re-attaches included.
            ProfileReporter.INSTANCE.reportCardExposure(userUid)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = DialogHelper.Builder()
        .setActivity(activity)
        .setCustomDialog()
        .setStyle(R.style.SytaVexUserDialog)
        .setGravity(Gravity.BOTTOM)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        hideWaitingDialog(true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(R.drawable.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionHelper.setFragmentLightStatusBar(this, false)
        setDialogDim(false)
        showWaitingDialog()
        // Upper bound on the wait: after 3000 ms the card is revealed even if the data never
        // loaded.
        handler.postDelayed({ hideWaitingDialog(true) }, 3000)
    }
}
