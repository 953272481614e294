/*
 * Puts a click handler on leftImage once the message page binding exists. The handler opens a
 * dialog taken from a service, then reports a click statistic.
 */
package com.netease.cc.main.messagetab

import android.view.View
import app.binding.FragmentMessagePageBinding
import app.component.ServiceRegistry
import app.services.IxtaRiaService2
import app.stats2.ClickEventJsonBuilder
import com.netease.cc.arch.ViController
import dialog.DialogHelper
import javax.inject.Inject

class MessageHeadController @Inject constructor(host: TabMessageFragment) : ViController<FragmentMessagePageBinding, TabMessageFragment>(host) {

    override fun onBindingCreated(binding: FragmentMessagePageBinding) {
        // The listener is attached here because leftImage exists only after the host has built its
        // binding.
        binding.leftImage.setOnClickListener { onHeadClick(it) }
    }

    /**
     * The dialog opens only if IxtaRiaService2 is registered. The click event is sent in either
     * case.
     */
    private fun onHeadClick(v: View) {
        ServiceRegistry.getService(IxtaRiaService2::class.java)?.also {
            // The dialog is shown over the host fragment's activity.
            DialogHelper.show(host.activity, it.createDialogFragment(false, "main"))
        }
        // The chain adds the event id, classification, common info and page log before send.
        ClickEventJsonBuilder.newBuilder()
                .setEventId("clk_new_10_2_26")
                .addEventClassify("IM", "IM顶部", "其他点击")
                .addCommonInfo()
                .addLogFromPage("N4593", "406560")
                .send()
    }

}
