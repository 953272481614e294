/*
 * Binds the user's Alipay account from a single button: a tap disables the button and starts
 * authorization, and the background result is posted to the main thread. There it re-enables the
 * button, shows a toast, tells the host and may finish the host activity. The auth manager is
 * created on the first tap and released with the view, together with any results still waiting to
 * be posted.
 */
package com.netease.cc.componentgift.ccwallet.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.netease.com.componentgift.R;

import com.netease.cc.componentgift.ccwallet.AlipayAuthManager;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.ToastUtil;

import app.util6.ResHelper;

/**
 * 绑定支付宝: the button starts Alipay's authorization through AlipayAuthManager and the result goes
 * to the host through OnBindResultCallback. Opened only to bind, a successful bind also closes the
 * host with RESULT_OK.
 */
public class WalletBindAlipayFragment extends BaseRxFragment implements AlipayAuthManager.AlipayBindCallback {

    /**
     * Argument key of the flag that makes a successful bind finish the host activity.
     */
    private static final String KEY_ONLY_BIND = "only_bind";

    public interface OnBindResultCallback {
        void onBindResultCallBack(boolean isSuccess);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by newInstance and not kept in the arguments, so a recreated fragment reports no
     * results to its host.
     */
    private OnBindResultCallback callback;
    /**
     * Created on the first tap and reused by later taps; released and cleared in onDestroyView.
     */
    private AlipayAuthManager authManager;
    private TextView statusText;
    private Button bindButton;

    public static WalletBindAlipayFragment newInstance(boolean onlyBind, OnBindResultCallback callback) {
        WalletBindAlipayFragment fragment = new WalletBindAlipayFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ONLY_BIND, onlyBind);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_bind_alipay, container, false);
        statusText = view.findViewById(R.id.text_alipay_account);
        bindButton = view.findViewById(R.id.btn_bind_alipay);
        bindButton.setOnClickListener(v -> startBind());
        return view;
    }

    private void startBind() {
        // With no activity there is nothing to build the auth manager from, so the tap is ignored.
        if (getActivity() == null) {
            return;
        }
        if (authManager == null) {
            authManager = new AlipayAuthManager(getActivity());
        }
        // The button stays disabled while an authorization runs, so a second tap cannot start
        // another one; onBindResult enables it again.
        bindButton.setEnabled(false);
        authManager.startAuth(this);
    }

    /**
     * AlipayAuthManager reports on a background thread, so both results move to the main thread.
     */
    @Override
    public void onBindSuccess() {
        mainHandler.post(() -> onBindResult(true, ResHelper.getString4(R.string.tip_bind_success)));
    }

    @Override
    public void onBindError(String tip) {
        mainHandler.post(() -> onBindResult(false, tip));
    }

    private void onBindResult(boolean isSuccess, String tip) {
        // A null button means the view was destroyed, so a late result changes nothing and nobody
        // is called.
        if (bindButton == null) {
            return;
        }
        bindButton.setEnabled(true);
        if (isSuccess) {
            // Only a success changes the status text; after a failure it keeps whatever it showed
            // before.
            statusText.setText(R.string.tip_bind_success);
        }
        // On success the tip is the tip_bind_success string; on failure it is the text
        // AlipayAuthManager passed in.
        ToastUtil.showToast(getActivity(), tip, Toast.LENGTH_SHORT);
        if (callback != null) {
            callback.onBindResultCallBack(isSuccess);
        }
        Activity activity = getActivity();
        Bundle args = getArguments();
        // Finishes the host only after a success and only when the fragment was opened with
        // onlyBind true.
        if (isSuccess && activity != null && args != null && args.getBoolean(KEY_ONLY_BIND)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops results posted but not yet run, so none of them touches the views after they are
        // gone.
        mainHandler.removeCallbacksAndMessages(null);
        if (authManager != null) {
            authManager.release();
            authManager = null;
        }
        // onBindResult checks this field to tell that the view is gone.
        bindButton = null;
    }
}
