/*
 * Runs a profile setup screen where the user picks one of two options, edits a nickname of at most
 * 10 characters, may type an invite code and may choose an avatar, then submits it all in one TCP
 * request. Starting values come from UserDataManager in onCreate and later from UserDetailHolder
 * events. The avatar picker lives in presenter and is fed activity results. handleClick routes
 * each tap: option taps wire the confirm button, confirm builds the payload through getGender and
 * submitUserInfo, and the SID6144Event handler either closes the screen or shows the server's
 * reason.
 */
package com.netease.cc.userinfo.user.usergender

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import app.model3.UserDetailHolder
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import app.util6.ResHelper
import app.userinfo.avatar.AvatarPicker
import cc.netease.com.userinfo.R
import com.netease.cc.annotations.CCRouterPath
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID6144Event
import com.netease.cc.rx.BaseRxActivity
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.util.ToastUtil
import userinfo.databinding.ProfileEditBinding
import user.session.UserDataManager
import ui.immersion.ImmersionHelper
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

@CCRouterPath("CCUserGenderActivity")
class CCUserGenderActivity : BaseRxActivity() {
    /**
     * Its showPicker is called on the avatar tap, it receives every activity result, and its
     * thumbUrl is read when a reply has result 2.
     */
    private val presenter = AvatarPicker(this)

    private lateinit var binding: ProfileEditBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on after the base class, with no filtering by request code here.
        presenter.onActivityResult(requestCode,resultCode,data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_gender)
        ImmersionHelper.setActivityLightStatusBar(this, true)
        ImmersionHelper.setViewLightMode(findViewById<View>(R.id.tag_display_rel_top), this, true)
        // Paired with unregister in onDestroy; both handlers run on the main thread, so they touch
        // views directly.
        EventBusRegisterUtil.register(this)
        val pUrl = UserDataManager.getPUrl()
        if (StringUtils.isNotEmpty(pUrl)) showAvatar(pUrl)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(holder: UserDetailHolder) {
        // Only events that pass the current-user check replace the avatar and the nickname;
        // setting the field fires the TextWatcher, so the counter updates as well.
        if (UserDataManager.isCurrentUser(holder.nickname)) {
            showAvatar(holder.detail.pUrl)
            binding.etSearch.setText(holder.detail.nickname)
        }
    }

    private fun initViews() {
        binding.tvLabel5.setOnClickListener(clickListener)
        binding.tvLabel2.setOnClickListener(clickListener)
        binding.civHead.setOnClickListener(clickListener)
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val nameLen = binding.etSearch.text.toString().length
                // Shows the current length against the fixed maximum of 10, the same limit as the
                // LengthFilter below; typing 4 characters formats the string with 4 and 10.
                binding.tvLabel6.text = ResHelper.getString4(R.string.text_nickname_length, nameLen, 10)
            }

        })
        // Installed before the stored nickname is set, so a longer stored name is cut to 10
        // characters when it is placed in the field.
        val filter = arrayOf(InputFilter.LengthFilter(10))
        binding.etSearch.filters = filter
        val nickname = UserDataManager.getNickName()
        if (StringUtils.isNotEmpty(nickname)) {
            binding.etSearch.setText(nickname)
        }
    }

    /**
     * The confirm view gets its listener only here, so the tvLabel1 branch of handleClick is
     * reachable only after one of the two option views has been tapped.
     */
    private fun setupConfirmButton() {
        binding.tvLabel1.background = ResHelper.getDrawable4(R.drawable.bg_gender_confirm_enabled)
        binding.tvLabel1.isClickable = true
        binding.tvLabel1.setOnClickListener(clickListener)
    }

    private val clickListener = View.OnClickListener { v -> handleClick(v) }

    private fun handleClick(v: View?) {
        // The two option views are kept mutually exclusive: one is selected and the other cleared.
        if (v == binding.tvLabel2) {
            binding.tvLabel2.isSelected = true
            binding.tvLabel5.isSelected = false
            setupConfirmButton()
        } else if (v == binding.tvLabel5) {
            binding.tvLabel5.isSelected = true
            binding.tvLabel2.isSelected = false
            setupConfirmButton()
        } else if (v == binding.tvLabel1) {
            // The nickname is sent only if it differs from the stored one; for example, stored
            // "abc" and field "abc" give "", which submitUserInfo then leaves out of the payload.
            val nickname = if (binding.etSearch.text.toString() != UserDataManager.getNickName())
                binding.etSearch.text.toString()
            else ""
                val inviteCode = binding.etInput.text.toString()
            submitUserInfo(getGender(), nickname, inviteCode)
        } else if (v == binding.civHead) {
            presenter.showPicker()
        }
    }

    /**
     * With an empty body the back key does nothing, so the screen closes only through finish()
     * after a result-0 reply.
     */
    override fun onBackPressed() {
        //拦截back返回
    }

    private fun getGender(): Int {
        // Maps the selection to the wire value: tvLabel5 gives 1, tvLabel2 gives 0, and neither
        // gives 2.
        return if (binding.tvLabel5.isSelected) 1 else if (binding.tvLabel2.isSelected) 0 else 2
    }

    private fun submitUserInfo(gender: Int, nickname: String = "", inviteCode: String = "") {
        // uid and gender are always put, with gender as a string such as "1"; an empty nickname or
        // invite code leaves its key out entirely.
        val jData = JsonData.obtain()
        try {
            jData.mJsonData.put("uid",UserDataManager.getUid())
            jData.mJsonData.put("gender", gender.toString())
            if (nickname.isNotEmpty()) {
                jData.mJsonData.put("nickname", nickname)
            }
            if (inviteCode.isNotEmpty()) {
                jData.mJsonData.put("invite_code", inviteCode)
            }
            Logger.debug(TAG, "6144/22 jdata:${jData.mJsonData}")
            // Nothing is returned here; the reply arrives later as SID6144Event and is handled by
            // onEvent below under cid 22.
            TCPClient.getInstance(AppContext2.getApplication())
                .send(6144, 22, 6144, 22, jData, true, false)
        } catch (e: JSONException) {
            // On a JSON failure the error is only logged, nothing is sent, and the screen stays
            // open.
            Logger.error("UserDataManager", e.message, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID6144Event) {
        when (event.cid) {
            22 -> {
                when (event.result) {
                    // Result 0 closes the screen and shows the reason only when it is non-empty.
                    0 -> {
                        if (StringUtils.isNotEmpty(event.reason)) {
                            ToastUtil.showToast(AppContext2.getApplication(), event.reason, 0)
                        }
                        finish()
                    }
                    // Result 2 redraws the avatar from the picker's thumbUrl before showing the
                    // reason; any other result only shows the reason.
                    2 -> {
                        showAvatar(presenter.thumbUrl)
                        ToastUtil.showToast(AppContext2.getApplication(), event.reason, 0)
                    }
                    else -> {
                        ToastUtil.showToast(AppContext2.getApplication(), event.reason, 0)
                    }
                }
            }
        }
    }

    private fun showAvatar(url: String?) {
        // A null URL leaves both views unchanged; civBanner is only ever made visible in this
        // class, never hidden.
        url?.let {
            ImageLoaderUtil.loadAvatarBySize(this, binding.civHead, it, 2)
            binding.civBanner.visibility = View.VISIBLE
        }
    }

    companion object {
        const val TAG = "APP_START_CCUserGender"
    }
}
