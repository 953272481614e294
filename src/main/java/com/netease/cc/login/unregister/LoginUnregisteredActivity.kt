/*
 * Lets a user cancel an account unregistration by entering a phone number, requesting a
 * verification code and then confirming. onInputTextChange copies both inputs into phoneNo and
 * validateCode and toggles the two buttons. The click handlers check those fields and send a TCP
 * request with command 16385 and subcommand 303 or 305, all under one requestTag. Each sending
 * method disables its own button, and UnregisterResponseHandler enables it again after a failure
 * or timeout, or finishes the activity after a successful 305. onDestroy cancels requests under
 * that tag.
 */
package com.netease.cc.login.unregister

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import cc.netease.com.login.R
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.rx.BaseRxActivity
import com.netease.cc.util.ToastUtil
import com.netease.cc.widget.CustomLoginInputView
import app.login.LoginUnregisteredDialog
import app.ui.common.StringUtils
import executor.ThreadUtil

/**
 * 取消注册账号界面
 */
class LoginUnregisteredActivity: BaseRxActivity(), CustomLoginInputView.OnInputTextChangeListener {

    private lateinit var phoneInput: CustomLoginInputView
    private lateinit var validateCodeInput: CustomLoginInputView
    private lateinit var confirmButton: TextView
    private lateinit var getCodeButton: TextView
    /**
     * validateCode and phoneNo are assigned only in onInputTextChange and hold the latest text of
     * the two inputs.
     */
    private lateinit var validateCode: String
    private lateinit var phoneNo: String
    /**
     * Read from the "urs" intent extra in onCreate and sent as the "urs" field of the 305 request;
     * it is null when the extra is absent.
     */
    private var account: String? = null

    // 发送和接受TCP返回的逻辑, 发送: 设置handler = responseHandler, 接受: 实现TcpResponseHandler的接口.
    private val responseHandler: TcpResponseHandler = UnregisterResponseHandler()
    /**
     * Adding hashCode gives each activity instance its own tag, so onDestroy can cancel the
     * requests of this instance.
     */
    private val requestTag: String = "LoginUnregisteredActivity" + hashCode()

    /**
     * 发起取消注册
     */
    private fun confirmUnregister() {
        // The code is checked before the phone number, so an empty code is reported first even if
        // the phone is also bad.
        if (StringUtils.isEmpty(validateCode)) {
            ToastUtil.showToast(this@LoginUnregisteredActivity, R.string.tip_validate_code_empty, Toast.LENGTH_SHORT)
            return
        }
        // Only a lower bound on length is checked: a 10-character number such as "1380000000" is
        // rejected, while 11 or more characters pass.
        if (StringUtils.isEmpty(phoneNo) || !(phoneNo.length >= 11)) {
            ToastUtil.showToast(this@LoginUnregisteredActivity, R.string.tip_phone_num_invalid, Toast.LENGTH_SHORT)
            return
        }
        Logger.d(TAG,"confirmAndValidate " + account + " " + phoneNo)
        // A JSON error is only logged, and the request is still sent with whatever fields were put
        // before it.
        val todo = JsonData.obtain()
        try {
            todo.mJsonData.put("mobile", phoneNo)
            todo.mJsonData.put("vcode", validateCode)
            todo.mJsonData.put("urs", account)
        } catch (e: Exception) {
            Logger.w(TAG,"confirmAndValidate json error $e")
        }
        // 16385/305: 取消注册
        TcpHelper.getInstance().send(requestTag, 16385, 305, todo, true, false, responseHandler)
        // The button stays disabled until the handler sees a failed or timed-out 305, or until the
        // next text change enables it again.
        confirmButton.isEnabled = false
    }

    private fun requestValidateCode() {
        if (StringUtils.isEmpty(phoneNo) || !(phoneNo.length >= 11)) {
            ToastUtil.showToast(this@LoginUnregisteredActivity, R.string.tip_phone_num_invalid, Toast.LENGTH_SHORT)
            return
        }
        Logger.d(TAG,"fetchValidateCode $phoneNo")
        val todo = JsonData.obtain()
        try {
            todo.mJsonData.put("mobile", phoneNo)
        } catch (e: Exception) {
            Logger.w(TAG,"fetchValidateCode json error $e")
        }
        // 16385/303: 获取验证码
        TcpHelper.getInstance().send(requestTag, 16385, 303, todo, true, false, responseHandler)
        // Enabled again by a failed or timed-out 303 only when phoneNo is non-empty, or by the
        // next text change.
        getCodeButton.isEnabled = false
    }

    /**
     * One handler serves both requests: it ignores any cid other than 16385 and dispatches on sid.
     */
    inner class UnregisterResponseHandler : TcpResponseHandler() {
        override fun onResponse(tag: String?, cid: Int, sid: Int, resultData: JsonData?) {
            if (cid == 16385) {
                Logger.d(TAG,"onResponse $resultData")
                // A response with no "data" object returns here without any toast, so the disabled
                // button stays disabled until the text changes.
                val response = resultData?.mJsonData?.optJSONObject("data") ?: return
                val result = response.optString("code")
                when (sid) {
                    303 -> { // 获取验证码
                        // Only a "code" of exactly "OK" counts as success. Any other value shows
                        // the server's "msg" text.
                        if ("OK" == result) {
                            ToastUtil.showToast(this@LoginUnregisteredActivity, R.string.tip_validate_code_sent, Toast.LENGTH_SHORT)
                        } else {
                            Logger.w(TAG,"fetchValidateCode fail! $response")
                            val msg = response.optString("msg")
                            ThreadUtil.runOnUiThread {
                                ToastUtil.showToastText(this@LoginUnregisteredActivity, msg, Toast.LENGTH_SHORT)
                                getCodeButton.isEnabled = StringUtils.isNotEmpty(phoneNo)
                            }
                        }
                    }
                    305 -> { // 取消注册
                        if ("OK" == result) {
                            Logger.i(TAG,"cancel unregister success!")
                            ToastUtil.showToast(this@LoginUnregisteredActivity, R.string.tip_cancel_unregister_success, Toast.LENGTH_SHORT)
                            // A successful 305 closes the screen, so the confirm button is not
                            // enabled again.
                            finish()
                        } else {
                            Logger.w(TAG,"confirmAndValidate fail! $response")
                            val msg = response.optString("msg")
                            ThreadUtil.runOnUiThread {
                                ToastUtil.showToastText(this@LoginUnregisteredActivity, msg, Toast.LENGTH_SHORT)
                                confirmButton.isEnabled = true
                            }
                        }
                    }
                }
            }
        }

        override fun onTimeout(tag: String?, cid: Int, sid: Int) {
            // The base timeout handling runs first. Then each sid gets the same recovery as its
            // failure branch, but with a generic timeout toast in place of the server message.
            super.onTimeout(tag, cid, sid)
            if (cid == 16385) {
                when (sid) {
                    303 -> {
                        Logger.w(TAG,"getValidateCode time out!")
                        ThreadUtil.runOnUiThread {
                            ToastUtil.showToast(this@LoginUnregisteredActivity, R.string.tip_request_timeout, Toast.LENGTH_SHORT)
                            getCodeButton.isEnabled = StringUtils.isNotEmpty(phoneNo)
                        }
                    }
                    305 -> {
                        Logger.w(TAG,"confirmAndValidate time out!")
                        ThreadUtil.runOnUiThread {
                            ToastUtil.showToast(this@LoginUnregisteredActivity, R.string.tip_request_timeout, Toast.LENGTH_SHORT)
                            confirmButton.isEnabled = true
                        }
                    }
                }
            }
        }


    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_unregistered)
        initTitle("取消注册账号申请")
        phoneInput = findViewById<CustomLoginInputView>(R.id.input_phone_num)!!
        validateCodeInput = findViewById<CustomLoginInputView>(R.id.input_validate_code)!!
        confirmButton =  findViewById<TextView>(R.id.txt_confirm)!!
        getCodeButton = findViewById<TextView>(R.id.txt_get_validate_code)!!
        phoneInput.setCustomInputContentChangeListener(this)
        validateCodeInput.setCustomInputContentChangeListener(this)
        getCodeButton.setOnClickListener { requestValidateCode() }
        confirmButton.setOnClickListener { confirmUnregister() }
        // account is read only when confirmUnregister runs, so it can be loaded after the
        // listeners are set.
        account = intent.getStringExtra("urs")
    }

    override fun onDestroy() {
        // Releases the dialog companion's state, and then cancels requests sent under this
        // instance's requestTag.
        LoginUnregisteredDialog.Companion.release()
        super.onDestroy()
        TcpHelper.getInstance().cancel(requestTag)
    }

    override fun onInputTextChange() {
        phoneNo = phoneInput.getText()
        getCodeButton.isEnabled = StringUtils.isNotEmpty(phoneNo)
        validateCode = validateCodeInput.getText()
        // Confirm needs a non-empty phone and a code of at least 4 characters: "123" keeps it
        // disabled and "1234" enables it. The 11-character phone rule is checked only on click.
        confirmButton.isEnabled = StringUtils.isNotEmpty(phoneNo) && StringUtils.isNotEmpty(validateCode) && validateCode.length >= 4
    }

    companion object {
        private const val TAG: String = "LoginUnregisteredActivity"
    }

}
