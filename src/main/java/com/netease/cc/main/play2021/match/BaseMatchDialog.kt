/*
 * Base for full-screen bottom match dialogs whose TCP requests are tied to their own lifetime.
 * Requests registered under requestTag are cancelled in onDestroyView, and a dismiss also closes a
 * PlayMatchHostFragment parent.
 */
package com.netease.cc.main.play2021.match

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.main.R

abstract class BaseMatchDialog<T : ViewDataBinding>(layoutRes: Int) : BaseBindingDialogFragment<T>(layoutRes) {

    /**
     * Joins the class name and the hash code, so each instance gets its own tag and two open
     * dialogs of one class don't cancel each other's requests.
     */
    val requestTag: String =
            this::class.java.simpleName + "-" + this.hashCode()

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Dismissing cascades only to a PlayMatchHostFragment parent; any other parent is left
        // open.
        val fagment = parentFragment
        if (fagment is PlayMatchHostFragment) {
            fagment.dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder()
            .setActivity(activity)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setStyle(R.style.PlayMatchDialog2)
            .setGravity(Gravity.BOTTOM)
            .setCancelOnTouchOutside(false)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TcpHelper.getInstance().cancel(requestTag)
    }
}
