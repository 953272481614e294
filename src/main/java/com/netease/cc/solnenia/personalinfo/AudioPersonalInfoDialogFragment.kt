/*
 * Shows a user's card as a full-screen, centred dialog fragment whose layout binding is shared
 * with the injected controllers. A caller builds it through create, which packs the uid and report
 * fields of an OpenUserCardModel into the argument bundle. onAttach unpacks them into the public
 * fields and works out whether the card is the logged-in user's own, so these values are set
 * before the view exists. The uid is also exposed through UidProvider, and tapping the stats
 * layout closes the dialog.
 */
package com.netease.cc.solnenia.personalinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.personalinfo.controller.UserButtonController
import com.netease.cc.solnenia.personalinfo.controller.UserHonorController
import com.netease.cc.solnenia.personalinfo.controller.UserInfoDataController
import com.netease.cc.solnenia.personalinfo.controller.UserMp4EffectController
import com.netease.cc.solnenia.personalinfo.controller.UserProfileController
import com.netease.cc.solnenia.personalinfo.controller.UserTagController
import com.netease.cc.solnenia.personalinfo.controller.UserVoiceController
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.user.model.OpenUserCardModel
import app.database.schema.UidProvider
import solnenia.databinding2.DialogFragmentAudioPersonalInfoBinding
import ui.immersion.ImmersionHelper
import user.session.UserDataManager
import javax.inject.Inject

class AudioPersonalInfoDialogFragment : ViHostDialogFragment<DialogFragmentAudioPersonalInfoBinding>(), UidProvider {
    @Inject
    lateinit var userInfoDataController: UserInfoDataController

    @Inject
    lateinit var userHonorController: UserHonorController

    @Inject
    lateinit var userButtonController: UserButtonController

    @Inject
    lateinit var userProfileController: UserProfileController

    @Inject
    lateinit var userTagController: UserTagController

    @Inject
    lateinit var userVoiceController: UserVoiceController

    @Inject
    lateinit var userMp4EffectController: UserMp4EffectController

    /**
     * Starts null and nothing in this class assigns it, so it holds a value only when set from
     * outside.
     */
    var userInfoModel: AudioUserInfoModel? = null

    /**
     * Stays at -1 until onAttach reads the arguments, so getUid called before attach returns -1.
     */
    var userUid: Int = -1

    /**
     * The default of 1 survives only when no argument bundle exists, because create always stores
     * a report type that overwrites it.
     */
    var reportType: Int = 1

    var reportChatMsg: String? = null
    var reportChatMsgType: Int = 0

    // True when the card belongs to the logged-in user
    var self: Boolean = false

    override fun getLayoutId(): Int = R.layout.dialog_fragment_audio_personal_info

    override fun getUid(): Int = userUid

    companion object {
        private const val USER_UID_KEY = "user_uid"
        private const val REPORT_TYPE_KEY = "report_type"
        private const val REPORT_CHAT_MSG_KEY = "report_chat_msg"
        private const val REPORT_CHAT_MSG_TYPE_KEY = "report_chat_msg_type"

        const val LOG_TAG = "AudioPersonalInfoDialog"
        /**
         * Use this rather than the constructor: onAttach fills the fields only from the bundle
         * built here, and without it they keep their defaults.
         */
        @JvmStatic
        fun create(openUserCardModel: OpenUserCardModel): AudioPersonalInfoDialogFragment {
            val fragment = AudioPersonalInfoDialogFragment()
            val args = Bundle()
            args.putInt(USER_UID_KEY, openUserCardModel.userUid)
            args.putInt(REPORT_TYPE_KEY, openUserCardModel.reportType)
            args.putString(REPORT_CHAT_MSG_KEY, openUserCardModel.chatData)
            args.putInt(REPORT_CHAT_MSG_TYPE_KEY, openUserCardModel.chatMsgType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, so the values are reread from the same bundle after recreation. A
        // missing key would read back as 0 or null, but create writes all four.
        getArguments()?.let {
            userUid = it.getInt(USER_UID_KEY)
            reportType = it.getInt(REPORT_TYPE_KEY)
            reportChatMsg = it.getString(REPORT_CHAT_MSG_KEY)
            reportChatMsgType = it.getInt(REPORT_CHAT_MSG_TYPE_KEY)
            self = UserDataManager.isCurrentUser(userUid)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder()
                .setActivity(getActivity())
                .setStyle(R.style.AudioPersonalInfoCardDialog)
                .setGravity(Gravity.CENTER)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionHelper.setFragmentLightStatusBar(this, false)
        // dismissAllowingStateLoss closes the dialog even after the state has been saved, where
        // dismiss would throw.
        binding.statsLayout.setOnClickListener { dismissAllowingStateLoss() }
    }
}
