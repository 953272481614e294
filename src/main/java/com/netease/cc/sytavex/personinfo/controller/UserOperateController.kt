/*
 * Builds the row of operation buttons on the user info card and keeps it current as seats, the
 * wait list, mic bans and roles change. A new card model is stored, and a RecyclerView with an
 * OperateAdapter is set up for it. Each change from the observed view models then runs
 * refreshOperates. That method picks an operation list from the card model and SytaVexDataManager
 * state, then hands it to the adapter. computeItemOffset sets the horizontal spacing from the item
 * count and from where separator lines fall.
 */
package com.netease.cc.sytavex.personinfo.controller

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.component.ServiceRegistry
import app.ui.common.DensityUtil
import app.util6.ResHelper
import com.netease.cc.common.log.Logger
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment
import com.netease.cc.sytavex.personinfo.model.SytaVexOperate
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.model.ForbidMicModel
import com.netease.cc.sytavex.roomcontroller.model.RoleInfo
import com.netease.cc.sytavex.roomcontroller.seatmic.widge.SytaVexOperateView
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import com.netease.cc.user.model.UserCardInfoModel
import com.netease.cc.util.ViewUtils
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import experience.SytaVexManagerViewModel
import sytavex.databinding.FragmentSytaVexUserInfoCardBinding
import sytavex.invite.GameAudioInviteViewModel
import user.session.UserDataManager
import javax.inject.Inject

@FragmentScope
class UserOperateController @Inject constructor(host: SytaVexUserInfoDialogFragment) : BaseUserInfoController(host) {

    /**
     * The card being shown. onRoleListChanged changes it in place, and every operation builder
     * reads its uid.
     */
    private var userCardInfo: UserCardInfoModel? = null

    /**
     * Rebuilt on each valid card. It stays null until a card with a positive uid arrives, so until
     * then the adapter?.setOperates calls do nothing.
     */
    private var adapter: OperateAdapter? = null

    override fun onUserCardInfoChanged(userCardInfo: UserCardInfoModel) {
        // Stored before the uid check, so role updates still reach this model even when no list is
        // built for it.
        this.userCardInfo = userCardInfo
        if (userCardInfo.uid <= 0) {
            return
        }
        setupList(userCardInfo)
        refreshOperates()
    }

    private fun hideView() {
        binding.bodyBinding.root.visibility = View.GONE
    }

    private fun showView() {
        binding.bodyBinding.root.visibility = View.VISIBLE
    }

    override fun onBindingCreated(byteBinding: FragmentSytaVexUserInfoCardBinding) {
        super.onBindingCreated(byteBinding)

        // Without an interaction fragment no observers are registered, and the list updates only
        // when the card changes.
        interactionFragment?.let {
            ViewModelProviders.of(it).get(SytaVexViewModel::class.java).let { vm ->
                vm.seatUsers.observe(host) {
                    onSeatListChanged(it)
                }
                vm.micSeatUsers.observe(host) {
                    onWaitListChanged(it)
                }
            }

            // This is an Rx subject, not LiveData. Events are moved to the main thread because
            // refreshOperates touches views.
            ViewModelProviders.of(it).get(GameAudioInviteViewModel::class.java).forbidMicSubject
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2())
                .subscribe {
                    onForbidMicChanged(it)
                }

            ViewModelProviders.of(it).get(SytaVexManagerViewModel::class.java).roles.observe(host) {
                onRoleListChanged(it)
            }

        }
    }

    private fun setupList(userInfoModel: UserCardInfoModel) {
        with(binding.bodyBinding) {
            // A new adapter is made for each card, because the view holders keep the user model
            // the adapter was built with.
            adapter = OperateAdapter(userInfoModel).apply {
                operateList.adapter = this
            }

          operateList.layoutManager = CatchLayoutCrashLLLayoutManager(
              operateList.context,
              RecyclerView.HORIZONTAL,
              false
          )
            // The decoration is added only once, because adding another on each card change would
            // stack the offsets.
            if (operateList.itemDecorationCount == 0) operateList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)

                    computeItemOffset(outRect, view, parent)
                }
            })
        }
    }

    private fun refreshOperates() {
        // Does nothing until a card has been stored. Viewing another user gives the manager
        // actions on them, while viewing yourself gives your own seat actions.
        userCardInfo?.let {
            if (!UserDataManager.isCurrentUser(it.uid)) {
                refreshAudienceOperates()
            } else {
                refreshSeatOperates()
            }
        }

    }

    private fun refreshAudienceOperates() {
        ServiceRegistry.getService(GlobalService::class.java)?.let { globalService ->
            userCardInfo?.let {
                // Only a manager ranked above the viewed user may operate on them
                if (globalService.unreadCount > it.role && SytaVexDataManager.INSTANCE.isManager()) {
                    // A user who is seated or waiting gets the manager actions on a mic. Anyone
                    // else gets an action that puts them on the mic or in the wait list.
                    if (SytaVexDataManager.INSTANCE.isOnSeat(it.uid) || SytaVexDataManager.INSTANCE.isWaitMic(it.uid)) {
                        showView()
                        addManagerOperates()
                    } else {
                        showView()
                        addWaitMicOperates()
                    }
                } else {
                    hideView()
                }
            }

        }
    }

    /**
     * The list content is ignored; any change just rebuilds the operations from SytaVexDataManager
     * state.
     */
    private fun onSeatListChanged(users: List<*>) {
        refreshOperates()
    }

    private fun onWaitListChanged(users: List<*>) {
        refreshOperates()
    }

    private fun onForbidMicChanged(forbidMic: ForbidMicModel) {
        refreshOperates()
    }

    private  fun onRoleListChanged(roleList: List<RoleInfo>) {
        applyRoleUpdates(roleList)
        refreshOperates()
    }

    /**
     * Only entries whose uid matches the shown user change it. If several match, the last one in
     * the list wins.
     */
    private  fun applyRoleUpdates(roleList: List<RoleInfo>) {
        for (role in roleList) {
            userCardInfo?.let {
                if (it.uid == role.uid) {
                    Logger.info("UserNormalInfoController", "role update == ${role.role}")
                    it.role = role.role
                }
            }
        }
    }

    private  fun refreshSeatOperates() {
        // Checks the current user's own state, not the shown uid. If the user is neither seated
        // nor waiting, the row is hidden.
        if (SytaVexDataManager.INSTANCE.isOnSeat() || SytaVexDataManager.INSTANCE.isWaitMic()) {
            showView()
            addSeatOperates()
        } else {
            hideView()
        }
    }

    private fun addCommonOperates(operates: ArrayList<SytaVexOperate>) {
        // The separator is added first, so its TYPE_LINE item splits the mode-specific actions
        // from the shared ones. computeItemOffset gives the items on either side of it the smaller
        // gap.
        operates.add(SytaVexOperate.LineOperate())
        operates.add(SytaVexOperate.ManagerOpera())
        operates.add(SytaVexOperate.ChannelControllerOpera())
        operates.add(createForbidSpeakOperate())
        operates.add(SytaVexOperate.TiRoomOpera())
    }

    private fun createForbidSpeakOperate(): SytaVexOperate {
        val forbidSpeakOpera = SytaVexOperate.ForbidSpeakOpera()
        userCardInfo?.let {
            // The toggle reflects whether the audience manager has blocked this uid. With no card
            // it keeps the class default.
            forbidSpeakOpera.toggled = ChannelDataController.getInstance().audienceManager.isBlocked(it.uid)
        }
        return forbidSpeakOpera
    }

    private fun addManagerOperates() {
        val operates = ArrayList<SytaVexOperate>()
        // Only the first matching branch runs. Mode 3 is checked before the reception-host and
        // first-wait-mic cases, so in that mode those checks are skipped. The first-wait-mic case
        // is the only one that adds AddTimeOpera.
        when {
            SytaVexDataManager.INSTANCE.getMode() == 3 -> {
                operates.add(createCloseMicOperate())
                operates.add(SytaVexOperate.ForceDownMicOpera())
            }
            // The let gives null when there is no card, and null == true is false, so that case
            // falls through to the next branch.
            userCardInfo?.let { SytaVexDataManager.INSTANCE.isOnReceptionHost(it.uid) } == true -> {
                operates.add(createCloseMicOperate())
                operates.add(SytaVexOperate.ForceDownMicOpera())
            }
            userCardInfo?.let { SytaVexDataManager.INSTANCE.isOnFirstWaitMic(it.uid) } ==true-> {
                operates.add(createCloseMicOperate())
                operates.add(SytaVexOperate.AddTimeOpera())
                operates.add(SytaVexOperate.ForceDownMicOpera())
            }
            else -> {
                operates.add(SytaVexOperate.ForceCancelWaitMic())
            }
        }
        addCommonOperates(operates)
        adapter?.setOperates(operates)
    }

    private fun addWaitMicOperates() {
        val operates = ArrayList<SytaVexOperate>()
        // Mode 3 gives a hug-mic action; other modes give one that adds the user to the wait list.
        if (SytaVexDataManager.INSTANCE.getMode() == 3) {
            operates.add(SytaVexOperate.HugMicOpera())
        } else {
            operates.add(SytaVexOperate.AddWaitMicOpera())
        }
        addCommonOperates(operates)
        adapter?.setOperates(operates)
    }

    private fun addSeatOperates() {
        val mode = SytaVexDataManager.INSTANCE.getMode()
        val operates = ArrayList<SytaVexOperate>()
        // No shared operations are added here, so a user viewing their own card sees only mic or
        // wait-list actions.
        if (mode == 3) {
            operates.add(createCloseMicOperate())
            operates.add(SytaVexOperate.DownMicOpera())
        } else if (SytaVexDataManager.INSTANCE.isOnSeat()) {
            operates.add(createCloseMicOperate())
            operates.add(SytaVexOperate.DownMicOpera())
        } else {
            operates.add(SytaVexOperate.CancelWaitMic())
        }
        adapter?.setOperates(operates)
    }

    private fun createCloseMicOperate(): SytaVexOperate {
        val closeMicOpera = SytaVexOperate.CloseMicOpera()
        userCardInfo?.let {
            // The toggle is set when the mic is off. For example, if isMicOn gives false, toggled
            // becomes true.
            closeMicOpera.toggled = !SytaVexDataManager.INSTANCE.isMicOn(it.uid)
        }
        return closeMicOpera
    }

    // Centers one or two items horizontally; otherwise spaces items, with a smaller gap next to separator lines
    private fun computeItemOffset(
            outRect: Rect,
            view: View,
            parent: RecyclerView
    ) {
        // The offset only ever sets the left edge, and the top, right and bottom stay 0.
        val pos = parent.getChildAdapterPosition(view)
        parent.adapter?.let { adapter ->
            if (adapter.itemCount == 1) {
                val smallerSide = ResHelper.getScreenSmallerSide()
                val itemWidth = ViewUtils.getViewWidth(view)
                // Example: with a smaller screen side of 1080 and an item width of 200, the offset
                // is (1080 - 200) / 2 = 440.
                val itemOffset = (smallerSide - itemWidth) / 2
                outRect.set(itemOffset, 0, 0, 0)
                return
            }

            if (adapter.itemCount == 2) {
                val smallerSide = ResHelper.getScreenSmallerSide()
                val itemWidth = ViewUtils.getViewWidth(view)
                val itemOffset = DensityUtil.dpIntToPx(60)
                val leftOffset =
                        if (pos == 0) {
                            (smallerSide - itemWidth * 2 - itemOffset) / 2
                        } else {
                            itemOffset
                        }
                outRect.set(leftOffset, 0, 0, 0)
                return
            }

            if (pos == 0) {
                outRect.set(0, 0, 0, 0)
                return
            }

            val curItemType = adapter.getItemViewType(pos)
            // pos is at least 1 here, so pos - 1 is a valid index. The 34dp gap is used only when
            // neither this item nor the one before it is a separator.
            val preItemType = adapter.getItemViewType(pos - 1)
            if (curItemType != OperateAdapter.TYPE_LINE && preItemType != OperateAdapter.TYPE_LINE) {
                outRect.set(DensityUtil.dpIntToPx(34), 0, 0, 0)
            } else {
                outRect.set(DensityUtil.dpIntToPx(24), 0, 0, 0)
            }
        }
    }

    /**
     * Shows a mix of separator lines and operation buttons. The item type comes from whether the
     * entry is a LineOperate.
     */
    class OperateAdapter constructor(userModel: UserCardInfoModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
              const val TYPE_OPERATE = 1
              const val TYPE_LINE = 2
        }
        class OperateViewHolder constructor(
            var rootView: SytaVexOperateView,
            var userModel: UserCardInfoModel
        ): RecyclerView.ViewHolder(rootView) {

            fun bind(operate: SytaVexOperate) {
                this.rootView.setOnClickListener {
                    // A click invokes the operation's own action with the operation and the user
                    // model fixed at construction.
                    operate.action.invoke(operate, userModel)
                }
                this.rootView.setUI(operate)
            }
        }

        class LineViewHolder constructor(rootView: View) : RecyclerView.ViewHolder(rootView)

        val userModel = userModel
        private var operateList = ArrayList<SytaVexOperate>()

        override fun getItemCount(): Int {
            return operateList.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (operateList[position] is SytaVexOperate.LineOperate) {
                TYPE_LINE
            } else TYPE_OPERATE
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Line holders carry no data, so only operation holders are bound.
            if (getItemViewType(position) == TYPE_OPERATE) {
                (holder as OperateAdapter.OperateViewHolder).bind(operateList[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType) {
                TYPE_LINE -> {
                    val rootView =
                            LayoutInflater.from(parent.context).inflate(R.layout.layout_team_audio_line, parent, false)
                    LineViewHolder(rootView)
                }
                TYPE_OPERATE -> {
                    val rootView = SytaVexOperateView(parent.context)
                    OperateViewHolder(rootView, userModel)
                }
                else -> {
                    val rootView =
                            LayoutInflater.from(parent.context).inflate(R.layout.layout_team_audio_line, parent, false)
                    LineViewHolder(rootView)
                }
            }
        }

        fun setOperates(operates: ArrayList<SytaVexOperate>) {
            // An empty list leaves the previous operations on screen rather than clearing them.
            if (operates.isEmpty()) {
                return
            }
            operateList.clear()
            operateList.addAll(operates)
            // The whole list is replaced, so every visible item is rebound and the decoration
            // offsets are computed again.
            notifyDataSetChanged()
        }

    }


}
