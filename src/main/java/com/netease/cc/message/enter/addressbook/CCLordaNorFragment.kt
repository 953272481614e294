/*
 * Shows a centered dialog as wide as the screen and as tall as its parent, with a top bar whose
 * second text is a fixed string and whose first image closes it. The fragment subscribes to the
 * event bus from onViewCreated to onDestroyView, and a logout event in that span also closes it.
 * Its list content is bound by the injected CCLordaNorController, whose onBindingCreated passes
 * this layout's refresh list and empty view to a LordaNorViewModel.
 */
package com.netease.cc.message.enter.addressbook

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.message.binding.FragmentCcLordanorBinding
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.message.R
import com.netease.cc.message.enter.controller.CCLordaNorController
import com.netease.cc.utils.DeviceInfo
import rom.RomChecker
import app.util6.ResHelper
import ui.immersion.ImmersionHelper
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CCLordaNorFragment : ViHostDialogFragment<FragmentCcLordanorBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): CCLordaNorFragment {
            return CCLordaNorFragment()
        }
    }

    /**
     * Filled by injection; its controller's onBindingCreated binds the dialog's refresh list and
     * empty view to the view model.
     */
    @Inject
    lateinit var ccLordaNorController: CCLordaNorController

    override fun getLayoutId(): Int {
        return R.layout.fragment_cc_lordanor
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder()
            .setActivity(activity).setOrientation(1)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setWidth(DeviceInfo.getScreenWidth())
            .setStyle(R.style.ContactsDialogStyle)
            .setGravity(Gravity.CENTER)
            .setCustomDialog().create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so the subscription lives only as long as
        // the view and a rebuilt view registers again.
        EventBusRegisterUtil.unregister(this)
    }

    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Delivered on the main thread because dismissing a dialog must run there; allowing state loss
     * lets it close even after the host state has been saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent?) {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegisterUtil.register(this)
        ImmersionHelper.setDialogLightStatusBar(dialog, true)
        RomChecker.fitStatusBar(binding.contentLayout)
        RomChecker.setStatusBarColor(this, ResHelper.getColor2(R.color.main_top_bar))
        // The title text and close listener are set here rather than in the layout, once the
        // binding exists.
        binding.commonTop.textSecond.text = ResHelper.getString4(R.string.txt_cc_lordanor)
        binding.commonTop.imageFirst.setOnClickListener {
            dismissOnClick(it)
        }
    }
}
