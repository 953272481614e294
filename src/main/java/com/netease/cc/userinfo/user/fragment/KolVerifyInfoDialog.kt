/*
 * Shows a centered dialog with a user's official certification details, fetched over TCP. The
 * static show puts the uid into the arguments and opens a new instance on the top activity.
 * onViewCreated reads that uid back and calls loadVerifyInfo, whose response handler fills the
 * bound views. Because the handler writes to binding, the request is only sent once the view
 * exists.
 */
package com.netease.cc.userinfo.user.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import cc.netease.com.userinfo.R
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.imgloader.utils.ImgLoadUtils
import userinfo.databinding.AbstractUserInfoDetailBinding
import org.json.JSONException
import app.ui.common.AppContext2

class KolVerifyInfoDialog : BaseBindingDialogFragment<AbstractUserInfoDetailBinding>(R.layout.dialog_kol_verify_info) {

    companion object {
        /**
         * Serves as both the log tag and the request tag, so the cancel in the response handler
         * uses the same key that send was given.
         */
        const val TAG = "KolVerifyInfoDialog"

        @JvmStatic
        fun show(uid: Int) {
            // The uid travels through the arguments rather than a constructor, so onViewCreated
            // can read it back under the same "uid" key.
            val bundle = Bundle()
            bundle.putInt("uid", uid)
            dialog.DialogHelper.showDialog(
                AppContext2.getTopActivity() as FragmentActivity?,
                KolVerifyInfoDialog().apply {
                    arguments = bundle
                }
            )
        }
    }

    /**
     * 官方认证信息： 60-711
     */
    fun loadVerifyInfo(uid: Int) {
        val json = JsonData.obtain()
        try {
            json.mJsonData.put("uid", uid)
            TcpHelper.getInstance().send(TAG, 60, 711, json, false, false,
                object : TcpResponseHandler() {
                    override fun onResponse(tag: String, sid: Int, cid: Int, jsonData: JsonData) {
                        Logger.info(TAG, "60-711 返回数据 $jsonData")
                        // A missing "data" object leaves dataObj null, and each text below is then
                        // set to null, which shows as empty.
                        val dataObj = jsonData.mJsonData.optJSONObject("data")
                        binding.levelText.text = dataObj?.optString("official_certified_title")
                        binding.nameText.text = dataObj?.optString("official_certified_detail")
                        binding.titleText.text = dataObj?.optString("nick")
                        ImgLoadUtils.displayWithDefaultPlaceholder(dataObj?.optString("purl"), binding.avatarImage)
                        TcpHelper.getInstance().cancel(TAG)
                    }

                    // A timeout is only logged, so the dialog keeps whatever the layout showed
                    // before.
                    override fun onTimeout(tag: String?, sid: Int, cid: Int) {
                        super.onTimeout(tag, sid, cid)
                        Logger.error(TAG, "60-711请求超时")
                    }
                }
            )
        } catch (e: JSONException) {
            Logger.error(TAG, e.message)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DialogHelper.Builder()
            .setActivity(activity)
            .setCustomDialog()
            .setStyle(R.style.KolVerifyInfoDialogStyle)
            .setGravity(Gravity.CENTER)
            .create()
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { dismissAllowingStateLoss() }
        // With no arguments the uid falls back to 0, and the request is still sent for it.
        val uid = arguments?.getInt("uid") ?: 0
        loadVerifyInfo(uid)
    }
}
