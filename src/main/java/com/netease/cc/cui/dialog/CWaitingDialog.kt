/*
 * Shows a blocking waiting dialog, optionally with a message, that can enforce a minimum on-screen
 * time, dismiss itself after a delay and tie itself to a Lifecycle. The Builder picks the layout
 * in create and the constructor applies it, then observes the builder's Lifecycle or the context's
 * own. show checks the active flag and the host Activity, records the show time and arms the
 * auto-dismiss. dismiss may re-post itself until the minimum time has passed, then clears pending
 * handler callbacks and stops observing. ON_DESTROY forces an immediate dismiss and blocks later
 * shows until ON_CREATE.
 */
package com.netease.cc.cui.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.cui.R
import dialog.AnimatedDialog

class CWaitingDialog internal constructor(context: Context, private val builder: Builder) :
    AnimatedDialog(context), LifecycleObserver {

    class Builder(context: Context) : DialogBuilder<CWaitingDialog, Builder>(context) {
        /**
         * 如果不为空，观察到LifecycleOwner销毁时，自动dismiss掉自己
         */
        var lifecycle: Lifecycle? = null

        /**
         * 如果大于0，给定一个最小显示时间，保证不会因为结束时间太快而闪屏
         */
        var minShowMillis: Int = 0

        fun withLifecycle(lifecycle: Lifecycle?) = apply { this.lifecycle = lifecycle }
        fun withLifecycleOwner(lifecycleOwner: LifecycleOwner?) = apply { this.lifecycle = lifecycleOwner?.lifecycle }
        fun withMinShowMillis(minShowMills: Int) = apply { this.minShowMillis = minShowMills }

        /**
         * Defaults set before any caller setter runs, so the dialog ignores back press and outside
         * touches unless they are changed afterwards.
         */
        init {
            canceledOnTouchOutside = false
            cancelable = false
        }

        var message : String? = ""
            private set
        fun withMessage(message : String?) = apply { this.message = message }

        var layoutResId : Int = R.layout.c_dialog_waiting
            private set

        var isBackgroundDarker = true
            private set
        fun withBackgroundDarker(darker: Boolean) = apply { this.isBackgroundDarker = darker }

        var dismissDelay: Long = 0
            private set
        fun withDismissDelay(delayDismiss: Long) = apply { this.dismissDelay = delayDismiss }

        override fun create(): CWaitingDialog {
            // A non-blank message switches to the layout that shows text; this mutates the
            // builder, which the dialog keeps and getBuilder returns.
            if (!message.isNullOrBlank()){
                layoutResId = R.layout.c_dialog_waiting_msg
            }
            return CWaitingDialog(context, this)
        }
    }

    private var minShowMillis : Int = 0
    /**
     * Set in show and 0 until the first show, so a dismiss before any show sees a huge elapsed
     * time and is never deferred.
     */
    private var showTimeMillis : Long = 0

    private var _lifecycle: Lifecycle?
    var lifecycle: Lifecycle?
        get() = _lifecycle
        set(value) {
            this._lifecycle = value
        }

    @Suppress("PrivatePropertyName")
    private var _themeResId: Int = R.style.CFadeInOut

    override val animationStyle: Int
        get() = _themeResId

    /* 用于lifecycle销毁时，屏蔽后续可能尚未执行的show操作 */
    private var active = true

    private val handler = Handler(Looper.getMainLooper())

    init {
        // An explicit builder lifecycle wins; otherwise the context is used only if it is itself a
        // LifecycleOwner.
        this._lifecycle = builder.lifecycle ?: (context as? LifecycleOwner)?.lifecycle
        _lifecycle?.apply {
            addObserver(this@CWaitingDialog)
            // When the owner is already destroyed, onDestroy runs at once so the dialog starts
            // inactive and any later show is skipped.
            if (currentState == Lifecycle.State.DESTROYED) {
                onDestroy()
            }
        }
        applyBuilder(builder)
    }

    private fun scheduleAutoDismiss(){
        if (builder.dismissDelay > 0){
            handler.postDelayed({
                dismiss()
            }, builder.dismissDelay)
        }
    }

    private fun applyBuilder(builder: Builder) {
        setContentView(builder.layoutResId)
        builder.cancelable?.let {
            setCancelable(it)
        }
        builder.canceledOnTouchOutside?.let {
            setCanceledOnTouchOutside(it)
        }
        builder.cancelListener?.let {
            setOnCancelListener(it)
        }
        builder.dismissListener?.let {
            setOnDismissListener(it)
        }
        if (!builder.isBackgroundDarker){
            window?.setDimAmount(0f)
        }
        // Copied into the dialog so onDestroy can zero it without touching the builder.
        minShowMillis = builder.minShowMillis
        findViewById<TextView>(R.id.waitingMessage)?.apply {
            text = builder.message
        }
    }

    fun getBuilder(): Builder {
        return builder
    }

    override fun dismiss() {
        if (minShowMillis != 0) {
            val shownMills = System.currentTimeMillis() - showTimeMillis
            // Example: with minShowMillis 500 and 200 ms shown, dismiss is re-posted after 300 ms
            // and returns; the re-run finds about 500 ms elapsed and proceeds.
            if (shownMills < minShowMillis) {
                handler.postDelayed({
                    dismiss()
                }, minShowMillis - shownMills)
                return
            }
        }
        // Clears both the auto-dismiss and any re-posted minimum-time dismiss, so no stale
        // callback fires later.
        handler.removeCallbacksAndMessages(null)
        _lifecycle?.removeObserver(this)
        // Once onDestroy has cleared active, the window is not dismissed again.
        if (this.active) {
            super.dismiss()
        }
    }

    fun setThemeResId(themeResId: Int) {
        this._themeResId = themeResId
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    internal fun onCreate() {
        this.active = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        // Zeroing first makes the dismiss below immediate instead of deferred; active is cleared
        // only afterwards because dismiss skips super.dismiss when inactive.
        this.minShowMillis = 0
        dismiss()
        this.active = false
    }

    override fun show() {
        if (!active){
            Log.d("CWaitingDialog", "skip show since ${builder.message} already dismiss.")
            return
        }
        // A null activity also skips showing, since null?.let yields null, which is not false.
        if (context.findActivity()?.let { it.isFinishing || it.isDestroyed } != false){
            Log.d("CWaitingDialog", "skip show since ${context.findActivity()} already destroyed.")
            return
        }
        // Re-registers because dismiss removes the observer, so a dialog shown again stays tied to
        // the lifecycle.
        _lifecycle?.addObserver(this)
        super.show()
        // Recorded after super.show so the minimum-time check measures from when the window was
        // shown.
        showTimeMillis = System.currentTimeMillis()
        scheduleAutoDismiss()
    }

    private fun Context.findActivity() : Activity?{
        // Walks ContextWrapper base contexts until an Activity is found; any other context yields
        // null.
        return when(this){
            is Activity->{
                this
            }
            is ContextWrapper ->{
                baseContext.findActivity()
            }
            else ->null
        }
    }

}
