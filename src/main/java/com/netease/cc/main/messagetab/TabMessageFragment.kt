/*
 * Message tab page. It gets MessageHeadController injected with this fragment as its host. On view
 * creation it embeds an anchor fragment supplied by IxtaRiaService2 under container_message_enter,
 * then sets the divider's height to the status bar height. Each time the tab becomes visible while
 * UserConfig.isTcpLogin is false, it asks AccountManager to show a login fragment.
 */
package com.netease.cc.main.messagetab

import android.os.Bundle
import android.view.View
import app.binding.FragmentMessagePageBinding
import app.component.ServiceRegistry
import app.services.AccountManager
import app.services.IxtaRiaService2
import app.ui.common.AppContext2
import app.ui.common.DensityUtil
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.config.UserConfig
import com.netease.cc.main.R
import javax.inject.Inject

class TabMessageFragment : ViHostDialogFragment<FragmentMessagePageBinding>() {

    @Inject
    lateinit var messageHeadController: MessageHeadController

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_page
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change to visible is checked, so hiding the tab never prompts for login.
        if (!hidden) {
            if (!UserConfig.isTcpLogin()) {
                showLoginFragment()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when IxtaRiaService2 is registered; otherwise the container stays empty.
        // commitNow attaches the anchor fragment synchronously, and the state-loss variant
        // tolerates a saved host state.
        ServiceRegistry.getService(IxtaRiaService2::class.java)?.also {
            childFragmentManager.beginTransaction()
                    .replace(
                            R.id.container_message_enter,
                            it.getAnchorFragment(true),
                            TAG
                    ).commitNowAllowingStateLoss()
        }
        applyStatusBarHeight()
    }


    private fun applyStatusBarHeight() {
        val dividerLp = binding.divider.layoutParams
        // The divider's height is set to the status bar height of the application context.
        dividerLp.height = DensityUtil.getStatusBarHeight(AppContext2.getApplication())
        // Reassigning layoutParams after changing the height makes the view apply the new size.
        binding.divider.layoutParams = dividerLp
    }

    private fun showLoginFragment() {
        // Does nothing if AccountManager is not registered. The two empty strings are passed on
        // unchanged.
        ServiceRegistry.getService(AccountManager::class.java)
                ?.showRoomLoginFragment(activity, "", "")

    }

    companion object {
        /**
         * Tag under which the anchor fragment is added to childFragmentManager.
         */
        private const val TAG = "MessageEnterFragment"
    }

}
