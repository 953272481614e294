/*
 * Runs the privacy settings screen on top of a TCP request layer. On creation it reads the room
 * visibility (sid 60, cid 609) and the personalized recommendation status (cid 614), then pushes
 * each reply into the toggles on the main thread. User toggles reach onCheck, which dispatches by
 * view id, saves changes with cid 608 or 613, and then sends a click stats event built from
 * openState and privilegeStatus. The separate open_protect switch is updated from sid 42711
 * replies delivered over EventBus. EventBus is registered at the end of onCreate and unregistered
 * in onDestroy.
 */
package com.netease.cc.activity.more.setting

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.ui.common.AppContext2
import com.netease.cc.activity.more.blacklist.BlacklistActivity
import com.netease.cc.activity.more.config.MoreSettingConfig
import com.netease.cc.activity.more.setting.view.UserToggleButton
import com.netease.cc.base.BaseBindingActivity
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID42711Event
import com.netease.cc.common.tcp.event.TCPTimeoutEvent
import com.netease.cc.main.R
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import app.binding.PrivacySettingsBinding
import dialog.DialogBuilder
import login.tcp2.Router
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.more.setting.PrivacyProtectHelper
import app.util6.ResHelper
import app.stats2.ClickEventJsonBuilder

class PrivacyActivity : BaseBindingActivity<PrivacySettingsBinding>(R.layout.activity_privacy_settings),
    UserToggleButton.OnCheckListener {

    /**
     * Reported as "is_open" in the stats event. Each onCheck resets it to 2, and only the
     * toggleButton branch sets it to 0 (off) or 1 (on).
     */
    private var openState: Int = 0
    /**
     * Holds the last room status given to applyPrivacyStatus, or 0/1 set directly by the main
     * toggle. The stats event reports it as privilegeStatus-1 when positive, else "-2". For
     * example, 3 is reported as "2", and 0 as "-2".
     */
    private var privilegeStatus: Int = 1

    companion object {
        const val TAG = "PrivacyActivity"

        /**
         * STATUS_TOGGLE_CLOSE is sent as the room_status when the main toggle is turned off. Its
         * value 0 is the same as STATUS_ALL_NOT_VISIBLE.
         */
        const val STATUS_TOGGLE_CLOSE = 0
        const val STATUS_TOGGLE_OPEN = 1
        const val STATUS_TOGGLE_DEFAULT = 2

        // 房间隐私设置可见状态
        const val STATUS_ALL_NOT_VISIBLE = 0
        /**
         * These room_status values are saved with cid 608 and read with cid 609.
         * applyPrivacyStatus maps each one to a fixed toggle combination.
         */
        const val STATUS_ALL_VISIBLE = 1
        const val STATUS_LORDANOR_VISIBLE = 2
        const val STATUS_LORDANOR_AND_FANS_VISIBLE = 3

        /**
         * When reading, any recommend_status other than 0 shows the toggle as on.
         */
        const val STATUS_PERSONALIZED_REC_CLOSE = 0
        const val STATUS_PERSONALIZED_REC_OPEN = 1
    }



    /**
     * Both loads are asynchronous, so their replies reach the toggles only after the listeners
     * below have been attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle(ResHelper.getString4(R.string.txt_privacy_setting))
        PrivacyProtectHelper.initProtect()
        loadRoomStatus()
        loadRecommendStatus()

        // Callers who are not logged in over TCP are sent to login instead of the blacklist.
        binding.containerLayout.setOnClickListener { openBlacklist() }

        binding.giftToggle.isClickable = true
        binding.onlineToggle.isClickable = true
        binding.friendToggle.isClickable = true
        binding.messageToggle.isClickable = true
        binding.locationToggle.isClickable = true

        // All five toggles share this activity's onCheck, which tells them apart by view id rather
        // than by binding field.
        binding.giftToggle.setOnCheckListener(this)
        binding.onlineToggle.setOnCheckListener(this)
        binding.friendToggle.setOnCheckListener(this)
        binding.messageToggle.setOnCheckListener(this)
        binding.locationToggle.setOnCheckListener(this)

        binding.visibilityToggle.setOnClickListener {
            // The ToggleButton has already flipped its checked state in performClick, so the
            // branch below acts on the new value: on runs checkProtect, off runs resetProtect.
            if (binding.visibilityToggle.isChecked) {
                PrivacyProtectHelper.checkProtect(this@PrivacyActivity, false)
            } else {
                PrivacyProtectHelper.resetProtect(binding.visibilityToggle);
            }
        }
        // This must stay paired with the unregister in onDestroy, so that no sid 42711 events
        // reach a destroyed activity.
        EventBusRegisterUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
    }

    // sid 42711: cid 2 sets the privacy protocol, cid 1 reads it
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: TCPTimeoutEvent) {
        // Timeouts for other services are ignored. Within 42711, a cid other than 1 or 2 leaves
        // timeOutString null, so no toast is shown.
        if (e.sid != 42711) {
            return
        }
        var timeOutString: String? = null
        if (e.cid == 2) {
            timeOutString = ResHelper.getString4(R.string.text_settings_time_out)
        } else if (e.cid == 1) {
            timeOutString = ResHelper.getString4(R.string.text_settings_get_privacy_time_out)
        }
        if (timeOutString != null) {
            ToastUtil.show(this, timeOutString, Toast.LENGTH_SHORT)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: SID42711Event) {
        // A set reply counts as successful only when mData is present and result is 0. Otherwise a
        // failure toast is shown. On success, every data item named open_protect sets the switch,
        // so the last match wins.
        if (evt.cid == 2) {
            Logger.info(TAG, "SID42711PrivacyProtocol set =$evt")

            if (evt.mData != null && evt.mData.mJsonData.optInt("result") == 0) {
                val data: MutableList<PrivacySettingItemData> =
                    JsonModel.parseArray(evt.mData.mJsonData.optJSONArray("data"), PrivacySettingItemData::class.java)
                for (d: PrivacySettingItemData in data) {
                    if ("open_protect" == d.name) {
                        binding.visibilityToggle.setChecked(d.isOpen())
                    }
                }
                ToastUtil.show(this, ResHelper.getString4(R.string.text_setting_success), Toast.LENGTH_SHORT)
            } else {
                ToastUtil.show(this, ResHelper.getString4(R.string.text_setting_failed), Toast.LENGTH_SHORT)
            }
        } else if (evt.cid == 1) {
            // A failed read changes nothing and shows no message. A missing object or missing
            // private list is also skipped.
            if (evt.isSuccessful) {
                val privacy: PrivacySettingsData? =
                    JsonModel.parseObject(evt.optData(), PrivacySettingsData::class.java)
                if (privacy != null) {
                    val privacyItems: List<PrivacySettingItemData>? = privacy.`private`
                    if (privacyItems != null) {
                        for (data: PrivacySettingItemData in privacyItems) {
                            if ("open_protect" == data.name) {
                                binding.visibilityToggle.setChecked(data.isOpen())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openBlacklist() {
        if (!UserConfig.isTcpLogin()) {
            Router.openLoginWithScene("")
            return
        }

        startActivity(Intent(this@PrivacyActivity, BlacklistActivity::class.java))
    }

    /**
     * state is logged as "fromUser" and gates every save, while ischecked is the new checked
     * value. The visibility radios save only when both are true, so unchecking a radio sends
     * nothing.
     */
    override fun onCheck(button: View, state: Boolean, ischecked: Boolean) {
        openState = 2
        when (button.getId()) {
            R.id.toggleButton -> {
                // Turning the main toggle on sets online on and friend/message off directly. It
                // does not call applyPrivacyStatus, so privilegeStatus is set to 1 by hand.
                binding.accountLayout.visibility = if (ischecked) View.VISIBLE else View.GONE
                if (!ischecked) {//off
                    if (state) {
                        saveRoomStatus(STATUS_TOGGLE_CLOSE)
                    }
                    privilegeStatus = 0
                    openState = 0
                } else if(ischecked) {//open
                    if (state) {
                        saveRoomStatus(STATUS_ALL_VISIBLE)
                    }
                    binding.onlineToggle.setIsCheck(true)
                    binding.friendToggle.setIsCheck(false)
                    binding.messageToggle.setIsCheck(false)
                    privilegeStatus = 1
                    openState = 1
                }
            }
            R.id.rb_visible_all -> {
                Logger.info(TAG, "所有人可见 fromUser $state")
                if (state && ischecked) {
                    // applyPrivacyStatus runs first, so privilegeStatus already holds the new
                    // status when the stats event reads it.
                    applyPrivacyStatus(STATUS_ALL_VISIBLE)
                    saveRoomStatus(STATUS_ALL_VISIBLE)
                }
            }
            R.id.rb_visible_friend -> {
                Logger.info(TAG, "玩伙可见 fromUser $state")
                if (state && ischecked) {
                    applyPrivacyStatus(STATUS_LORDANOR_VISIBLE)
                    saveRoomStatus(STATUS_LORDANOR_VISIBLE)
                }
            }
            R.id.rb_visible_friend_and_fans -> {
                Logger.info(TAG, "玩伙及粉丝可见 fromUser $state")
                if (state && ischecked) {
                    applyPrivacyStatus(STATUS_LORDANOR_AND_FANS_VISIBLE)
                    saveRoomStatus(STATUS_LORDANOR_AND_FANS_VISIBLE)
                }
            }
            R.id.toggle_recommend -> {
                handleRecommendToggle(ischecked);
            }
        }


        // This is sent after every branch, including view ids that match no case; those leave
        // openState at 2.
        ClickEventJsonBuilder.newBuilder()
            .setEventIdAndCommon("clk_new_12_143_2")
            .addMainInfoPairs(
                "is_open", openState.toString(),
                "privilege_status", if (privilegeStatus > 0) (privilegeStatus-1).toString() else "-2"
            )
            .addLogFromPage("N22117", "406560")
            .send()

    }

    /**
     * The confirmation dialog appears only when the first-close flag is set and the user turns
     * recommendation off. The flag is cleared as soon as the dialog is shown, whichever button is
     * chosen afterward.
     */
    private fun handleRecommendToggle(ischecked: Boolean) {
        if (MoreSettingConfig.getFirstCloseRec() && !ischecked) {
            DialogBuilder.Builder(this)
                .setPositiveButton { dialog1: DialogInterface, which1: Int ->
                    dialog1.dismiss()
                    // The positive button re-checks the toggle and saves nothing, so
                    // recommendation stays on.
                    binding.locationToggle.setIsCheck(true)
                }.setNegativeButton { dialog1: DialogInterface, which1: Int ->
                    dialog1.dismiss()
                    // ischecked is always false inside this branch, so this saves
                    // STATUS_PERSONALIZED_REC_CLOSE.
                    saveRecommendStatus(if (ischecked) STATUS_PERSONALIZED_REC_OPEN else STATUS_PERSONALIZED_REC_CLOSE)
                    ToastUtil.show(AppContext2.getApplication(), "成功关闭", Toast.LENGTH_LONG)
                }.create().show()
            MoreSettingConfig.setFirstCloseRec(false)
        } else {
            saveRecommendStatus(if (ischecked) STATUS_PERSONALIZED_REC_OPEN else STATUS_PERSONALIZED_REC_CLOSE)
        }
    }

    // sid 60, cid 614: read the personalized recommendation status
    private fun loadRecommendStatus() {
        // The reply is parsed to an Int, and the IO-main transformer delivers onNext on the main
        // thread, where touching the binding is allowed.
        TcpRxHelper.requestWithParams(
            60,
            614,
            TcpRxHelper.mapOf()
        )
            .map { jsonObject -> parseRecommendStatus(jsonObject) }
            .compose(RxTransformers.getIoMainTransformer<Int>())
            .subscribe(object : NoErrorConsumer<Int>() {
                override fun onNext(status: Int) {
                    Logger.info(TAG, "个性化推荐开关服务端状态 $status")
                    binding.locationToggle.setIsCheck(status != STATUS_PERSONALIZED_REC_CLOSE)
                }
            })
    }

    private fun parseRecommendStatus(jsonObject: JSONObject): Int {
        // A missing data object or recommend_status key yields 0, which shows recommendation as
        // off.
        return jsonObject.optJSONObject("data")?.optInt("recommend_status") ?: 0
    }

    // sid 60, cid 613: save the personalized recommendation status
    private fun saveRecommendStatus(status: Int) {
        // The save uses no thread transformer and makes no UI change. Errors are only logged by
        // RecommendStatusObserver.
        TcpRxHelper.requestWithParams(
            60,
            613,
            TcpRxHelper.mapOf("recommend_status", status)
        )
            .subscribe(RecommendStatusObserver())
    }

    /**
     * A nested, not inner, class, so it holds no reference to the activity. It logs errors after
     * the base handling and ignores successful replies.
     */
    private class RecommendStatusObserver : NoErrorConsumer<JSONObject>() {
        override fun onError(t: Throwable) {
            super.onError(t)
            Logger.error(TAG, "setRecommendStatus " + t.message)
        }

        override fun onNext(jsonObject: JSONObject) {}
    }

    // sid 60, cid 609: read the room visibility status
    private fun loadRoomStatus() {
        TcpRxHelper.requestWithParams(
            60,
            609,
            TcpRxHelper.mapOf()
        )
            .map { jsonObject -> parseRoomStatus(jsonObject) }
            .compose(RxTransformers.getIoMainTransformer<Int>())
            .subscribe(object : NoErrorConsumer<Int>() {
                override fun onNext(status: Int) {
                    // Routing the reply through applyPrivacyStatus also records it in
                    // privilegeStatus for later stats events.
                    applyPrivacyStatus(status)
                }
            })
    }

    private fun parseRoomStatus(jsonObject: JSONObject): Int {
        // A missing data object or room_status key yields 0 (STATUS_ALL_NOT_VISIBLE), which hides
        // accountLayout.
        return jsonObject.optJSONObject("data")?.optInt("room_status") ?: 0
    }

    // sid 60, cid 608: save the room visibility status
    private fun saveRoomStatus(status: Int) {
        Logger.info(TAG, "setRoomStatus $status")

        // This is a fire-and-forget call: no handlers are passed to subscribe, and the reply is
        // not checked.
        TcpRxHelper.requestWithParams(
            60,
            608,
            TcpRxHelper.mapOf("room_status", status)
        )
            .subscribe()
    }

    /**
     * The status is recorded even when it matches no case, and in that case the toggles are left
     * unchanged. Status 0 only unchecks gift and hides accountLayout, leaving the other three
     * toggles as they were. Each visible status checks gift and exactly one of online, friend or
     * message. No case makes accountLayout visible again.
     */
    private fun applyPrivacyStatus(status: Int) {
        Logger.info(TAG, "updateStatus $status")

        privilegeStatus = status

        when (status) {
            STATUS_ALL_NOT_VISIBLE -> {
                binding.giftToggle.setIsCheck(false)
                binding.accountLayout.visibility = View.GONE
            }
            STATUS_ALL_VISIBLE -> {
                binding.giftToggle.setIsCheck(true)
                binding.onlineToggle.setIsCheck(true)
                binding.friendToggle.setIsCheck(false)
                binding.messageToggle.setIsCheck(false)
            }
            STATUS_LORDANOR_VISIBLE -> {
                binding.giftToggle.setIsCheck(true)
                binding.onlineToggle.setIsCheck(false)
                binding.friendToggle.setIsCheck(true)
                binding.messageToggle.setIsCheck(false)
            }
            STATUS_LORDANOR_AND_FANS_VISIBLE -> {
                binding.giftToggle.setIsCheck(true)
                binding.onlineToggle.setIsCheck(false)
                binding.friendToggle.setIsCheck(false)
                binding.messageToggle.setIsCheck(true)
            }
        }
    }

}
