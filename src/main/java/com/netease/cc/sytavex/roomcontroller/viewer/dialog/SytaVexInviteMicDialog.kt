/*
 * Shows a fixed-height bottom dialog listing room users who can be invited to the mic, with a
 * state layout that switches between loading, empty, content and error. The list comes from a view
 * model scoped to this dialog: refreshInvitableUsers passes it the global session user list and
 * the seat list, and its viewers LiveData then drives showInvitees. Refreshes start when the room
 * fragment's seat users change or when a room list event of kind 1 arrives. Invite results from
 * the room's invite view model mark users as invited, and a matching TCP timeout switches the list
 * to its error state.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.activity.live.view.LiveStateLayout
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.TCPTimeoutEvent
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.common.ui.DialogHelper as CommonDialog
import com.netease.cc.rx.BaseRxDialogFragment
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.viewer.model.SytaVexInviteViewerModel
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager
import app.component.ServiceRegistry
import sytavex.databinding.SytaVexInviteDialogBinding
import dialog.DialogHelper
import executor.ThreadUtil
import channel.message.RoomListItem
import sytavex.invite.GameAudioInviteViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import interaction.RoomInteractionHolder
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import app.sytavex.viewer.SytaVexInviteViewerAdapter
import app.sydarix.GameAudioViewerListViewModel

/**
 * 支招上麦
 */
class SytaVexInviteMicDialog : BaseRxDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before the view is inflated throws.
     */
    private lateinit var viewBinding: SytaVexInviteDialogBinding

    /**
     * Stays null until onViewCreated, so refreshes and invite marks that arrive earlier do
     * nothing.
     */
    private var inviteViewModel: GameAudioViewerListViewModel? = null
    private var inviteAdapter: SytaVexInviteViewerAdapter? = null
    private var stateView: LiveStateLayout? = null

    companion object {
        /**
         * The dialog is shown through the room fragment's child fragment manager. With no room
         * interaction or fragment, it is built but never shown.
         */
        fun show() {
            val dialog = SytaVexInviteMicDialog()
            val fragment = RoomInteractionHolder.getInstance().getRoomInteraction()?.fragment
            fragment?.let { it1 ->
                DialogHelper.showDialog(it1.activity, it1.childFragmentManager, dialog)
            }
        }
    }

    init {
        // Runs in init, so it happens once per instance and before any lifecycle callback.
        LifeEventBus.bindToLifecycle(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The height is 344 dp, converted to pixels for the current screen density.
        return CommonDialog.Builder()
                .setActivity(activity)
                .setCustomDialog()
                .setStyle(R.style.SytaVexRoomBottomDialog)
                .setHeight(DensityUtil.dpIntToPx(344))
                .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_team_audio_invite_dialog, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this dialog, so the viewer list is dropped along with the dialog, unlike the
        // invite and seat view models taken from the room fragment.
        val viewModel = ViewModelProviders.of(this).get(GameAudioViewerListViewModel::class.java)
        // Each emission is copied into a fresh ArrayList before showInvitees uses it.
        viewModel.viewers.observe(this, Observer { ts -> showInvitees(ArrayList(ts)) })
        inviteViewModel = viewModel

        // The invite and seat view models come from the room fragment, so their state is shared
        // with the room. The seat observer uses this dialog's view as its owner. With no room fragment,
        // invite marks and seat-driven refreshes are never hooked up.
        val fragment = getInteractionFragment()
        fragment?.let {
            ViewModelProviders.of(it).get(GameAudioInviteViewModel::class.java).let { model ->
                model.inviteSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToEnd2())
                        .subscribe { invitedModel ->
                            inviteViewModel?.markInvited(invitedModel.uid)
                        }
                ViewModelProviders.of(it).get(SytaVexViewModel::class.java).let { it2 ->
                    it2.seatUsers.observe(viewLifecycleOwner, Observer {
                        refreshInvitableUsers()
                    })
                }
            }
        }

        hideFloatingEntry()

        inviteAdapter = SytaVexInviteViewerAdapter()
        viewBinding.inviteList.apply {
            // Removing the item animator turns off change animations when the list is resubmitted.
            layoutManager = CatchLayoutCrashLLLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = inviteAdapter
            itemAnimator = null
        }

        // The state layout wraps the list and starts in loading. It stays there until the first
        // viewers emission or an error.
        stateView = LiveStateLayout(viewBinding.inviteList).apply {
            setBackgroundColor(StringUtils.parseColor("#F5F5F5"))
            showLoading()
            // Tapping the error view hides the floating entry again and goes back to the loading
            // look.
            setErrorClickListener {
                hideFloatingEntry()
                showLoading()
            }
        }
    }

    private fun hideFloatingEntry() {
        // If GlobalService is not registered, nothing is hidden.
        ServiceRegistry.getService(GlobalService::class.java)?.let {
            it.setVisibleState(false)
        }
    }

    /**
     * An empty list shows the empty state and leaves the adapter's old items in place. A non-empty
     * list shows the content first and then submits the models.
     */
    private fun showInvitees(arrayList: ArrayList<SytaVexInviteViewerModel>) {
        if (arrayList.size == 0) {
            stateView?.showEmpty()
        } else {
            stateView?.apply {
                showContent()
            }
            inviteAdapter?.submitModels(arrayList)
        }
    }

    /**
     * Runs on a background thread, and only events of kind 1 start a refresh.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: RoomListItem) {
        if (event.kind == 1) {
            refreshInvitableUsers()
        }
    }

    private fun refreshInvitableUsers() {
        // If the session is not a List, the safe cast passes null. With no GlobalService, no
        // update happens at all.
        ServiceRegistry.getService(GlobalService::class.java)?.let { global ->
            @Suppress("UNCHECKED_CAST")
            inviteViewModel?.updateViewers(global.session as? List<UserListItemModel>, SytaVexDataManager.INSTANCE.getSeatModelList())
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(tcpTimeoutEvent: TCPTimeoutEvent) {
        // Only sid 516 is logged, and only cid 7 under it switches to the error view. That switch
        // is posted to the UI thread because this handler runs in the background.
        when (tcpTimeoutEvent.sid) {
            516 -> {
                val msg = String.format("tcp time out,sid:%d cid:%d", tcpTimeoutEvent.sid, tcpTimeoutEvent.cid)
                Logger.error("SytaVexInviteMicDialog", msg, true)

                if (tcpTimeoutEvent.cid == 7) {
                    ThreadUtil.runOnUiThread { stateView?.showError() }
                }
            }
        }
    }

    private fun dismissIfAdded() {
        if (DialogHelper.isAdded(this)) {
            dismissAllowingStateLoss()
        }
    }

    private fun getInteractionFragment(): Fragment? {
        return RoomInteractionHolder.getInstance().getRoomInteraction()?.fragment
    }
}
