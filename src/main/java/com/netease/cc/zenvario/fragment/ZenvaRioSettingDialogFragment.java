/*
 * Shows whether the user mode is on, as reported by the controller's isUserEnabled, and offers one
 * button that opens the password dialog to turn the mode off or on. From onCreate to onDestroy,
 * the fragment listens on EventBus. SID5Event results with cid 257 become toasts, a TCP timeout
 * for sid 5 and cid 257 becomes a network-error toast, and any AntiAddictionEvent refreshes the
 * displayed status. Both result paths hide the loading view. When the fragment is destroyed, it
 * posts SettingDialogClosedEvent before unregistering.
 */
package com.netease.cc.zenvario.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID5Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.main.R;
import com.netease.cc.services.global.VMode;
import com.netease.cc.util.ToastUtil;

import com.netease.cc.zenvario.SettingDialogClosedEvent;

import com.netease.cc.zenvario.AntiAddictionEvent;

import app.services.SuccessCallback;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.text.DecimalFormat;

import dialog.DialogHelper;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZenvaRioSettingDialogFragment extends ZenvaRioBaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "ZenvaRioSettingDialogFragment";

    /**
     * Pads numbers to at least two digits; for example, 5 formats as "05" and 12 as "12".
     */
    private static final DecimalFormat timeFormat = new DecimalFormat("00");

    private TextView statusText;
    private TextView setStatusButton;
    private TextView tipsText;
    private View iconModeStatus;

    /**
     * A cached copy of the controller flag, set only by refreshStatus. toggleMode branches on this
     * cached value, not on a fresh read from the controller.
     */
    private boolean modeEnabled;
    private View loadingView;

    /**
     * Maps a server result code to a toast. Code 0 shows nothing, codes 26 and 770 each show their
     * own string resource, and any other code shows the server's reason if it is non-empty, or
     * else the network-error resource. For example, result 5 with an empty reason shows the
     * network-error toast. The loading view is hidden after every code, including 0.
     */
    private void handleSettingResult(SID5Event event) {
        switch (event.result) {
            case 0:
                // success
                break;
            case 26:
                ToastUtil.showRes(AppContext2.getContext(), R.string.text_anti_addiction_password_setting_param_error, Toast.LENGTH_SHORT);
                break;
            case 770:
                ToastUtil.showRes(AppContext2.getContext(), R.string.text_anti_addiction_password_setting_password_error, Toast.LENGTH_SHORT);
                break;
            default:
                if (StringUtils.isNotEmpty(event.reason)) {
                    ToastUtil.showText(AppContext2.getContext(), event.reason, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showRes(AppContext2.getContext(), R.string.text_anti_addiction_password_setting_network_error, Toast.LENGTH_SHORT);
                }
                break;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The VMode passed to the password dialog depends on modeEnabled. The success callbacks only
     * show a toast; the status views change only when refreshStatus runs, which happens in
     * onViewCreated and on AntiAddictionEvent.
     */
    private void toggleMode() {
        if (modeEnabled) {
            ZenvaRioPasswordDialogFragment.show(new SuccessCallback() {
                @Override
                public void onSuccess(String password) {
                    ToastUtil.showRes(AppContext2.getContext(), R.string.text_anti_addiction_mode_turn_off_success, Toast.LENGTH_SHORT);
                }
            }, VMode.SHUTDOWN_ANTI_ADDICTION_VERIFICATION);
        } else {
            ZenvaRioPasswordDialogFragment.show(new SuccessCallback() {
                @Override
                public void onSuccess(String password) {
                    ToastUtil.showRes(AppContext2.getContext(), R.string.text_anti_addiction_mode_on, Toast.LENGTH_SHORT);
                }
            }, VMode.INITIAL_PASSWORD_SETTING);
        }
    }

    /**
     * Returns the new instance right away but only posts the show call through ThreadUtil, so the
     * fragment is not yet added when this returns. If the top activity at run time is not a
     * FragmentActivity, the dialog is never shown. The local variable is final so the anonymous
     * Runnable can capture it.
     */
    public static ZenvaRioSettingDialogFragment newInstance() {
        final ZenvaRioSettingDialogFragment b = new ZenvaRioSettingDialogFragment();
        ThreadUtil.post(new Runnable() {
            public void run() {
                Activity activity = AppContext2.getTopActivity();
                if (activity instanceof FragmentActivity) {
                    DialogHelper.showDialog((FragmentActivity) activity, ((FragmentActivity) activity).getSupportFragmentManager(), b,
                            "ZenvaRioSettingDialogFragment");
                }
            }
        });
        return b;
    }

    private void refreshStatus() {
        // Re-reads the controller on every call, then updates the icon visibility and both labels
        // from the same value, checking each view for null.
        modeEnabled = ZenvaRioController.getInstance().isUserEnabled();
        if (iconModeStatus != null) {
            iconModeStatus.setVisibility(modeEnabled ? View.VISIBLE : View.GONE);
        }
        if (statusText != null) {
            statusText.setText(modeEnabled ? R.string.text_anti_addiction_mode_on : R.string.text_anti_addiction_mode_off);
        }
        if (setStatusButton != null) {
            setStatusButton.setText(modeEnabled ? R.string.text_anti_addiction_mode_turn_off : R.string.text_anti_addiction_mode_turn_on);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The return button closes the dialog; the status button hands off to toggleMode.
        if (id == R.id.btn_return) {
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_set_status) {
            toggleMode();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegisterUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_anti_addiction_setting_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        // Posted on every destroy, however the dialog was closed, and before this fragment stops
        // receiving events.
        EventBus.getDefault().post(new SettingDialogClosedEvent());
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID5Event event) {
        // Ignores SID5Event commands other than cid 257, so only replies to this dialog's setting
        // command reach handleSettingResult.
        if (event.cid != 257) {
            return;
        }

        handleSettingResult(event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconModeStatus = view.findViewById(R.id.icon_mode_status);
        statusText = (TextView) view.findViewById(R.id.tv_anti_addiction_status);
        loadingView = (View) view.findViewById(R.id.layout_loading);
        tipsText = (TextView) view.findViewById(R.id.tv_tips_2);
        if (loadingView != null) {
            // Setting a listener makes the loading overlay clickable, so taps on it are consumed.
            // onClick has no branch for its id, so those taps do nothing.
            loadingView.setOnClickListener(this);
        }

        setStatusButton = (TextView) view.findViewById(R.id.btn_set_status);
        if (setStatusButton != null) {
            setStatusButton.setOnClickListener(this);
        }

        View returnBtn = view.findViewById(R.id.btn_return);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(this);
        }

        // Called after every view is bound, so the first labels already reflect the controller's
        // state.
        refreshStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Matches both sid 5 and cid 257, the same command handled by onEvent(SID5Event). The
        // timeout is logged, then handled like a network error.
        if (event.sid == 5 && event.cid == 257) {
            Logger.info(TAG, String.format("timeout: %s", event));
            ToastUtil.showRes(AppContext2.getContext(), R.string.text_anti_addiction_password_setting_network_error, Toast.LENGTH_SHORT);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AntiAddictionEvent event) {
        // Any AntiAddictionEvent triggers a full re-read; the event's contents are not inspected.
        refreshStatus();
    }
}
