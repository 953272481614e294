/*
 * Lists a room's users in a RecyclerView and fills in each user's bind role and experience level.
 * refreshList copies the GlobalService session into SytaVexUserAdapter, applies values cached in
 * SytaVexDataManager, and asks two view models to load values for the uids still lacking them. The
 * view models are shared through the parent fragment. They answer through LiveData, whose
 * observers apply the loaded lists with the same apply methods. A kind-1 RoomListItem event on
 * EventBus reruns the whole refresh.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.sytavex.viewer.SytaVexUserAdapter
import com.netease.cc.base.BaseFragment
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.viewer.model.BindRoleModel
import com.netease.cc.sytavex.roomcontroller.viewer.model.ExperienceModel
import com.netease.cc.sytavex.roomcontroller.viewmodel.BindRoleViewModel
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager
import app.component.ServiceRegistry
import sytavex.databinding.SytaVexViewerTabBinding
import channel.message.RoomListItem
import experience.UserExperienceViewModel
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sytavex.seatlist.ClickTracker

class SytaVexViewerFragment : BaseFragment() {

    private lateinit var binding: SytaVexViewerTabBinding
    /**
     * Holds the displayed users. The apply methods read its users and submit a modified copy back.
     */
    private var listAdapter: SytaVexUserAdapter? = null
    private var viewModel: BindRoleViewModel? = null
    private var micWaitAdapter: UserExperienceViewModel? = null
    /**
     * The largest number of uids sent in one experience request.
     */
    private var pageSize = 20

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBusRegisterUtil.register(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_team_audio_viewer_tab, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        EventBusRegisterUtil.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(item: RoomListItem) {
        // Kind 1 reloads the user list and re-requests any missing roles or levels.
        if (item.kind == 1) {
            refreshList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Under the host pager's resume-only-current behaviour, this runs each time this page
        // becomes the visible one.
        ClickTracker.reportClick1118Second()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the panel's pager hosts this page, parentFragment is the panel dialog, so every
        // page gets the same view model instances. Without a parent, both stay null and the load
        // calls in refreshList do nothing.
        parentFragment?.also {
            viewModel = ViewModelProviders.of(it).get(BindRoleViewModel::class.java).also { model ->
                model.bindRoleData.observe(this, Observer(::onBindRolesChanged))
            }

            micWaitAdapter = ViewModelProviders.of(it).get(UserExperienceViewModel::class.java).also { model ->
                model.experiences.observe(this, Observer(::onExperienceChanged))
            }
        }

        binding.also {
            listAdapter = SytaVexUserAdapter()
            it.tabList.also { tab ->
                tab.layoutManager = CatchLayoutCrashLLLayoutManager(tab.context, RecyclerView.VERTICAL, false)
                tab.adapter = listAdapter
                // With no item animator, the repeated submits and notifyDataSetChanged calls
                // redraw rows without change animations.
                tab.itemAnimator = null
            }
        }

        // Fills the list first so the apply steps have users to match, then calls resetMicState.
        refreshList()
        resetMicState()
    }

    private fun resetMicState() {
        ServiceRegistry.getService(GlobalService::class.java)?.setVisibleState(false)
    }

    private fun onBindRolesChanged(roles: List<BindRoleModel>) {
        applyBindRoles(roles)
    }

    private fun onExperienceChanged(micWaits: List<ExperienceModel>) {
        applyExperience(micWaits)
        // In addition to the submit inside applyExperience, all rows are redrawn so the new levels
        // appear.
        listAdapter?.notifyDataSetChanged()
    }

    private fun refreshList() {
        ServiceRegistry.getService(GlobalService::class.java)?.also {
            // Copies the session so the adapter holds its own list. A missing or non-List session
            // gives an empty list.
            val data = ArrayList(it.session as? List<UserListItemModel> ?: emptyList())
            listAdapter?.submitUsers(data)

            SytaVexDataManager.INSTANCE.getBindRoleModes().also { list ->
                val uids = applyBindRoles(list)
                // Requests only the uids with no cached role, together with the current game type.
                if (uids.isNotEmpty()) {
                    viewModel?.loadBindRoles(uids, SytaVexDataManager.INSTANCE.getGameType())
                }
            }

            SytaVexDataManager.INSTANCE.getExperienceData().also { list ->
                val uids = applyExperience(list)
                if (uids.isNotEmpty()) {
                    // Request experience data in pages of pageSize uids
                    val count = uids.size / pageSize
                    val left = uids
                    // The inclusive range gives count+1 pages. For 45 uids, count is 2 and the
                    // pages are 0..20, 20..40 and 40..45, with coerceAtMost capping the last end.
                    for (i in 0..count) {
                        micWaitAdapter?.loadExperiences(left.subList(i * pageSize, ((i + 1) * pageSize).coerceAtMost(left.size)))
                    }
                }
            }
        }
    }

    // Applies known bind roles to the listed users and returns the uids still lacking one
    private fun applyBindRoles(list: List<BindRoleModel>?): List<Int> {
        // With no roles given, every listed uid is returned and the adapter is untouched. With a
        // null adapter, the result is empty.
        val remaining = ArrayList<Int>()
        if (list.isNullOrEmpty()) {
            listAdapter?.also {
                ArrayList(it.users).forEach { model -> remaining.add(model.uid) }
            }
            return remaining
        }

        listAdapter?.also {
            // The copy is shallow, so setting gameBindRole changes the same model objects the
            // adapter holds; the copy is then submitted as the new list.
            val copy = ArrayList(it.users)
            copy.forEach { target ->
                var matched = false
                // A linear search per user. If the role list repeats a uid, the break makes the
                // first match win.
                for (role in list) {
                    if (target.uid == role.uid) {
                        target.gameBindRole = role.roleRank
                        matched = true
                        break
                    }
                }
                if (!matched) {
                    // For example, users 1, 2 and 3 with roles for 1 and 3 get two ranks set, and
                    // the method returns [2].
                    remaining.add(target.uid)
                }
            }
            it.submitUsers(copy)
        }
        return remaining
    }

    // Applies known experience levels to the listed users and returns the uids still lacking one
    private fun applyExperience(list: List<ExperienceModel>?): List<Int> {
        // Follows the same flow and edge cases as applyBindRoles, but writes expLevel.
        val remaining = ArrayList<Int>()
        if (list.isNullOrEmpty()) {
            listAdapter?.also {
                ArrayList(it.users).forEach { model -> remaining.add(model.uid) }
            }
            return remaining
        }

        listAdapter?.also {
            val copy = ArrayList(it.users)
            copy.forEach { target ->
                var matched = false
                for (experience in list) {
                    if (target.uid == experience.uid) {
                        target.expLevel = experience.expLevel
                        matched = true
                        break
                    }
                }
                if (!matched) {
                    // For example, users 7 and 8 with a level only for 8 return [7], which
                    // refreshList splits into page requests.
                    remaining.add(target.uid)
                }
            }
            it.submitUsers(copy)
        }
        return remaining
    }
}
