/*
 * Shows the mic wait queue and a button to join or leave it. refreshWaitButton derives the
 * button's text, style and visibility from SytaVexDataManager flags alone. It is called once at
 * setup and again whenever the room fragment's view models report changes to roles, seat users,
 * blocked state, manager state or a mute result. Seat users feed the wait list, which skips the
 * first entry. Clicks either cancel waiting or request a seat; the seat request sets a waiting
 * look at once that later updates correct. Three style helpers set the background, text colour and
 * clickability.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.common.ui.UiTools
import com.netease.cc.rx.BaseRxFragment
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicHelper
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import com.netease.cc.util.ToastUtil
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager
import sytavex.databinding.LayoutSytaVexWaitMicTabBinding
import sytavex.invite.GameAudioInviteViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import experience.SytaVexManagerViewModel
import app.util6.ResHelper
import interaction.RoomInteractionHolder
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import app.sytavex.viewer.WaitListAdapter

class SytaVexMicWaitFragment : BaseRxFragment() {
    /**
     * Assigned in onCreateView, so it must not be touched before the view exists.
     */
    private lateinit var viewBinding: LayoutSytaVexWaitMicTabBinding

    /**
     * Created in setupRecyclerView and null before it.
     */
    private var waitListAdapter: WaitListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_team_audio_wait_mic_tab, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.waitMicBtn.setOnClickListener(object :DebouncedOnClickListener(){
            override fun onViewClick(v: View?) {
                // When waiting, the click asks to close the mic. A user who is on a seat but not
                // waiting gets no action from the click.
                if (SytaVexDataManager.INSTANCE.isWaitMic) {
                    // The button's look is not changed here; the observers below update it once
                    // the state changes.
                    SytaVexSeatListTcpHelper.requestCloseMic()
                } else if (!SytaVexDataManager.INSTANCE.isOnSeat) {
                    // The button shows waiting and is disabled before the request is sent. If
                    // requestOnSeatDefault returns false, it is restored and a toast is shown. Otherwise
                    // muteStateSubject below settles the final look.
                    viewBinding.waitMicBtn.let {
                        it.text = ResHelper.getString4(R.string.team_audio_mic_waiting)
                        disableWaitButton(it)
                        if (!SytaVexSeatMicHelper.requestOnSeatDefault()) {
                            it.text = ResHelper.getString4(R.string.team_audio_mic_wait)
                            enableWaitButton(it)
                            // The toast is shown with a duration argument of 0.
                            ToastUtil.show(it.context, ResHelper.getString4(R.string.team_audio_mic_error), 0)
                        }
                    }
                }
            }
        })

        // The adapter is built before any observer is added, so updateWaitList finds it on the
        // first seatUsers delivery.
        setupRecyclerView()
        refreshWaitButton()

        // Every observer here watches view models of the room fragment and is owned by this
        // fragment's view. Without a room fragment, the button only gets the initial refresh above.
        getInteractionFragment()?.let {
            ViewModelProviders.of(it).get(SytaVexManagerViewModel::class.java).let { model->
                model.roles.observe(viewLifecycleOwner, Observer {
                    refreshWaitButton()
                    waitListAdapter?.notifyDataSetChanged()
                })
            }
            ViewModelProviders.of(it).get(SytaVexViewModel::class.java).let { viewModel->
                viewModel.seatUsers.observe(viewLifecycleOwner, Observer {
                    updateWaitList(it)
                    refreshWaitButton()
                })

                viewModel.blocked.observe(viewLifecycleOwner, Observer {
                    refreshWaitButton()
                })
            }
            ViewModelProviders.of(it).get(GameAudioInviteViewModel::class.java).let { model->
                model.muteStateSubject.observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToEnd2())
                        .subscribe { success->
                            refreshWaitButton()
                            if (success) {
                                viewBinding.waitMicBtn.text = ResHelper.getString4(R.string.team_audio_mic_cancel_wait)
                                applyCancelStyle(viewBinding.waitMicBtn)
                            } else {
                                viewBinding.waitMicBtn.text = ResHelper.getString4(R.string.team_audio_mic_wait)
                                enableWaitButton(viewBinding.waitMicBtn)
                                ToastUtil.show(it.context, ResHelper.getString4(R.string.team_audio_network_error), 0)
                            }
                        }
            }
            // Both lookups of SytaVexManagerViewModel have the same owner and class, so they
            // return the same instance.
            ViewModelProviders.of(it).get(SytaVexManagerViewModel::class.java).let { model->
                model.managerState.observe(viewLifecycleOwner, Observer {
                    refreshWaitButton()
                })
            }
        }
    }

    private fun setupRecyclerView() {
        viewBinding.micList.apply {
            waitListAdapter = WaitListAdapter()
            layoutManager = CatchLayoutCrashLLLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = waitListAdapter
        }
    }

    /**
     * Checks run in priority order: manager, then first in line, then forbidden, then waiting,
     * then the default. For example, a user who is both forbidden and waiting sees the forbid text
     * on a disabled button. Every branch except the manager one sets VISIBLE, so the button comes
     * back if manager status is lost.
     */
    private fun refreshWaitButton() {
        viewBinding.waitMicBtn.let {
            if (SytaVexDataManager.INSTANCE.isManager) {
                it.visibility = View.GONE
            } else if (SytaVexDataManager.INSTANCE.isOnFirstWaitMic) {
                it.text = ResHelper.getString4(R.string.team_audio_mic_talking)
                disableWaitButton(it)
                it.visibility = View.VISIBLE
            } else if (SytaVexDataManager.INSTANCE.isForbidOnMic) {
                it.text = ResHelper.getString4(R.string.team_audio_mic_forbid_wait)
                disableWaitButton(it)
                it.visibility = View.VISIBLE
            } else if (SytaVexDataManager.INSTANCE.isWaitMic) {
                it.text = ResHelper.getString4(R.string.team_audio_mic_cancel_wait)
                applyCancelStyle(it)
                it.visibility = View.VISIBLE
            } else {
                it.text = ResHelper.getString4(R.string.team_audio_mic_wait)
                enableWaitButton(it)
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The first seat entry is left out of the wait list. For example, with 3 entries, entries 1
     * and 2 are shown; with 0 or 1, the empty state is shown and the adapter keeps its previous
     * list.
     */
    private fun updateWaitList(seatList: List<SytaVexUserSeatModel>) {
        if (seatList.size > 1) {
            waitListAdapter?.setList(seatList.subList(1, seatList.size))
            showWaitList()
        } else {
            showEmptyState()
        }
    }

    /**
     * titleText serves as the empty-state view, so it and micList are always set to opposite
     * visibility.
     */
    private fun showWaitList() {
        UiTools.setViewVisibility(viewBinding.micList, android.view.View.VISIBLE)
        UiTools.setViewVisibility(viewBinding.titleText, android.view.View.GONE)
    }

    private fun showEmptyState() {
        UiTools.setViewVisibility(viewBinding.micList, android.view.View.GONE)
        UiTools.setViewVisibility(viewBinding.titleText, android.view.View.VISIBLE)
    }

    /**
     * Of the three style helpers, only disableWaitButton turns off clicks; this one and
     * applyCancelStyle turn them back on.
     */
    private fun enableWaitButton(button: TextView) {
        button.setBackgroundResource(R.drawable.btn_team_audio_wait_mic_postive)
        button.setTextColor(StringUtils.parseColor("#FFFFFF"))
        button.isClickable = true
    }

    private fun applyCancelStyle(button: TextView) {
        button.setBackgroundResource(R.drawable.btn_team_audio_wait_mic_negtive)
        button.setTextColor(StringUtils.parseColor("#0069FF"))
        button.isClickable = true
    }

    /**
     * The wait click path and refreshWaitButton's first-in-line and forbid branches use this to
     * block clicks.
     */
    private fun disableWaitButton(button: TextView) {
        button.setBackgroundResource(R.drawable.btn_team_audio_wait_mic_disable)
        button.setTextColor(StringUtils.parseColor("#FFFFFF"))
        button.isClickable = false
    }

    /**
     * Returns null when there is no room interaction, and then none of the room observers are
     * added.
     */
    private fun getInteractionFragment(): Fragment? {
        return RoomInteractionHolder.getInstance().getRoomInteraction()?.fragment
    }
}
