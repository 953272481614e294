/*
 * Data-binding fragment base that also manages one waiting dialog. Every show method builds a
 * CWaitingDialog.Builder from the message and delay, then hands it to showWaitingDialogBuilder.
 * That method closes any dialog it already holds before showing the new one, so only the latest
 * dialog stays referenced.
 */
package com.netease.cc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.netease.cc.common.ui.UiTools
import com.netease.cc.cui.dialog.CWaitingDialog

/**
 * 基类详见[BaseBindingDialogFragment]
 * 适配加载等待弹框
 */
abstract class BaseBindingLoadFragment<T : ViewDataBinding>(
    private val layoutResId: Int,
) : BaseFragment() {

    lateinit var binding: T

    /**
     * 加载时的等待弹框
     */
    private var waitingDialog: CWaitingDialog? = null

    open fun isWaitingDialogShowing(): Boolean {
        // Passes the held dialog to UiTools.dismissWaitingDialog and returns that call's result.
        return UiTools.dismissWaitingDialog(waitingDialog)
    }

    /**
     * 创建等待弹框
     */
    fun createWaitingDialogBuilder(message: String?, dismissDelay: Long): CWaitingDialog.Builder {
        // The !! throws when the fragment is not attached to an activity, so these methods need an
        // attached fragment.
        return CWaitingDialog.Builder(activity!!)
            .withMessage(message).withDismissDelay(dismissDelay)
    }

    /**
     * 展示可取消的等待弹框
     */
    fun showCancelableWaitingDialog(message: String?) {
        showWaitingDialogBuilder(
            createWaitingDialogBuilder(
                message,
                0L
            )
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
        )
    }

    /**
     * 展示限定加载时间的等待弹框
     */
    fun showWaitingDialog(message: String?, dismissDelay: Long) {
        showWaitingDialogBuilder(
            createWaitingDialogBuilder(message, dismissDelay)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
        )
    }

    open fun showWaitingDialogBuilder(builder: CWaitingDialog.Builder) {
        // Called here only for its dismissing effect on the previous dialog, so replacing the
        // reference does not leave an untracked dialog on screen.
        isWaitingDialogShowing()
        waitingDialog = builder.build()
        waitingDialog?.show()
    }

    /**
     * 展示不可取消的等待弹框
     */
    fun showNonCancelableWaitingDialog(message: String?) {
        // Back and outside taps are both disabled, so this dialog closes only through code.
        showWaitingDialogBuilder(
            createWaitingDialogBuilder(
                message,
                0L
            ).setCancelable(false).setCanceledOnTouchOutside(false)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, layoutResId,container,false)
        return binding.root
    }
}
