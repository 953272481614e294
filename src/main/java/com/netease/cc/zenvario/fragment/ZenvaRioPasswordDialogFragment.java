/*
 * Shows a dialog with four one-character password boxes and, depending on the VMode in its
 * arguments, either sets a new password in two rounds (enter, then re-enter to match), sends the
 * password to turn the feature off, or sends it for verification. Callers use the static show
 * methods, which build the argument bundle and a tag, then attach the fragment to the top
 * FragmentActivity. The confirm button leads to onCommitPassword, which picks a path by mode and
 * ends in one of two TCP requests. The reply comes back later as a SID5Event or TCPTimeoutEvent on
 * the EventBus, and the awaitingResponse flag ties each reply to a request this instance sent. On
 * a zero result the callback receives the typed password and the dialog dismisses itself.
 */
package com.netease.cc.zenvario.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID5Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.cui.CcFunFontEditText;
import com.netease.cc.main.R;
import com.netease.cc.services.global.VMode;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import zenvario.ui.ForgotPasswordDialogHelper;

import app.common.TimeUtils;

import java.io.Serializable;

import dialog.DialogHelper;

import app.util6.ActivityStack;

import app.util6.SimpleTextWatcher;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import app.services.SuccessCallback;

/**
 * The class is the click listener for every button and the dialog's key listener, so onClick and
 * onKey dispatch by view id and key code.
 */
public class ZenvaRioPasswordDialogFragment extends ZenvaRioBaseDialogFragment implements View.OnClickListener,
        DialogInterface.OnKeyListener {

    private static final String TAG = "ZenvaRioPasswordDialogFragment";

    /**
     * Bundle keys written by showDialogFragment and read back by getMode and getTipText; both
     * sides must use the same key.
     */
    private static final String MODE_KEY = "mode";
    private static final String TEXT_KEY = "text";

    /**
     * Service and command ids passed to TCPClient.send and matched again in both onEvent handlers
     * to pick out replies to this dialog's own requests.
     */
    private static final int SID_ANTI_ADDICTION = 5;
    private static final int CID_ANTI_ADDICTION_PASSWORD_SETTING = 257;
    private static final int CID_ANTI_ADDICTION_PASSWORD_VERIFY = 258;

    /**
     * Placeholder only: onViewCreated replaces it with getMode(), which can be null when the
     * arguments hold no VMode, so every later use checks for null.
     */
    private VMode mode = VMode.INITIAL_PASSWORD_SETTING;
    private SuccessCallback passwordCallback;

    /**
     * hasFirstInput and firstPassword carry the first round of INITIAL_PASSWORD_SETTING into the
     * second. They are set only in onCommitPassword and never reset, so each later confirm
     * compares against that same first value.
     */
    private boolean hasFirstInput = false;
    /**
     * Raised once a request is handed to TCPClient and cleared by whichever onEvent handler runs
     * first; while it is false, replies and timeouts with matching ids are ignored.
     */
    private boolean awaitingResponse = false;
    private String firstPassword;

    private TextView titleView;
    private View loadingView;

    private CcFunFontEditText passwordInput1;
    private CcFunFontEditText passwordInput2;
    private CcFunFontEditText passwordInput3;
    private CcFunFontEditText passwordInput4;
    private ForgotPasswordDialogHelper forgotPasswordHelper;

    /**
     * Second round of password setting. Only an exact match with the first-round text shows the
     * loading view and sends the setting request with cmd 1; any mismatch, including a null first
     * value, just shows a toast and leaves the boxes filled for another try.
     */
    private void verifyConfirmPassword() {
        if (firstPassword == null) {
            Logger.error(TAG, "first input password is null");
            ToastUtil.showToast(AppContext2.getApplication(),
                    R.string.text_anti_addiction_password_setting_not_same_error, Toast.LENGTH_SHORT);
        } else {
            String secondPassword = getPasswordText();
            if (!firstPassword.equals(secondPassword)) {
                Logger.warn(TAG, "password not same with first input");
                ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_not_same_error, Toast.LENGTH_SHORT);
            } else {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                sendPasswordRequest(true, secondPassword);
            }
        }
    }

    /**
     * Sums the lengths of all boxes found in the layout; the text watchers enable confirm only
     * when this total is exactly 4, e.g. boxes "1","2","","3" give 3 and keep confirm disabled.
     */
    private int getInputLength() {
        int totalLength = 0;
        if (passwordInput1 != null) {
            totalLength+=passwordInput1.getText().length();
        }
        if (passwordInput2 != null) {
            totalLength+=passwordInput2.getText().length();
        }
        if (passwordInput3 != null) {
            totalLength+=passwordInput3.getText().length();
        }
        if (passwordInput4 != null) {
            totalLength+=passwordInput4.getText().length();
        }
        return totalLength;
    }

    /**
     * Concatenates boxes 1 to 4 in order, skipping any not found in the layout, so "1","2","3","4"
     * yields "1234". The boxes are read at call time, which is why handleSid5Result gets the text
     * from here again when the reply arrives.
     */
    private String getPasswordText() {
        StringBuilder sb = new StringBuilder();
        if (passwordInput1 != null) {
            sb.append(passwordInput1.getText());
        }
        if (passwordInput2 != null) {
            sb.append(passwordInput2.getText());
        }
        if (passwordInput3 != null) {
            sb.append(passwordInput3.getText());
        }
        if (passwordInput4 != null) {
            sb.append(passwordInput4.getText());
        }

        return sb.toString();
    }

    /**
     * Returns null when there are no arguments or the stored value is not a VMode, instead of
     * throwing on a bad cast.
     */
    private VMode getMode() {
        Serializable serializable;
        Bundle args = getArguments();
        if (args == null) {
            serializable = null;
        } else {
            serializable = args.getSerializable(MODE_KEY);
        }
        return serializable instanceof VMode ? (VMode) serializable : null;
    }

    private String getTipText() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return args.getString(TEXT_KEY);
    }

    /**
     * Does nothing unless the top activity is a FragmentActivity, since the fragment manager comes
     * from it. The callback is set on the fragment instance itself and is not put in the bundle.
     */
    private static void showDialogFragment(VMode mode,
                                           String text,
                                           SuccessCallback callback,
                                           String tag) {
        Activity topActivity = AppContext2.getTopActivity();
        if (!(topActivity instanceof FragmentActivity)) {
            return;
        }

        ZenvaRioPasswordDialogFragment fragment = new ZenvaRioPasswordDialogFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(MODE_KEY, mode);
        arg.putSerializable(TEXT_KEY, text);
        fragment.setArguments(arg);

        fragment.setCallback(callback);

        FragmentActivity activity = (FragmentActivity) topActivity;
        DialogHelper.showDialog(activity, activity.getSupportFragmentManager(), fragment, tag);
    }

    /**
     * Dispatch for the confirm button. In the shutdown mode and both verify modes, when
     * isCcAddedEnabled() returns true nothing is sent and the forgot-password dialog opens
     * instead. Otherwise the shutdown mode sends a setting request with cmd 0 and the verify modes
     * send a verification request.
     */
    private void onCommitPassword() {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case SHUTDOWN_ANTI_ADDICTION_VERIFICATION:
                if (ZenvaRioController.getInstance().isCcAddedEnabled()) {
                    if (forgotPasswordHelper != null) {
                        forgotPasswordHelper.showForgotPasswordDialog(getActivity());
                    }
                } else {
                    shutdownZenvaRio();
                }
                break;

            case SWITCH_ACCOUNT:
            case IGNORE_ONE_TIME_VERIFICATION:
                if (ZenvaRioController.getInstance().isCcAddedEnabled()) {
                    if (forgotPasswordHelper != null) {
                        forgotPasswordHelper.showForgotPasswordDialog(getActivity());
                    }
                } else {
                    verifyAndSend(mode);
                }
                break;

            case INITIAL_PASSWORD_SETTING:
                if (hasFirstInput) {
                    // 二次输入密码
                    verifyConfirmPassword();
                } else {
                    // 首次输入密码
                    hasFirstInput = true;
                    firstPassword = getPasswordText();

                    // First round: the text is already stored, so the boxes can be cleared. Each
                    // setText("") fires that box's watcher, which sees length zero, moves no focus
                    // and recounts the total, leaving confirm disabled. Box 1 is cleared last and
                    // then focused, so typing restarts from the left.
                    if (titleView != null) {
                        titleView.setText(R.string.text_anti_addiction_confirm_password);
                    }
                    if (passwordInput4 != null) {
                        passwordInput4.setText("");
                    }
                    if (passwordInput3 != null) {
                        passwordInput3.setText("");
                    }
                    if (passwordInput2 != null) {
                        passwordInput2.setText("");
                    }
                    if (passwordInput1 != null) {
                        passwordInput1.setText("");
                        passwordInput1.requestFocus();
                        showSoftInput(passwordInput1);
                    }
                }
                break;

            // Modes with no branch are only logged; no request is sent and the loader is not
            // shown.
            default:
                Logger.error(TAG, String.format("onCommitPassword: mMode error: %s", mode));
                break;

        }
    }

    /**
     * 处理密码结果
     *
     * @param event TCP event
     */
    private void handleSid5Result(SID5Event event) {
        // Maps the reply code to a toast, and only 0 counts as success. The success case reads the
        // boxes again rather than keeping the sent value; they still hold it, because nothing
        // clears them while the loader is shown.
        switch (event.result) {
            case 0:
                notifySuccess(getPasswordText());
                break;

            case 436:
                ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_no_password_error, Toast.LENGTH_SHORT);
                break;

            case 26:
                ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_param_error, Toast.LENGTH_SHORT);
                break;

            case 770:
                ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_password_error, Toast.LENGTH_SHORT);
                break;

            // Any other code shows the server's reason text when there is one, and falls back to
            // the network-error string.
            default:
                if (StringUtils.isNotEmpty(event.reason)) {
                    ToastUtil.showTextToast(AppContext2.getApplication(), event.reason, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_network_error, Toast.LENGTH_SHORT);
                }
                break;
        }
        // Runs after every case. On success the dialog is already dismissing; otherwise hiding the
        // loader lets the user edit the boxes and confirm again.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The callback runs before dismissal. dismissAllowingStateLoss lets the dismissal go through
     * even after the activity has saved its state, where plain dismiss() would throw.
     */
    private void notifySuccess(String password) {
        if (passwordCallback != null) {
            passwordCallback.onSuccess(password);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Needs all four boxes. It focuses the first empty one in order, or box 4 when all are filled,
     * e.g. "1","","3","" focuses box 2. It is called from onResume and when the password_cover
     * view is tapped.
     */
    private void focusEmptyInput() {
        if (passwordInput1 == null ||
                passwordInput2 == null ||
                passwordInput3 == null ||
                passwordInput4 == null) {
            return;
        }

        if (StringUtils.isEmpty(passwordInput1.getText().toString())) {
            passwordInput1.requestFocus();
            showSoftInput(passwordInput1);
        } else if (StringUtils.isEmpty(passwordInput2.getText().toString())) {
            passwordInput2.requestFocus();
            showSoftInput(passwordInput2);
        } else if (StringUtils.isEmpty(passwordInput3.getText().toString())) {
            passwordInput3.requestFocus();
            showSoftInput(passwordInput3);
        } else {
            passwordInput4.requestFocus();
            showSoftInput(passwordInput4);
        }
    }

    /**
     * Verification request for the two verify modes: cmd is 0 for IGNORE_ONE_TIME_VERIFICATION and
     * 1 for anything else, which here means SWITCH_ACCOUNT. anon_id is the device serial with an
     * "anon_" prefix, e.g. serial "abc" gives "anon_abc".
     */
    private void sendVerifyRequest(String password, VMode mode) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cmd", mode == VMode.IGNORE_ONE_TIME_VERIFICATION ? 0 : 1);
            jsonData.mJsonData.put("pwd", password);
            String nativeSN = AppConfig.getDeviceSN();
            jsonData.mJsonData.put("anon_id", String.format("anon_%s", nativeSN));
            jsonData.mJsonData.put("native_sn", nativeSN);
            jsonData.mJsonData.put("client_time", TimeUtils.getCurrentDateTime());
            jsonData.mJsonData.put("source", "ccyy");
            TCPClient.getInstance(AppContext2.getApplication()).send(SID_ANTI_ADDICTION,
                    CID_ANTI_ADDICTION_PASSWORD_VERIFY, SID_ANTI_ADDICTION, CID_ANTI_ADDICTION_PASSWORD_VERIFY, jsonData, true, true);
            // Only set once send has returned; if building the payload throws, the JSONException
            // is logged and nothing is sent.
            awaitingResponse = true;
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 发送密码
     *
     * @param isFirstSetting 是否首次设置密码
     * @param password       密码
     */
    private void sendPasswordRequest(boolean isFirstSetting, String password) {
        // Same payload fields as sendVerifyRequest but sent under the setting command id, with a
        // different final argument to send. cmd is 1 from the second round of first-time setting
        // and 0 from shutdownZenvaRio.
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cmd", isFirstSetting ? 1 : 0);
            jsonData.mJsonData.put("pwd", password);
            String nativeSN = AppConfig.getDeviceSN();
            jsonData.mJsonData.put("anon_id", String.format("anon_%s", nativeSN));
            jsonData.mJsonData.put("native_sn", nativeSN);
            jsonData.mJsonData.put("client_time", TimeUtils.getCurrentDateTime());
            jsonData.mJsonData.put("source", "ccyy");
            TCPClient.getInstance(AppContext2.getApplication()).send(SID_ANTI_ADDICTION,
                    CID_ANTI_ADDICTION_PASSWORD_SETTING, SID_ANTI_ADDICTION, CID_ANTI_ADDICTION_PASSWORD_SETTING, jsonData, true, false);
            awaitingResponse = true;
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * Overload that passes no tip text, so the layout's own tip stays in the verify modes.
     */
    public static void show(SuccessCallback callback, VMode mode) {
        show(callback, mode, null);
    }

    public static void show(SuccessCallback callback, VMode mode, String text) {
        // The tag joins TAG, the mode name and the text, so at most one dialog per mode and text
        // is open. String.format prints a null text as "null", e.g. SWITCH_ACCOUNT with no text
        // gives "ZenvaRioPasswordDialogFragmentSWITCH_ACCOUNTnull".
        String tag = String.format("%s%s%s", TAG, mode == null ? "" : mode.name(), text);
        if (ActivityStack.getInstance().findFragmentByTag(tag) != null) {
            return;
        }

        // If ActivityStack finds no fragment with that tag, the fragment is created later in a
        // task posted through ThreadUtil, not during this call.
        ThreadUtil.post(() -> showDialogFragment(mode, text, callback, tag));
    }

    /**
     * Skipped when isCcAddedEnabled() is true, the same case in which onCreateDialog leaves the
     * soft-input mode unset. SHOW_IMPLICIT is a request the system may decline.
     */
    private void showSoftInput(View targetView) {
        if (!ZenvaRioController.getInstance().isCcAddedEnabled()) {
            Context context = getContext();
            if (context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    /**
     * 关闭防沉迷的验证
     */
    private void shutdownZenvaRio() {
        // Shutdown path. Only an empty string is rejected here; confirm is enabled at exactly four
        // characters, so that is the normal input.
        String anthAddictionPassword = getPasswordText();
        if (StringUtils.isEmpty(anthAddictionPassword)) {
            Logger.error(TAG, String.format("shutdownZenvaRio input password error: %s", anthAddictionPassword));
            ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_password_error, Toast.LENGTH_SHORT);
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            sendPasswordRequest(false, anthAddictionPassword);
        }
    }

    /**
     * Requires exactly four characters before showing the loader and sending; any other length
     * logs the length and shows a toast without sending anything.
     */
    private void verifyAndSend(VMode mode) {
        String anthAddictionPassword = getPasswordText();
        if (StringUtils.isNotEmpty(anthAddictionPassword)
                && anthAddictionPassword.length() == 4) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            sendVerifyRequest(anthAddictionPassword, mode);
        } else {
            Logger.error(TAG, String.format("input password error, length: %d", anthAddictionPassword.length()));
            ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_network_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The callback field is not saved in the bundle, so a fragment the system recreates has none,
     * and notifySuccess then only dismisses.
     */
    public void setCallback(SuccessCallback callback) {
        passwordCallback = callback;
    }

    /**
     * Return and close both just dismiss. The loading view also routes its clicks here but matches
     * no branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return ||
                id == R.id.btn_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_confirm) {
            onCommitPassword();
        } else if (id == R.id.btn_forgot_password) {
            if (forgotPasswordHelper != null) {
                forgotPasswordHelper.showForgotPasswordDialog(getActivity());
            }
        } else if (id == R.id.password_cover) {
            focusEmptyInput();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is wider than the view's lifetime,
        // so the handlers null-check the views they touch.
        EventBusRegisterUtil.register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The key listener goes on the Dialog because key events reach the dialog's window, not
        // the fragment.
        dialog.setOnKeyListener(this);

        Window window = dialog.getWindow();

        // Keeps the keyboard visible and pans the window so the focused box stays on screen. It is
        // skipped in the same case in which showSoftInput does nothing.
        if (window != null && !ZenvaRioController.getInstance().isCcAddedEnabled()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_anti_addiction_password_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Closes any forgot-password dialog opened through the helper before this view is torn
        // down.
        if (forgotPasswordHelper != null) {
            forgotPasswordHelper.dismissDialog();
        }

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID5Event event) {
        // Only the command id is checked here; the timeout handler checks the service id as well.
        if (event.cid != CID_ANTI_ADDICTION_PASSWORD_SETTING &&
                event.cid != CID_ANTI_ADDICTION_PASSWORD_VERIFY) {
            return;
        }

        // At most one reply is handled per request, because the flag is cleared right after
        // handling.
        if (awaitingResponse) {
            handleSid5Result(event);
            awaitingResponse = false;
        }
    }

    /**
     * Returns true for both the down and the up event of back in that mode; every other mode
     * returns false, so back dismisses as usual.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 忽略一次验证模式下拦截返回键
        return keyCode == KeyEvent.KEYCODE_BACK && mode == VMode.IGNORE_ONE_TIME_VERIFICATION;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the dialog resumes, focus goes to the first empty box, or box 4 when all are
        // filled.
        focusEmptyInput();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Looks up the views, wires the click, text and key listeners, then reads the mode and
        // sets titles, tips, visibility and button labels from it.
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tv_title);
        TextView tipsView = view.findViewById(R.id.tv_tips);

        View forgotPasswordLayout = view.findViewById(R.id.layout_forgot_password);
        View passwordInputLayout = view.findViewById(R.id.layout_password_input);
        loadingView = view.findViewById(R.id.layout_loading);
        if (loadingView != null) {
            // A click listener makes the loading view clickable, so while it is visible it takes
            // the taps meant for the boxes and buttons beneath it.
            loadingView.setOnClickListener(this);
        }

        View passwordCoverView = view.findViewById(R.id.password_cover);
        if (passwordCoverView != null) {
            passwordCoverView.setOnClickListener(this);
        }

        View returnBtn = view.findViewById(R.id.btn_return);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(this);
        }
        View closeBtn = view.findViewById(R.id.btn_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }

        TextView confirmBtn = view.findViewById(R.id.btn_confirm);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(this);
        }

        View forgetPasswordBtn = view.findViewById(R.id.btn_forgot_password);
        if (forgetPasswordBtn != null) {
            forgetPasswordBtn.setOnClickListener(this);
        }

        passwordInput1 = view.findViewById(R.id.edit_text_1);
        passwordInput2 = view.findViewById(R.id.edit_text_2);
        passwordInput3 = view.findViewById(R.id.edit_text_3);
        passwordInput4 = view.findViewById(R.id.edit_text_4);

        if (passwordInput1 != null) {
            // 默认获取第一个输入框焦点, 拉起键盘
            passwordInput1.requestFocus();
            showSoftInput(passwordInput1);
            // Every box's watcher recounts all four boxes so that confirm is enabled only at
            // exactly 4 characters, and boxes 1 to 3 also move focus to the next box once they
            // hold any text. Box 4's watcher only updates the button, since no box follows it.
            passwordInput1.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (confirmBtn != null) {
                        int inputLength = getInputLength();
                        if (inputLength == 4) {
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                        }
                    }

                    int editLen = editable.length();
                    if (editLen > 0) {
                        if (passwordInput2 != null) {
                            passwordInput2.requestFocus();
                        }
                    }
                }
            });
        }

        if (passwordInput2 != null) {
            passwordInput2.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (confirmBtn != null) {
                        int inputLength = getInputLength();
                        if (inputLength == 4) {
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                        }
                    }

                    int editLen = editable.length();
                    if (editLen > 0) {
                        if (passwordInput3 != null) {
                            passwordInput3.requestFocus();
                        }
                    }
                }
            });

            // Delete on an already empty box 2 clears box 1 and moves focus back, so backspace
            // walks left across the boxes. Returning false leaves the key to normal handling. Box
            // 1 has no such listener because no box comes before it.
            passwordInput2.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL)) {
                        if (passwordInput2 == null) {
                            return false;
                        }
                        if (passwordInput2.getText().length() == 0 && passwordInput1 != null) {
                            passwordInput1.setText("");
                            passwordInput1.requestFocus();
                        }
                    }
                    return false;
                }
            });
        }

        if (passwordInput3 != null) {
            passwordInput3.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (confirmBtn != null) {
                        int inputLength = getInputLength();
                        if (inputLength == 4) {
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                        }
                    }

                    int editLen = editable.length();
                    if (editLen > 0) {
                        if (passwordInput4 != null) {
                            passwordInput4.requestFocus();
                        }
                    }
                }
            });

            // Same rule one box further: delete on an empty box 3 clears box 2 and focuses it.
            passwordInput3.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL)) {
                        if (passwordInput3 == null) {
                            return false;
                        }
                        if (passwordInput3.getText().length() == 0 && passwordInput2 != null) {
                            passwordInput2.setText("");
                            passwordInput2.requestFocus();
                        }
                    }
                    return false;
                }
            });
        }

        if (passwordInput4 != null) {
            passwordInput4.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (confirmBtn != null) {
                        int inputLength = getInputLength();
                        if (inputLength == 4) {
                            confirmBtn.setEnabled(true);
                        } else {
                            confirmBtn.setEnabled(false);
                        }
                    }
                }
            });

            // Same rule for the last box: delete on an empty box 4 clears box 3 and focuses it.
            passwordInput4.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL)) {
                        if (passwordInput4 == null) {
                            return false;
                        }
                        if (passwordInput4.getText().length() == 0 && passwordInput3 != null) {
                            passwordInput3.setText("");
                            passwordInput3.requestFocus();
                        }
                    }
                    return false;
                }
            });
        }

        // init mode
        mode = getMode();
        // A null mode leaves the layout's default texts and visibility, and onCommitPassword then
        // ignores confirm.
        if (mode != null) {
            switch (mode) {
                // Setting mode shows return, hides close and the forgot-password row, and always
                // shows the input row, whatever isCcAddedEnabled() returns.
                case INITIAL_PASSWORD_SETTING:
                    if (titleView != null) {
                        titleView.setText(R.string.text_anti_addiction_set_password);
                    }
                    if (returnBtn != null) {
                        returnBtn.setVisibility(View.VISIBLE);
                    }
                    if (closeBtn != null) {
                        closeBtn.setVisibility(View.GONE);
                    }
                    if (tipsView != null) {
                        tipsView.setText(R.string.text_anti_addiction_password_tips_set_password);
                    }
                    if (forgotPasswordLayout != null) {
                        forgotPasswordLayout.setVisibility(View.GONE);
                    }
                    if (passwordInputLayout != null) {
                        passwordInputLayout.setVisibility(View.VISIBLE);
                    }
                    if (confirmBtn != null) {
                        confirmBtn.setText(R.string.btn_confirm);
                    }
                    break;
                case SHUTDOWN_ANTI_ADDICTION_VERIFICATION:
                    if (titleView != null) {
                        titleView.setText(R.string.text_anti_addiction_mode_turn_off);
                    }
                    if (returnBtn != null) {
                        returnBtn.setVisibility(View.VISIBLE);
                    }
                    if (closeBtn != null) {
                        closeBtn.setVisibility(View.GONE);
                    }
                    if (tipsView != null) {
                        if (ZenvaRioController.getInstance().isCcAddedEnabled()) {
                            tipsView.setText(R.string.text_anti_addiction_password_shutdown_mode_tips_cc_added);
                        } else {
                            tipsView.setText(R.string.text_anti_addiction_password_shutdown_mode_tips);
                            tipsView.setTextColor(Color.parseColor("#222222"));
                            tipsView.setTextSize(16);
                        }
                    }
                    if (forgotPasswordLayout != null) {
                        forgotPasswordLayout.setVisibility(ZenvaRioController.getInstance()
                                .isCcAddedEnabled() ? View.GONE : View.VISIBLE);
                    }
                    if (passwordInputLayout != null) {
                        passwordInputLayout.setVisibility(ZenvaRioController.getInstance()
                                .isCcAddedEnabled() ? View.INVISIBLE : View.VISIBLE);
                    }
                    // When isCcAddedEnabled() is true, the input row above is INVISIBLE rather
                    // than GONE, so it keeps its space, and confirm is enabled at once with the
                    // verification label; onCommitPassword then opens the forgot-password dialog.
                    if (ZenvaRioController.getInstance().isCcAddedEnabled()) {
                        if (confirmBtn != null) {
                            confirmBtn.setText(R.string.text_anti_addiction_verification);
                            confirmBtn.setEnabled(true);
                        }
                    } else {
                        if (confirmBtn != null) {
                            confirmBtn.setText(R.string.btn_confirm);
                        }
                    }

                    break;
                case IGNORE_ONE_TIME_VERIFICATION:
                case SWITCH_ACCOUNT:
                    if (titleView != null) {
                        titleView.setText(R.string.text_anti_addiction_password_title_ignore_verification);
                    }
                    if (returnBtn != null) {
                        // Return is shown only for SWITCH_ACCOUNT. IGNORE_ONE_TIME_VERIFICATION
                        // shows neither return nor close and onKey blocks back, so within this
                        // class notifySuccess after a zero result is the way that dialog closes.
                        returnBtn.setVisibility(mode == VMode.SWITCH_ACCOUNT ? View.VISIBLE : View.GONE);
                    }
                    if (closeBtn != null) {
                        closeBtn.setVisibility(View.GONE);
                    }
                    // The tip passed to show replaces the layout's tip only when it is non-empty.
                    String tipText = getTipText();
                    if (StringUtils.isNotEmpty(tipText)) {
                        if (tipsView != null) {
                            tipsView.setText(tipText);
                        }
                    }
                    if (forgotPasswordLayout != null) {
                        forgotPasswordLayout.setVisibility(ZenvaRioController.getInstance()
                                .isCcAddedEnabled() ? View.GONE : View.VISIBLE);
                    }
                    if (passwordInputLayout != null) {
                        passwordInputLayout.setVisibility(ZenvaRioController.getInstance()
                                .isCcAddedEnabled() ? View.INVISIBLE : View.VISIBLE);
                    }
                    if (ZenvaRioController.getInstance().isCcAddedEnabled()) {
                        if (confirmBtn != null) {
                            confirmBtn.setText(R.string.text_anti_addiction_verification);
                            confirmBtn.setEnabled(true);
                        }
                    } else {
                        if (confirmBtn != null) {
                            confirmBtn.setText(R.string.btn_confirm);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // A new helper is made each time the view is created, and onDestroyView closes its dialog.
        forgotPasswordHelper = new ForgotPasswordDialogHelper();
    }

    /**
     * Timeout path for a pending request: it shows the network-error toast and hides the loader
     * but keeps the boxes filled, so confirm can be pressed again. The cleared flag makes a late
     * reply to the same request be ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid != SID_ANTI_ADDICTION) {
            return;
        }

        if (event.cid != CID_ANTI_ADDICTION_PASSWORD_SETTING &&
                event.cid != CID_ANTI_ADDICTION_PASSWORD_VERIFY) {
            return;
        }

        if (awaitingResponse) {
            Logger.error(TAG, String.format("timeout: %s", event));
            ToastUtil.showToast(AppContext2.getApplication(), R.string.text_anti_addiction_password_setting_network_error, Toast.LENGTH_SHORT);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            awaitingResponse = false;
        }
    }

}
