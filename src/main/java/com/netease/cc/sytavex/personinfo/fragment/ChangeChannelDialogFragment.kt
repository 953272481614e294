/*
 * Shows a bottom sheet for moving one user to another channel, with the user's avatar, nickname
 * and our current channel. The target channel comes from a RoomChannelViewModel stream scoped to
 * the parent fragment. The confirm button only asks the UserInfoNavigator service for the user's
 * info. The move is sent later from onEvent, when an SID60Event with cid 605 reports this uid
 * still in our current channel. EventBus registration follows the view's lifetime, and events are
 * ignored until a target is picked.
 */
package com.netease.cc.sytavex.personinfo.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.ui.common.AppContext2
import app.ui.common.DebouncedOnClickListener
import app.component.ServiceRegistry
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.imageloader.ImageLoader
import com.netease.cc.rx.BaseRxDialogFragment
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.createroom.TARoomChannelData
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexRoomChannelDialogFragment
import com.netease.cc.user.model.UserCardInfoModel
import com.netease.cc.util.ToastUtil
import sytavex.databinding.DialogLayoutChangeChannelBinding
import dialog.DialogHelper as DialogManager
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import app.util6.ResHelper
import interaction.RoomInteractionHolder
import app.services.UserInfoNavigator
import app.sytavex.viewmodel.RoomChannelViewModel

class ChangeChannelDialogFragment : BaseRxDialogFragment() {

    companion object {

        private const val USER_MODEL_KEY = "user_model"

        /**
         * 显示切换频道抽屉
         */
        fun show(userModel: UserCardInfoModel) {
            // Arguments carry the whole model as Serializable; if no room interaction or host
            // fragment is available, the fragment is built but never shown.
            val fragment = ChangeChannelDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(USER_MODEL_KEY, userModel)
            fragment.arguments = bundle
            RoomInteractionHolder.getInstance().getRoomInteraction()?.fragment?.let { host ->
                DialogManager.show(host.activity, host.childFragmentManager, fragment)
            }
        }
    }

    private lateinit var viewBinding: DialogLayoutChangeChannelBinding
    private var userModel: UserCardInfoModel? = null
    /**
     * Target channel id, where -1 means none picked yet; set only by updateChannelName and checked
     * by both the confirm click and onEvent.
     */
    private var cid:Int = -1

    private fun changeChannel(toCid:Int,eid:Int){
        // The target comes from the caller, but the source channel is read from
        // ChannelDataController at send time. idList carries the room eid from the reply, not the
        // uid. Any exception while filling the JSON or sending is logged and not rethrown, so a
        // failed move gives no feedback here.
        val  fromCid = ChannelDataController.getInstance().channelId
        val jsonData = JsonData.obtain()
        try {
            jsonData.mJsonData.put("idList", JSONArray().put(eid))
            jsonData.mJsonData.put("fromCid", fromCid)
            jsonData.mJsonData.put("toCid", toCid)
            jsonData.mJsonData.put("reason", "")
            TCPClient.getInstance()
                .send(512, 64,
                    512, 64,
                    jsonData,true,false)
        } catch (e: Exception) {
            Logger.warn("ChangeChannelDialogFragment", "changeChannel", e.message)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = DialogHelper.Builder()
            .setActivity(activity)
            .setCustomDialog()
            .setStyle(R.style.SytaVexRoomBottomDialog)
            .setGravity(Gravity.BOTTOM)
            .create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroyView, so each view creation is matched by
        // one unregister and a destroyed view gets no events.
        EventBusRegisterUtil.register(this)
        viewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_layout_change_channel,
            container,
            false
        )
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID60Event) {
        if (event.cid == 605) {
            // Replies are ignored until the arguments have set a model with a positive uid and a
            // target channel has been picked.
            userModel?.takeIf { it.uid > 0 && cid > -1 }?.let { userModel ->
                val jsonData = event.optSuccData()
                Logger.info("ChangeChannelDialogFragment", "get user room state：" + jsonData)
                // Replies about another uid are skipped and leave the dialog open; optInt yields 0
                // for a missing field, which then fails the positive checks below.
                if (jsonData != null && jsonData.optInt("uid") == userModel.uid) {
                    // Example: we are in channel 100 and picked target 200; a reply with cid 100
                    // and room_eid 7 calls changeChannel(200, 7), while cid 150 or room_eid 0
                    // shows the toast instead.
                    val uidCid = jsonData.optInt("cid")
                    val eid = jsonData.optInt("room_eid")
                    // Move only if the user is still in our current channel and has a positive
                    // room eid. Otherwise show a toast and close. cid is the picked target.
                    if (uidCid > 0 && uidCid == ChannelDataController.getInstance().channelId && eid > 0) {
                        changeChannel(cid,eid)
                        this.dismissAllowingStateLoss()
                    } else {
                        ToastUtil.show(AppContext2.getContext(),
                            ResHelper.getFormattedString(R.string.text_not_in_this_channel), 0)
                        this.dismissAllowingStateLoss()
                    }
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a parent fragment no channel data arrives, so cid stays -1 and confirm just
        // closes the dialog; channel picks published through the parent's ViewModel instance
        // update the label and cid here.
        parentFragment?.let { parentFragment ->
            val roomChannelViewModel =
                ViewModelProviders.of(parentFragment).get(RoomChannelViewModel::class.java)
            roomChannelViewModel.roomChannelSubject.observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2()).subscribe { channelData ->
                    updateChannelName(channelData)
                }
        }

        arguments?.let { bundle ->
            val model = bundle.getSerializable(USER_MODEL_KEY) as UserCardInfoModel
            userModel = model
            ImageLoader.loadPath(model.purl).into(viewBinding.userIconIv)
            viewBinding.userNickTv.text = model.nickname
            // Read once at view creation; later channel changes do not refresh this label.
            viewBinding.userCurrentChannelTv.text = ChannelDataController.getInstance().channelName
            viewBinding.channelNameTv.setOnClickListener {
                openChannelList()
            }
            viewBinding.channelAgreeTv.setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(view: View?) {
                    if (cid<=-1){
                        this@ChangeChannelDialogFragment.dismissAllowingStateLoss()
                        return
                    }
                    // This does not move the user; changeChannel is reached only from onEvent,
                    // once an event with a matching uid arrives, and the dialog stays open until
                    // then.
                    ServiceRegistry.getService(UserInfoNavigator::class.java)
                        ?.fetchUserInfo(model.uid)
                }

            })
            viewBinding.closeIv.setOnClickListener {
                onDismissClicked()
            }
        }
    }

    private fun updateChannelName(data: TARoomChannelData) {
        viewBinding.channelNameTv.text = data.ch_name
        // Label and cid are updated together, so the shown name matches the channel a later move
        // targets.
        cid = data.cid
    }

    private fun openChannelList() {
        SytaVexRoomChannelDialogFragment.showChannelList(true)
    }

    private fun onDismissClicked() {
        this.dismissAllowingStateLoss()
    }
}
