/*
 * Shows a full-width dialog pinned to the bottom of the screen that asks the user to accept an
 * agreement before continuing. newInstance stores the callback, the base class inflates the
 * binding, and onViewCreated then calls initView to build the linked text and wire both buttons.
 * The description gets two clickable bracketed titles. One opens the user agreement and the other
 * opens the about page through Router. Confirm, cancel, back and a tap outside all close the
 * dialog and report the result to the listener once.
 */
package com.netease.cc.auth.zhimaauth.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.main.R
import app.binding.AnchorCooperationPrivacyDialogBinding
import login.tcp2.Router
import span.BaseClickableSpan
import app.util6.ResHelper

class AnchorCooperationPrivacyDialogFragment :
    BaseBindingDialogFragment<AnchorCooperationPrivacyDialogBinding>(R.layout.dialog_anchor_cooperation_privacy) {

    /**
     * Set by newInstance; when null, the buttons still close the dialog but nobody is told.
     */
    var listener: PrivacyCallback? = null

    private fun onConfirmClick(view: View) {
        // Dismissing first allows the listener to open another screen right away; the state-loss
        // variant keeps this from throwing if the host has already saved its state.
        dismissAllowingStateLoss()
        listener?.onConfirm()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
        // A button dismissal does not go through onCancel, so onCancel on the listener fires once
        // here rather than twice.
        listener?.onCancel()
    }

    private fun initPrivacyText() {
        val confirmMsg = ResHelper.getString4(R.string.zhima_auth_confirm_privacy)
        // the text holds two 《…》 titles, the first and the last one become links
        val leftStart = confirmMsg.indexOf('《')
        // The string must contain both brackets; a missing one gives -1, which setSpan rejects.
        // With a single title, both links cover the same range.
        val leftEnd = confirmMsg.indexOf('》')
        val rightStart = confirmMsg.lastIndexOf('《')
        val rightEnd = confirmMsg.lastIndexOf('》')
        val spannableString = SpannableString(ResHelper.getString4(R.string.zhima_auth_confirm_privacy))
        // End is exclusive in setSpan, so +1 keeps the closing bracket inside the link: in
        // "读《A》和《B》" the first span covers 1 to 4.
        setClickableSpan(spannableString, leftStart, leftEnd + 1, Runnable { openUserAgreement() })
        setClickableSpan(spannableString, rightStart, rightEnd + 1, Runnable { openPrivacyPolicy() })
        // Without LinkMovementMethod the TextView never sends taps to the ClickableSpan; the
        // transparent highlight hides the tap flash.
        binding.descText.movementMethod = LinkMovementMethod.getInstance()
        binding.descText.highlightColor = Color.TRANSPARENT
        binding.descText.text = spannableString
    }

    private fun openUserAgreement() {
        Router.openUserAgreement()
    }

    private fun openPrivacyPolicy() {
        Router.openAboutPage()
    }

    /**
     * Colors the range and makes it clickable over the same start and end, so the blue text
     * matches exactly what can be tapped.
     */
    private fun setClickableSpan(spannableString: SpannableString?, start: Int, end: Int, runnable: Runnable) {
        spannableString?.setSpan(ForegroundColorSpan(ResHelper.getColor2(R.color.color_0069ff)), start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString?.setSpan(RunnableClickSpan(runnable), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    private class RunnableClickSpan(private val runnable: Runnable?) : BaseClickableSpan() {
        override fun onClick(widget: View) {
            runnable?.run()
        }
    }

    fun initView() {
        initPrivacyText()
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Full width and wrapped height, with bottom gravity, give a sheet that rises from the
        // screen's lower edge.
        return DialogHelper.Builder()
            .setActivity(activity)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setStyle(R.style.FullScreenDialog)
            .setGravity(Gravity.BOTTOM)
            .setCustomDialog()
            .create()
    }

    /**
     * Runs when the user cancels the dialog (back or a tap outside), not when the page closes it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    interface PrivacyCallback {
        fun onConfirm()

        fun onCancel()
    }

    companion object {
        /**
         * Lets Java callers use AnchorCooperationPrivacyDialogFragment.newInstance without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(listener: PrivacyCallback?): AnchorCooperationPrivacyDialogFragment {
            val fragment = AnchorCooperationPrivacyDialogFragment()
            fragment.listener = listener
            return fragment
        }
    }
}
