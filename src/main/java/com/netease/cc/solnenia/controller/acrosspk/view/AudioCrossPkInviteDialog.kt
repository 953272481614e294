/*
 * Shows an incoming audio cross-PK invitation as a dialog that cannot be cancelled and answers it
 * over TCP. The invitation arrives as a serialized argument built by newInstance. onViewCreated
 * must look up the views before binding the invitation, because the binding writes to lateinit
 * views and starts a main-thread handler that counts down once per second. Accepting, tapping
 * refuse or letting the countdown reach zero all send one response through CrossPkTcpHelper and
 * dismiss. The ignore checkbox state is sent with whichever response goes out.
 */
package com.netease.cc.solnenia.controller.acrosspk.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.ixvifen.CrossPkTcpHelper
import app.json2.JsonCallback
import app.util6.ResHelper
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossPkInvitation
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossPkInvitationRequest
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.util.ImageLoaderUtil
import dialog.DialogHelper

class AudioCrossPkInviteDialog : BaseDialogFragment() {
    /**
     * Null until bindInvitation reads it from the arguments; while null, postInviteResponse sends
     * nothing.
     */
    private var invitation: AudioCrossPkInvitation? = null
    /**
     * Starts at 20 and is replaced by the invitation's expire value when the invitation is bound.
     */
    private var remainingSeconds = DEFAULT_EXPIRE_SECONDS
    private var ignoreInvite = false
    /**
     * Passed along with the response; the automatic refusal on timeout clears it first, so that
     * response is sent without a callback.
     */
    var callback: JsonCallback? = null

    // Ticks the refuse countdown once per interval and refuses automatically when it reaches zero
    private val countDownHandler: Handler = object : Handler(Looper.getMainLooper()) {
        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_COUNTDOWN) {
                // Clears any queued tick so that only one countdown chain is running at a time.
                removeMessages(MSG_COUNTDOWN)
                // Example: with expire 3 the text shows 3, 2 and 1 a second apart, and the next
                // tick finds 0 and refuses. A negative value matches neither branch, so the
                // countdown just stops.
                if (remainingSeconds > 0) {
                    refuseCountDownText.visibility = View.VISIBLE
                    refuseCountDownText.setText(
                        ResHelper.getString4(R.string.text_audio_cross_pk_refuse, remainingSeconds)
                    )
                    remainingSeconds--
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL_MS.toLong())
                } else if (remainingSeconds == 0) {
                    // True marks this as the timeout path.
                    finishInvite(true)
                }
            }
        }
    }
    private lateinit var refuseCountDownText: TextView
    private lateinit var invitorAvatar: ImageView
    private lateinit var invitorName: TextView
    private lateinit var ignoreCheckBox: CheckBox
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cc_layout_audio_cross_pk_invite_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping queued ticks here keeps the handler from touching views after they are gone.
        stopCountDown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        bindInvitation()
        // With cancel and outside-touch disabled, the dialog closes only through accept, refuse or
        // the timeout.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    private fun bindInvitation() {
        // Without arguments nothing is bound and no countdown starts.
        val bundle = arguments ?: return
        invitation = bundle.getSerializable(INVITATION_INFO_KEY) as AudioCrossPkInvitation?
        invitation?.apply {
            remainingSeconds = expire
            // The first tick runs at once and shows the same number as the text set just below,
            // then counts down from there.
            countDownHandler.sendEmptyMessage(MSG_COUNTDOWN)
            ImageLoaderUtil.loadAvatarWithFallback(
                context, invitorAvatar, cover, 0,  R.drawable.default_icon
            )
            invitorName.text = name
            refuseCountDownText.text = ResHelper.getString4(R.string.text_audio_cross_pk_refuse, remainingSeconds)
            // not_disturb_time is divided by 60 to give minutes, for example 1800 gives 30 and 90
            // gives 1. A value of zero or less falls back to 60.
            var minute = 60
            if (not_disturb_time > 0) {
                minute = not_disturb_time / 60
            }
            ignoreCheckBox.text = ResHelper.getString4(R.string.text_audio_cross_pk_refuse_tips, minute)
            // Only stored here; the value is read when the response is built.
            ignoreCheckBox.setOnCheckedChangeListener { _, isChecked -> ignoreInvite = isChecked }
        }
    }

    fun initViews(view: View) {
        refuseCountDownText = view.findViewById<TextView>(R.id.tv_pk_reject)!!
        val acceptBtn = view.findViewById<TextView>(R.id.tv_pk_accept)!!
        invitorAvatar = view.findViewById<ImageView>(R.id.iv_invitor_avator)!!
        invitorName = view.findViewById<TextView>(R.id.tv_invitor_name)!!
        ignoreCheckBox = view.findViewById<CheckBox>(R.id.radio_btn_ignore_invite)!!
        // A manual refusal keeps the callback, unlike the timeout.
        refuseCountDownText.setOnClickListener { finishInvite(false) }
        acceptBtn.setOnClickListener { accept() }
    }

    private fun accept() {
        postInviteResponse(true)
        dismissDialog()
    }

    private fun dismissDialog() {
        stopCountDown()
        DialogHelper.dismiss(this)
    }

    /**
     * True only from the countdown reaching zero.
     */
    private fun finishInvite(isFinishAction: Boolean) {
        if (isFinishAction) {
            callback = null
        }
        postInviteResponse(false)
        dismissDialog()
    }

    private fun stopCountDown() {
        countDownHandler.removeCallbacksAndMessages(null)
    }

    private fun postInviteResponse(isAccept: Boolean) {
        invitation?.apply {
            // 1 means accept and 2 means refuse; ignore is 1 when the checkbox was ticked.
            val type = if (isAccept) 1 else 2
            val ignore = if (ignoreInvite) 1 else 0
            val requestModel = AudioCrossPkInvitationRequest(type, cid, invite_id, ignore)
            CrossPkTcpHelper.sendInvitation(requestModel, callback)
        }
    }

    companion object {
        private const val DEFAULT_EXPIRE_SECONDS = 20
        private const val COUNTDOWN_INTERVAL_MS = 1000
        private const val MSG_COUNTDOWN = 0
        private const val INVITATION_INFO_KEY = "key_invitation_info"
        /**
         * Puts the invitation, which may be null, into the arguments under the key that
         * bindInvitation reads.
         */
        fun newInstance(invitation: AudioCrossPkInvitation?): AudioCrossPkInviteDialog {
            val args = Bundle()
            args.putSerializable(INVITATION_INFO_KEY, invitation)
            val fragment = AudioCrossPkInviteDialog()
            fragment.arguments = args
            return fragment
        }

    }
}
