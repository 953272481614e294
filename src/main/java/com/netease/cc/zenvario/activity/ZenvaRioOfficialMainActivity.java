/*
 * Hosts a variant of the restricted-mode main screen built on the activity_anti_auth_main layout:
 * onCreate builds a ForgotPasswordDialogHelper, lays out a translucent window, registers with the
 * event bus and up to three broadcast receivers, asks ZenvaRioController for its guide dialog and
 * ban data, and wires a verification button to the helper's forgot-password dialog. GDPRHelper
 * drives logout: an agreement event, or a resume in state 2 with nothing shown, hands it a quit
 * callback that signs the account out and, after 500 ms, clears the share service cache through a
 * main-looper handler. onDestroy reverses the receiver and event bus registration.
 */
package com.netease.cc.zenvario.activity;

import android.content.BroadcastReceiver;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.appstart.GDPRHelper;
import com.netease.cc.brordcast.PhoneNetworkReceiver;
import com.netease.cc.common.log.Logger;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ToastUtil;

import zenvario.ui.ForgotPasswordDialogHelper;

import app.common.GlobalBroadcastHelper;

import rom.RomChecker;

import ui.immersion.ImmersionHelper;

import app.util6.ResHelper;

import app.component.ServiceRegistry;

import app.services.AccountManager;

import app.services.ShareService;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CCRouterPath("anti_official_main")
public class ZenvaRioOfficialMainActivity extends BaseRxActivity {

    private static final String TAG = "ZenvaRioAuthMainActivity";

    private static final int MSG_SIGN_OUT_EXIT = 0;

    private BroadcastReceiver mPhoneNetworkReceiver = new PhoneNetworkReceiver();
    private BroadcastReceiver mGlobalReceiver;
    private BroadcastReceiver mSecondaryReceiver;
    private long mLastBackPressTime = 0;
    /**
     * Created in onCreate before the verification button gets its listener; null until then, which
     * onVerificationClick checks for.
     */
    private ForgotPasswordDialogHelper mAuthHelper;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg ->
            handleMessage(msg));
    /**
     * Acts only on MSG_SIGN_OUT_EXIT by clearing the share service cache when that service exists;
     * false lets the Handler's own handleMessage run too.
     */
    private static boolean handleMessage(Message msg) {
        if (msg.what == MSG_SIGN_OUT_EXIT) {
            ShareService shareService = ServiceRegistry.getService(ShareService.class);
            if (shareService != null) {
                shareService.clearCache();
            }
        }
        return false;
    }

    /**
     * Lets the anonymous QuitCallback call the private sign-out method on a given instance.
     */
    public static void signOutFromCallback(ZenvaRioOfficialMainActivity activity) {
        activity.signOutAndDelayExit();
    }

    /**
     * Checked on each resume, so the callback is handed over again whenever GDPRHelper is in state
     * 2 and not showing.
     */
    private void checkPendingLogout() {
        if (GDPRHelper.getInstance().getState() == 2 && !GDPRHelper.getInstance().isShown()) {
            registerLogoutCallback();
        }
    }

    private void setStatusBarColor() {
        RomChecker.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.main_top_bar));
    }

    private void onVerificationClick(View view) {
        if (mAuthHelper != null) {
            mAuthHelper.showForgotPasswordDialog(this);
        }
    }

    /**
     * Registers the phone network receiver every time; the state and phone-state receivers come
     * from GlobalService on first success, stay cached in their fields, and are skipped while
     * null.
     */
    private void registerReceivers() {
        GlobalBroadcastHelper.registerReceiver2(mPhoneNetworkReceiver, GlobalBroadcastHelper.createNetworkFilter());

        if (mGlobalReceiver == null) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                mGlobalReceiver = globalService.getStateReceiver();
            }
        }
        if (mGlobalReceiver != null) {
            GlobalBroadcastHelper.registerReceiver2(mGlobalReceiver, GlobalBroadcastHelper.createNotificationFilter());
        }

        if (mSecondaryReceiver == null) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                mSecondaryReceiver = globalService.getNetworkReceiver();
            }
        }

        if (mSecondaryReceiver != null) {
            GlobalBroadcastHelper.registerReceiver2(mSecondaryReceiver, GlobalBroadcastHelper.createPhoneStateFilter());
        }
    }

    /**
     * The delayed cache-clearing message is queued even if AccountManager is missing and sign-out
     * is skipped.
     */
    private void signOutAndDelayExit() {
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (accountManager != null) {
            accountManager.signout();
        }
        mHandler.sendEmptyMessageDelayed(MSG_SIGN_OUT_EXIT, 500);
    }

    /**
     * A new callback object is passed on every call; on quit it routes to signOutFromCallback.
     */
    private void registerLogoutCallback() {
        GDPRHelper.getInstance().show(new GDPRHelper.QuitCallback() {
            @Override
            public void onQuit() {
                ZenvaRioOfficialMainActivity.signOutFromCallback(ZenvaRioOfficialMainActivity.this);
            }
        });
    }

    private void initReceivers() {
        registerReceivers();
    }

    /**
     * Unregisters only the receivers that were actually obtained, matching registerReceivers.
     */
    private void unregisterReceivers() {
        GlobalBroadcastHelper.unregisterReceiver2(mPhoneNetworkReceiver);
        if (mGlobalReceiver != null) {
            GlobalBroadcastHelper.unregisterReceiver2(mGlobalReceiver);
        }
        if (mSecondaryReceiver != null) {
            GlobalBroadcastHelper.unregisterReceiver2(mSecondaryReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the click listener below can fire.
        mAuthHelper = new ForgotPasswordDialogHelper();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Content must be set before findViewById, which would otherwise return null.
        setContentView(R.layout.activity_anti_auth_main);
        RomChecker.postOnActivity(this, () -> setStatusBarColor());
        ImmersionHelper.addStatusBarPaddingTop(findViewById(R.id.title));
        ImmersionHelper.setActivityLightStatusBar(this, true);
        EventBusRegisterUtil.register(this);
        initReceivers();
        ZenvaRioController.getInstance().checkGuideDialog();
        ZenvaRioController.getInstance().fetchZenvaRioBan();
        findViewById(R.id.btn_verification).setOnClickListener(this::onVerificationClick);
        Logger.infoTrace(TAG, String.format("%sMainActivity", "APP_START"), "MainActivity onCreate end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GDPRHelper.AgreementEvent event) {
        registerLogoutCallback();
    }

    // A second back press within two seconds moves the task to the background.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with mLastBackPressTime at 0, a press at 5000 ms is 5000 > 2000 past it, so the
        // tip shows and 5000 is stored; a press at 6200 is 1200 past and sends the task back. The
        // stored time stays 5000, so presses up to and including 7000 ms also send it back.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                    ToastUtil.showToast(this, ResHelper.getString4(R.string.tip_exit_app), 0);
                    mLastBackPressTime = System.currentTimeMillis();
                } else {
                    Logger.info(TAG, "[Exit] User click and exit app");
                    moveTaskToBack(true);
                }
                // Back never reaches super.onKeyDown, so the default back handling is bypassed;
                // false marks the key as unconsumed.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPendingLogout();
    }
}
