/*
 * Lets the user withdraw wallet balance to Alipay. onCreate shows the cached balance, then
 * refreshData shows a loading state and asks WalletTcpHandler for wallet info. The matching
 * IndexedEntry event then reloads the balance, authorization and bind state, and enables or
 * disables the submit button. Submitting first checks phone binding. It then either confirms and
 * sends the withdraw, or leads the user through zhima authorization (by activity result) and
 * Alipay binding (through AlipayAuthManager). The withdraw outcome arrives as a SID41333Event or
 * TCPTimeoutEvent on the main thread. On success the detail screen opens and this screen finishes.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.config5.ApiUrls;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41333Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.componentgift.ccwallet.AlipayAuthManager;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.util.ToastUtil;

import app.component.ServiceRegistry;

import events.WithdrawSuccessEvent;

import java.text.DecimalFormat;


import app.model3.IndexedEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.util6.ResHelper;

import login.tcp2.Router;

import app.services.BindPhoneService;

import app.wallet.WalletTcpHandler;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import gift.wallet.GiftWalletUtil;

public class PickUpCashActivity extends BaseWalletActivity implements View.OnClickListener {

    private static String TAG = "PickUpCashActivity";
    private TextView balanceText;
    private Button submitButton;
    private TextView bindStatusText;

    /**
     * Request code for the zhimaauth route. onActivityResult treats result code 1001 for this
     * request as authorized.
     */
    private static int REQUEST_CODE_AUTH = 1;
    public LiveStateLayout stateView;
    private NiftyDialogBuilder loadingDialog;
    private AlipayAuthManager withdrawTask;
    /**
     * Main-looper handler for callbacks and delayed work. onDestroy clears it, so nothing posted
     * runs after destroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    
    /**
     * Raw balance from GiftWalletUtil. loadBalance divides it by 100 for display and for
     * withdrawableAmount.
     */
    private int balance;
    
    /**
     * Static bridges into private state. They are called from the anonymous listeners and
     * callbacks in this class, such as the page click listener and the auth dialog's confirm
     * handler.
     */
    public static void requestRefresh(PickUpCashActivity activity) {
        activity.refreshData();
    }

    public static boolean isZhimaAuthorized(PickUpCashActivity activity) {
        return activity.zhimaAuthorized;
    }

    public static boolean dismissLoading(PickUpCashActivity activity) {
        return activity.dismissWaitingDialog();
    }

    public static int getAuthRequestCode() {
        return REQUEST_CODE_AUTH;
    }

    public static boolean isBoundAccountOf(PickUpCashActivity activity) {
        return activity.isBoundAccount;
    }

    public static void callDismissDialog(PickUpCashActivity activity) {
        activity.dismissDialog();
    }

    public static void callStartWithdraw(PickUpCashActivity activity) {
        activity.requestWithdraw();
    }

    public static void callUpdateBindState(PickUpCashActivity activity, boolean isBind) {
        activity.updateBindState(isBind);
    }

    /**
     * Sets the re-entry guard that requestWithdraw checks, and returns the value passed in.
     */
    public static boolean setRequesting(PickUpCashActivity activity, boolean isRequesting) {
        activity.isRequesting = isRequesting;
        return isRequesting;
    }

    public static boolean callDismissLoading(PickUpCashActivity activity) {
        return activity.dismissWaitingDialog();
    }

    public static Handler getMainHandler(PickUpCashActivity activity) {
        return activity.mainHandler;
    }

    /**
     * Reloaded from GiftWalletUtil.hasWalletPassword() on each wallet refresh, and set to true
     * when the auth screen returns 1001.
     */
    private boolean zhimaAuthorized;    
    /**
     * Written only by updateBindState. onSubmitClick needs both this and zhimaAuthorized to go
     * straight to the confirm dialog.
     */
    private boolean isBoundAccount;     
    /**
     * Balance in display units, capped at MAX_AMOUNT. The confirm button submits this value.
     */
    private float withdrawableAmount;   
    private static final int MAX_AMOUNT=50000;

    private static final int ERROR_TYPE_LIMIT         = 1;    
    private static final int ERROR_TYPE_FAILED        = 2;    

    private static final int REQUEST_CODE_BONUS_WITHDRAW = 10086;   

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    
    /**
     * Posts to the main handler, so it can be called from any thread. Fresh data comes back
     * through the IndexedEntry handler below.
     */
    private void refreshData() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateView.showLoading();
                WalletTcpHandler.fetchWalletInfo();
            }
        });
    }

    
    private boolean isRequesting = false;
    /**
     * isRequesting blocks a second bind flow while one is running, and both callbacks clear it.
     * The AlipayAuthManager is created on first use and reused afterwards.
     */
    private void requestWithdraw() {
        if (isRequesting) {
            return;
        }

        isRequesting = true;
        showLoadingDialogWithText(ResHelper.getString4(R.string.tip_binding));

        if (withdrawTask == null) {
            withdrawTask = new AlipayAuthManager(this);
        }

        withdrawTask.startAuth(withdrawCallback);
    }

        
    public AlipayAuthManager.AlipayBindCallback withdrawCallback = new AlipayAuthManager.AlipayBindCallback() {
        @Override
        public void onBindError(final String msg) {
            // Both callbacks post to the main handler before touching the dialogs, the toast and
            // the guard.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    isRequesting = false;
                    dismissLoading(PickUpCashActivity.this);
                    ToastUtil.showToast(AppContext.getApplication(), msg, Toast.LENGTH_SHORT);
                    Logger.logError("yks sendRequest onBindError", msg, false);
                }
            });
        }

        @Override
        public void onBindSuccess() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Marks the account bound, so the next submit can reach the confirm dialog.
                    // dismissDialog closes the auth dialog and forgets it.
                    updateBindState(true);
                    dismissDialog();
                    ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.tip_bind_success), Toast.LENGTH_SHORT);
                    isRequesting = false;
                    callDismissLoading(PickUpCashActivity.this);
                }
            });
        }
    };

    
    private void showError(int type) {
        dismissWaitingDialog();
        // A cid 2014 timeout maps to ERROR_TYPE_LIMIT and shows the timeout text. Every other type
        // shows the generic failure text.
        if (type == ERROR_TYPE_LIMIT) {
            ToastUtil.showToastRes(this, R.string.tip_withdraw_timeout, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToastRes(this, R.string.tip_withdraw_failed, Toast.LENGTH_SHORT);
        }
    }

    
    private void onWithdrawSuccess(int balance, int amount, int fee) {
        dismissWaitingDialog();
        // The detail screen gets the amount and the combined fee from the server reply. The stored
        // balance is updated and WithdrawSuccessEvent is posted before this screen finishes.
        startActivity(WalletWithdrawDetailInfoActivity.intentFor(this, amount, fee, false));
        GiftWalletUtil.updateWalletBalance(balance);
        EventBus.getDefault().post(new WithdrawSuccessEvent());
        finish();
    }

    private void initViews() {
        initTitle(ResHelper.getString4(R.string.title_pick_up_cash));
        submitButton = (Button) findViewById(R.id.btn_pickup);
        balanceText = (TextView) findViewById(R.id.tv_balance_num);
        bindStatusText = (TextView) findViewById(R.id.tv_withdraw_hint);       
        findViewById(R.id.tv_pickup_protocol).setOnClickListener(this);        
        submitButton.setOnClickListener(this);

        View stateParent = findViewById(R.id.RelativeLayout_root);
        stateView = new LiveStateLayout(stateParent);
        stateView.setBackgroundColorRes(R.color.state_layout_background);
        // Tapping the page, for example in the error state, shows loading and fetches wallet info
        // again.
        stateView.setPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.showLoading();
                requestRefresh(PickUpCashActivity.this);
            }
        });
    }

    private String formatAmount(float value) {
        // Always gives two decimals and at least one integer digit: 0.5 gives 0.50, and 12 gives
        // 12.00.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    private static void dismissDialogOnClick(final NiftyDialogBuilder dialogBuilder, View v) {
        dialogBuilder.dismiss();
    }

    
    private void onConfirmClick(View v) {
        submitWithdraw(withdrawableAmount);
    }

     
    private void onCancelClick(View v) {
        dismissDialog();
    }

    private void showConfirmDialog() {
        if (formatAmountValid()) {
        
            // The over-limit text is chosen from the uncapped balance. For example, raw 6000000 is
            // 60000 in display units, which is above 50000.
            int msgResId = (balance / 100f > MAX_AMOUNT) ? R.string.withdraw_confirm_over_limit : R.string.withdraw_confirm;

            // The figure shown is 80 percent of withdrawableAmount, floored to two decimals: 10.0
            // gives floor(800)/100 = 8.00. The confirm button submits withdrawableAmount.
            float amount = ((float) Math.floor(withdrawableAmount * 80.0F)) / 100;
            final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(this);
            UiTools.showNiftyDialogWithButtons(
                    dialogBuilder,
                    null,
                    ResHelper.getString4(msgResId, formatAmount(amount)),
                    ResHelper.getString4(R.string.btn_cancel),
                    (v) -> dismissDialogOnClick(dialogBuilder, v),
                    ResHelper.getString4(R.string.btn_confirm),
                    this::onConfirmClick,
                    true);
        }
    }

    
    private void startBonusWithdraw(View v) {
        startActivityForResult(WalletBonusWithdrawActivity.intentFor(PickUpCashActivity.this, true), REQUEST_CODE_BONUS_WITHDRAW);
    }

    
    private void onSubmitClick() {
        BindPhoneService bindService = ServiceRegistry.getService(BindPhoneService.class);

        // When checkIfNeedShowBindPhone(5) returns true, the method returns here and no withdraw
        // or auth step starts. A missing service skips the check.
        if (bindService != null && bindService.checkIfNeedShowBindPhone(5)) {
            Logger.info(TAG, "startPay onClickPickUpCash because no bind phone");
            return;
        }

        // With both flags set, the user goes to the amount confirmation. Otherwise the auth dialog
        // is shown in loadingDialog, which is reused until dismissDialog clears it.
        if (zhimaAuthorized && isBoundAccount) {
            showConfirmDialog();
        } else {
            if (loadingDialog == null) {
                loadingDialog = new NiftyDialogBuilder(this);
            }
            
            UiTools.showNiftyDialogWithButtons(
                    loadingDialog,
                    null,
                    ResHelper.getString4(R.string.withdraw_auth_dialog_message),
                    ResHelper.getString4(R.string.withdraw_auth_dialog_cancel),
                    this::onCancelClick,
                    ResHelper.getString4(R.string.withdraw_auth_dialog_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If not yet authorized, this starts the zhimaauth route for a result
                            // with AUTH_SOURCE 103, and the dialog closes only if the account is
                            // already bound. If authorized but unbound, it starts the Alipay bind
                            // flow and closes the dialog.
                            if (!isZhimaAuthorized(PickUpCashActivity.this)) {
                                Router.createForClassName(PickUpCashActivity.this, "zhimaauth").putInt("AUTH_SOURCE", 103).setRequestCode(getAuthRequestCode()).start();
                                if (isBoundAccountOf(PickUpCashActivity.this)) {
                                    callDismissDialog(PickUpCashActivity.this);
                                }
                            } else {
                                callStartWithdraw(PickUpCashActivity.this);
                                callDismissDialog(PickUpCashActivity.this);
                            }
                        }
                    },
                    true);
        }
    }

    private boolean formatAmountValid() {
        // Anything at or below 1.00 is rejected with a toast. A raw balance of 100 gives 1.0 and
        // fails, while 101 gives 1.01 and passes.
        if (withdrawableAmount <= 1) {
            ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.tip_withdraw_amount_too_low), Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    private void loadBalance() {
        balance =  GiftWalletUtil.getWalletBalance();

        float displayBalance = (float)balance/100f;
        
        // The display keeps the full balance while the withdrawable amount is capped. For example,
        // raw 6000000 shows 60000.00, but withdrawableAmount becomes 50000.
        if ((float)balance/100f > MAX_AMOUNT) {
            withdrawableAmount =MAX_AMOUNT;
        } else {
            withdrawableAmount =balance/100f;
        }
        balanceText.setText(formatAmount(displayBalance));
    }

    private void submitWithdraw(float amount) {
        showLoadingDialogWithText(ResHelper.getString4(R.string.tip_withdrawing));
        // Converted back to raw units with rounding: 50000.0 sends 5000000, and 12.34 sends 1234
        // even if the float product is slightly off.
        WalletTcpHandler.withdrawAlipay(Math.round(amount * 100.0F));
    }

    
    /**
     * The bound hint includes the account's nick only when it is non-empty. The unbound hint opens
     * bonus withdraw when tapped.
     */
    private void updateBindState(boolean isBind) {
        this.isBoundAccount = isBind;
        Spanned bindHint;
        if (isBind) {
            Spanned withdrawTips = Html.fromHtml(ResHelper.getString4(R.string.withdraw_bound_hint));
            bindHint = StringUtils.isNotEmpty(GiftWalletUtil.getWalletToken())
                    ? Html.fromHtml(ResHelper.getString4(R.string.withdraw_bound_hint_with_account, GiftWalletUtil.getWalletToken()))
                    : withdrawTips;
            bindStatusText.setText(bindHint);
            bindStatusText.setOnClickListener(null);
        } else {
            bindHint = Html.fromHtml(ResHelper.getString4(R.string.withdraw_unbound_hint));         
            bindStatusText.setText(bindHint);
            bindStatusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startBonusWithdraw(v);
                }
            });
        }
    }

    public static Intent intentFor(Context context) {
        return new Intent(context, PickUpCashActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_AUTH) {
            // Only 1001 from the auth screen counts as success, and other codes change nothing. If
            // the wallet is still unbound, a toast shows and the bind flow starts on its own after
            // 2000 ms.
            if (resultCode == 1001) {
                zhimaAuthorized = true;
                
                if (!GiftWalletUtil.isWalletBound()) {
                    ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.tip_auth_success_need_bind), Toast.LENGTH_SHORT);
                    mainHandler.postDelayed(() -> requestWithdraw(), 2000);
                } else {
                    ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.tip_bind_success), Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == REQUEST_CODE_BONUS_WITHDRAW) {
            // Returning RESULT_OK from the bonus withdraw screen triggers a wallet refresh. Other
            // results are ignored.
            if (resultCode == Activity.RESULT_OK) {
                refreshData();
            }
        }
    }

    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_pickup) {                        
            onSubmitClick();
        } else if (viewId == R.id.tv_pickup_protocol) {         
            BaseBrowserActivity.lanuch(this, "", ApiUrls.h5Url(ApiConstants.PICK_UP_PROTOCOL_URL), true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadBalance, because loadBalance writes to balanceText. The
        // cached balance shows while refreshData fetches fresh data.
        setContentView(R.layout.activity_pick_up_cash);
        initViews();
        loadBalance();
        refreshData();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Pending posts, including the delayed requestWithdraw, are removed before unregistering,
        // so none of them runs on a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(IndexedEntry entry) {
        // Only entries whose index equals IndexedEntry.count are handled; all others are ignored.
        if(entry.index == IndexedEntry.count) {            
            // Posted after the wallet info reply stored the balance.
            loadBalance();
            // Overwrites any earlier value, including one set in onActivityResult, with the stored
            // password state.
            zhimaAuthorized = GiftWalletUtil.hasWalletPassword();          
            updateBindState(GiftWalletUtil.isWalletBound());
            stateView.showContent();            
            // Any positive amount enables submit. The above-1 check runs only on the confirm path,
            // so for example 0.50 enables the button but formatAmountValid rejects it.
            if (withdrawableAmount > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
            balanceText.setFocusable(true);
            balanceText.requestFocus();
        }
    }

    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts for sid 41333 are handled. cid 2014 gives the limit toast, and cid 2007
        // switches the page to the error state, whose tap fetches again. Other cids are ignored.
        if (event.sid == 41333) {
            if (event.cid == 2014) {                
                showError(ERROR_TYPE_LIMIT);
            } else if (event.cid == 2007) {
                stateView.showError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41333Event event) {
        if (event.cid == 2014) {            
            Logger.logInfo("alipay CID_CC_WALLET_WITHDRAW", String.format("sid = %s cid = %s data =%s ", event.sid, event.cid, String.valueOf(event.mData != null ? event.mData.mJsonData : null)), false);
            // Success needs result 0 and a data object. Any other 2014 reply falls through to the
            // failure toast.
            if (event.result == 0 && event.mData != null && event.mData.mJsonData != null) {
                JSONObject data = event.mData.mJsonData.optJSONObject("data");
                if (data != null) {
                    // optInt gives 0 for a missing key, so fee 5 with tax 10 gives 15, and fee 5
                    // with no tax gives 5.
                    int fee = data.optInt("fee") + data.optInt("tax");
                    int balance_withtax = data.optInt("balance_withtax");
                    int amount = data.optInt("count_withtax");      
                    onWithdrawSuccess(balance_withtax, amount, fee);
                    return;
                }
            }
            showError(ERROR_TYPE_FAILED);
        }
    }
}
