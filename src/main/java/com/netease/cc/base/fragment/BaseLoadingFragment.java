/*
 * Gives fragments a shared waiting dialog, guarded toast helpers, a message handler and a
 * network-state listener. Messages sent to messageHandler are passed to onMessageReceived. Local
 * broadcasts with the network-change action are passed to onNetworkStateChanged, but only while
 * the fragment is between onStart and onStop. At most one waiting dialog is tracked at a time,
 * because every show path goes through showDialog, which dismisses the previous dialog first.
 * Toasts use the application context and appear only when isNetworkUnavailable returns true.
 */
package com.netease.cc.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.CWaitingDialog;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext;

/**
 * Fragment基类，该类提供部分公用方法：显示loading提示框、显示toast提示
 */
public class BaseLoadingFragment extends BaseRxFragment {

    /**
     * The callback returns false, so the plain Handler goes on to its own handleMessage, which is
     * not overridden here; subclasses therefore see messages only through onMessageReceived.
     */
    public Handler messageHandler = new Handler((Handler.Callback) message -> handleMessage(message));
    private CWaitingDialog waitingDialog;
    /**
     * Only stored and read through isLoading and setLoading; this class never consults it itself.
     */
    private boolean loading = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Clears the flag each time the fragment is created, so a re-created fragment starts as
        // not loading.
        setLoading(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            // A null token removes every pending callback and message, so onMessageReceived is not
            // called after destroy.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean isNetworkUnavailable() {
        // True whenever DeviceInfo does not report the host activity as destroyed; every toast
        // helper checks this before showing anything.
        return !DeviceInfo.isActivityDestroyed(getActivity());
    }

    public void onMessageReceived(Message msg) {
        // Sub class should override this method to handle message from handler.sendMessage
    }

    public void onLoadFinished() {
        // Sub class may override this method
    }

    public void onNetworkStateChanged(int state) {
        // Sub class should override this method to do sth after network state changed
    }

    private boolean handleMessage(Message msg) {
        onMessageReceived(msg);
        return false;
    }

    public boolean hideWaitingDialog() {
        // Passes the current dialog to UiTools, and that field is still null if no dialog has been
        // shown yet.
        return UiTools.dismissWaitingDialog(this.waitingDialog);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.netease.cc.network.state.change".equals(action)) {
                // Falls back to -1 when the broadcast carries no state extra.
                int state = intent.getIntExtra("networkstate", -1);
                onNetworkStateChanged(state);
            }
        }
    };

    public final CWaitingDialog.Builder createWaitingDialog(String text, long timeout) {
        return new CWaitingDialog.Builder(getActivity()).withMessage(text).withDismissDelay(timeout);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    public final void showWaitingDialog() {
        // Here, and in the two variants below, the builder is made cancelable and cancelable on
        // outside touch; showEmptyWaitingDialog and the showDialog* helpers leave the builder's
        // defaults.
        showDialog(createWaitingDialog("", 0).setCancelable(true).setCanceledOnTouchOutside(true));
    }

    public final void showWaitingDialogWithText(String text) {
        showDialog(createWaitingDialog(text, 0).setCancelable(true).setCanceledOnTouchOutside(true));
    }

    public final void showWaitingDialogWithTextAndTimeout(String text, long timeout) {
        showDialog(createWaitingDialog(text, timeout).setCancelable(true).setCanceledOnTouchOutside(true));
    }

    public void showToastResId(int id) {
        showToastResIdWithDuration(id, 0);
    }

    public void showToastResIdWithDuration(int id, int duration) {
        if (isNetworkUnavailable()) {
            ToastUtil.showResToast(AppContext.getContext(), id, duration);
        }
    }

    public void showToastText(CharSequence text) {
        if (isNetworkUnavailable()) {
            ToastUtil.showCharSequenceToast(AppContext.getContext(), text, 0);
        }
    }

    public void showToastTextWithDuration(CharSequence text, int duration) {
        if (isNetworkUnavailable()) {
            ToastUtil.showCharSequenceToast(AppContext.getContext(), text, duration);
        }
    }

    public void showToastMessage(String text) {
        if (isNetworkUnavailable()) {
            ToastUtil.showStringToast(AppContext.getContext(), text, 0);
        }
    }

    public void showToastMessageWithDuration(String text, int duration) {
        if (isNetworkUnavailable()) {
            ToastUtil.showStringToast(AppContext.getContext(), text, duration);
        }
    }

    public final void showEmptyWaitingDialog() {
        showDialog(createWaitingDialog("", 0));
    }

    public final void showDialog(CWaitingDialog.Builder builder) {
        // Dismissing first keeps only one dialog referenced; without it, overwriting the field
        // would lose the handle to a dialog that is still showing.
        hideWaitingDialog();
        this.waitingDialog = builder.build();
        this.waitingDialog.show();
    }

    public final void showDialogWithText(String text) {
        showDialog(createWaitingDialog(text, 0));
    }

    public final void showDialogWithTextAndTimeout(String text, long timeout) {
        showDialog(createWaitingDialog(text, timeout));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart and removal in onStop so the receiver lives only while
        // the fragment is started; the two calls must stay paired.
        LocalBroadcastManager.getInstance(AppContext.getApplication()).registerReceiver(
                networkReceiver, new IntentFilter("com.netease.cc.network.state.change"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(AppContext.getApplication()).unregisterReceiver(networkReceiver);
    }
}
