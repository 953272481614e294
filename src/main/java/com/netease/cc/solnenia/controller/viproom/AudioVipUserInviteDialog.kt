/*
 * Shows a bottom dialog inviting a user into a VIP audio room and, on tap, requests a room ticket
 * before handing the gift send to the listener. newInstance stores the tips in the arguments
 * bundle, and bindTipsInfo reads them back after the views are found, looks up the gift price and
 * fills the avatar, nickname, tips and button. Binding, the ticket reply and updateFreeTimes all
 * redraw the button through updateSendButton, which reads giftPrice. Every ticket reply, success
 * or failure, dismisses the dialog.
 */
package com.netease.cc.solnenia.controller.viproom

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.netease.cc.activity.solnenia.SolneNiaMasterInfo
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import dialog.DialogHelper as DialogUtils
import ui.intToPx
import vip.UserInviteListener
import org.json.JSONObject
import app.ixvifen.VipApiHelper
import app.util6.ResHelper
import app.ui.common.StringUtils

class AudioVipUserInviteDialog : BaseDialogFragment() {
    /**
     * Gets onSendGift after a ticket is granted and onError for result 1797.
     */
    var listener: UserInviteListener? = null

    private lateinit var rootView: View
    private lateinit var ivMasterAvatar: ImageView //主持人、用户头像
    private lateinit var tvMasterNickname: TextView //主持人、用户昵称
    private lateinit var tvTips: TextView
    private lateinit var tvSendGiftBtn: TextView

    private lateinit var tvGiftPriceInfo: TextView
    /**
     * Stays 0 when no gift entry matches tipsInfo.saleid.
     */
    private var giftPrice = 0 //价格
    /**
     * Read back from arguments in bindTipsInfo; while null, button taps and updateFreeTimes do
     * nothing.
     */
    private var tipsInfo: AudioVipUserTipsInfo? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments a plain Dialog is used, and bindTipsInfo then returns early, so the
        // layout keeps its default content.
        return if (arguments == null) {
            Dialog(activity!!)
        } else DialogHelper.Builder()
                .setActivity(activity)
                .setWidth(-1)
                .setHeight(intToPx(300))
                .setStyle(DialogHelper.FALLBACK_THEME)
                .setGravity(Gravity.BOTTOM)
                .create()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cc_layout_audio_vip_user_invite_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        bindTipsInfo()
    }

    private fun bindTipsInfo() {
        val bundle = arguments ?: return
        // getSerializable gives null for a missing key, which the nullable cast keeps, so binding
        // is skipped.
        tipsInfo = bundle.getSerializable(KEY_VIP_USER_DIALOG_INFO) as AudioVipUserTipsInfo?
        tipsInfo?.let {
            val giftInfo = ChannelConfigDBUtil.getGameGiftData(it.saleid)
            // If the sale id has no gift entry, nothing is bound and giftPrice stays 0.
            if (giftInfo != null) {
                giftPrice = giftInfo.PRICE

                val masterInfo: SolneNiaMasterInfo = SolneNiaDataManager.INSTANCE.getMasterInfo()
                ImageLoaderUtil.loadAvatarWithFallback(context, ivMasterAvatar, masterInfo.purl, 0, R.drawable.default_icon)
                tvMasterNickname.text = (masterInfo.nick ?: "").let { nick ->
                    if (nick.length > 16) {
                        nick.substring(0, 16) + "..."
                    } else {
                        nick
                    }
                }
                tvTips.text = it.tips
                // Runs after giftPrice is set because updateSendButton formats it.
                updateSendButton(it.isFree, it.free_times)
            }
        }
    }

    private fun initViews(view: View) {
        rootView = view.findViewById(R.id.root_vip_user_invite)
        ivMasterAvatar = view.findViewById(R.id.iv_master_avatar)
        tvMasterNickname = view.findViewById(R.id.tv_master_nickname)
        tvTips = view.findViewById(R.id.tv_vip_room_user_tips)
        tvSendGiftBtn = view.findViewById(R.id.tv_send_gift_btn)

        tvGiftPriceInfo = view.findViewById(R.id.tv_gift_price_info)
        tvGiftPriceInfo.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvSendGiftBtn.setOnClickListener {
            requestVipRoomTicket()
        }
    }

    /**
     * Free with 3 times left gives the base text plus " x3" and a price line with the formatted
     * price; free with 0 gives the base text only; not free clears the price line and uses the
     * second string with the price, dropping any " x" suffix.
     */
    private fun updateSendButton(isFree: Boolean, freeTimes: Int) {
        val priceText = StringUtils.formatNumber(giftPrice.toLong())
        var sbText: String = ResHelper.getString4(R.string.cc_audio_vip_user_send_btn_text)
        if (isFree && freeTimes > 0) {
            sbText += " x$freeTimes"
        }

        var btnTextContent = sbText
        if (isFree) {
            tvGiftPriceInfo.text = ResHelper.getString4(R.string.cc_audio_vip_user_gift_info, priceText)
        } else {
            tvGiftPriceInfo.text = ""
            val sbText2 = ResHelper.getString4(R.string.cc_audio_vip_user_send_btn_text2, priceText)
            btnTextContent = sbText2
        }
        tvSendGiftBtn.text = btnTextContent
    }

    // 获取 VIP 房间 ticket
    private fun requestVipRoomTicket() {
        // Nothing happens on tap while tipsInfo is null; the current is_free flag goes to the
        // request.
        tipsInfo?.let { tipInfo ->
            VipApiHelper.requestRoomInfo(ChannelDataController.getInstance().getChannelId(), tipsInfo?.is_free
                    ?: 0,
                    object : NoErrorConsumer<JSONObject>() {
                        override fun onNext(json: JSONObject) {
                            Logger.info(TAG, "getVipRoomTicket success:$json")
                            val info = JsonModel.parseObject(json.optJSONObject("data"), AudioVipRoomTicketInfo::class.java)
                            // A missing data object parses to null, whose result is not 0, so it
                            // counts as failure.
                            val isSuccess = info?.result == 0
                            if (isSuccess) {
                                // The reply's free state and count redraw the button before the
                                // gift is sent.
                                refreshFreeTimes(info)
                                if (!TextUtils.isEmpty(info?.viproom_ticket)) {
                                    val params = mapOf("viproom_ticket" to info?.viproom_ticket, "audioviproom" to 1)
                                    val isFree = info?.isFree ?: false
                                    // The reply, not the tips, picks free_saleid or saleid; a sale
                                    // id of 0 or less sends nothing.
                                    val saleId = if (isFree) tipInfo.free_saleid else tipInfo.saleid
                                    if (saleId > 0) {
                                        listener?.onSendGift(isFree, params, tipInfo.uid, saleId)
                                    }
                                }
                            }
                            // Failures with an empty reason show nothing; result 1797 goes to the
                            // listener, any other result is toasted.
                            if (!isSuccess && !TextUtils.isEmpty(info?.reason)) {
                                if (info?.result == 1797) {
                                    listener?.onError(info?.reason)
                                } else {
                                    ToastUtil.showToast(activity, info?.reason, Toast.LENGTH_SHORT)
                                }
                            }
                            // Dismissed after every reply, so there is no retry in place.
                            dismissDialog()

                        }

                        override fun onError(e: Throwable) {
                            Logger.error(TAG, "getVipRoomTicket error", e)
                            dismissDialog()
                        }
                    })
        }
    }

    private fun refreshFreeTimes(freeTimesInfo: AudioVipRoomTicketInfo?) {
        freeTimesInfo?.let {
            updateSendButton(it.isFree, it.free_times)
        }
    }

    fun dismissDialog() {
        DialogUtils.dismiss(this)
    }

    /**
     * Applies free times pushed from outside only when the bound tips say free; a null info shows
     * no count.
     */
    fun updateFreeTimes(info: VipFreeTimesInfo?) {
        val isFree = tipsInfo?.run {
            isFree
        } ?: false
        if (isFree) {
            updateSendButton(true, info?.free_times ?: 0)
        }
    }

    companion object {
        private const val TAG = "dq-vip-AudioVipUserInviteDialog"
        private const val KEY_VIP_USER_DIALOG_INFO = "key_vip_user_dialog_info"

        /**
         * A null info still yields a non-null arguments bundle, so the bottom dialog is built but
         * left unfilled.
         */
        fun newInstance(info: AudioVipUserTipsInfo?): AudioVipUserInviteDialog {
            val args = Bundle()
            args.putSerializable(KEY_VIP_USER_DIALOG_INFO, info)
            val dialog = AudioVipUserInviteDialog()
            dialog.arguments = args
            return dialog
        }
    }

}
