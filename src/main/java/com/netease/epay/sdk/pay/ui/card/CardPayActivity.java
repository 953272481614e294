/*
 * Hosts the card payment flow: on create it routes straight to the first step when
 * EpayConfig.cardsLoaded is set, and otherwise first runs the "setPwd" controller and stores the
 * returned "psw" in the "pay" controller before routing. routeFirstStep shows a BindCardFragment
 * unless the pay controller has gateSignPay set. In that case it fetches the gate-sign bank list
 * and goes straight to bank card entry for the bank matching gateSignBankStyleId. Errors and exits
 * go to the "pay" controller, looked up from ServiceLocator each time, and a local broadcast lets
 * another screen close this activity.
 */
package com.netease.epay.sdk.pay.ui.card;

import app.pay.AddCardHandler;
import app.pay.BindCardFragment;
import app.util4.ErrorReporter;
import app.util4.RedirectHandler;
import app.account.pwd.MibeMexSetter;
import pay.bank.BankListInfo;
import pay.bank.BankInfo;
import epay.net.JsonSource;
import app.controller.ServiceLocator;
import app.controller.PayRequestFactory;
import app.controller.request.Result2;
import app.model.CommonParams;
import wallet.WalletRequest;
import epay2.EpayConfig;
import miretro.PayDialogConfig;
import app.controller.BaseController2;
import app.controller.ControllerResult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.risk_info.RiskInfo;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.util.BaseRedirectHandler;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.hybrid.HybridRegistry;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base_card.biz.BankCardEntry;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.together.SetShortPasswordHandler;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPayActivity extends FragmentLayoutActivity implements RedirectHandler,MibeMexSetter{

    /**
     * Read from the "type" intent extra in onCreateActivity; a missing extra leaves it 0.
     */
    private int payType;

    /**
     * Maps a redirect code to a target class for BaseRedirectHandler: for example "016072"
     * resolves to BindCardFragment, while any code not listed resolves to null.
     */
    private RedirectHandler redirectHandler = new BaseRedirectHandler(this) {
        @Override
        public Class<?> resolveTargetClass(String redirectCode) {
            // these codes all lead back to the bind card page
            switch (redirectCode) {
                case "016003":
                case "016072":
                case "016073":
                case "017004":
                    return BindCardFragment.class;

                default:
                    return null;
            }
        }
    };

    /**
     * Closes this activity when the "action_one_key_add_card_finish" local broadcast arrives;
     * registered in onCreateActivity and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CardPayActivity.this.finish();
        }
    };


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

        setContentView(R.layout.epaysdk_activity_new_pay);

        payType = getIntent().getIntExtra("type",0);

        IntentFilter intentFilter = new IntentFilter("action_one_key_add_card_finish");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver, intentFilter);

        if (EpayConfig.cardsLoaded){
            routeFirstStep();
        }else{
            // The short password is fetched first so that routing starts only after it is stored
            // on the pay controller; on failure the controller's code and message go to
            // dealWithError.
            ServiceLocator.startController("setPwd", this, PayRequestFactory.create(true,false), new BaseController2() {
                @Override
                public void onResult(ControllerResult result) {
                    if (result.success) {
                        try {
                            JSONObject paramsJO = result.otherParams;
                            PayController payController = (PayController)ServiceLocator.getController("pay");
                            if (payController != null){
                                // getString throws JSONException when "psw" is absent, which lands
                                // in the catch below and ends the flow with "FC1003".
                                payController.mibeMex = paramsJO.getString("psw");
                            }
                            // Routing continues even when the pay controller is null; in that case
                            // the password is simply not stored.
                            continueFlow(CardPayActivity.this);
                        } catch (JSONException e) {
                            ErrorReporter.report(e,"EP1930_P");
                            dealWithError("FC1003", "SDK内部出现错误退出");
                        }
                    } else {
                        dealWithError(result.code,result.msg);
                    }
                }
            });
        }

        //上传风控信息
        uploadRiskInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /**
     * The first page is chosen by routeFirstStep, once the short password is known.
     */
    @Override
    public boolean useFirstFragment() {
        return false;
    }

    @Override
    public Fragment getFirstFragment() {

        // A new fragment is built on each call, so every fallback in the routing code shows a
        // fresh bind card page.
        Fragment fragment = new BindCardFragment();

        return fragment;
    }

    /**
     * Going back from the first page asks first: quit (the left button) leaves the payment,
     * continue (the right one) stays on the page.
     */
    @Override
    public void interceptExit() {
        JsonUtils.showFragment(TwoButtonMessageFragment.newInstance(new PayDialogConfig() {
            @Override
            public String getContent() {
                return getTitleText();
            }

            @Override
            public String getCancelText() {
                return CardPayActivity.this.getCancelText();
            }

            @Override
            public String getConfirmText() {
                return CardPayActivity.this.getConfirmText();
            }

            @Override
            public void onShow() {
                onCancelQuit();
            }

            @Override
            public void onConfirm() {
                onContinueClicked();
            }
        }), this);
    }

    public String getTitleText() {
        return getString(R.string.epaysdk_confirm_quit_add_card);
    }

    public String getConfirmText() {
        return getString(R.string.epaysdk_continue_add);
    }

    public String getCancelText() {
        return getString(R.string.epaysdk_quit_add);
    }

    /**
     * The tracking event is sent only when the current page is a BindCardFragment, but performExit
     * runs in every case.
     */
    public void onCancelQuit() {

        Fragment fragment = this.getSupportFragmentManager().findFragmentById(FRAGMENT_LAYOUT_ID);

        if (fragment instanceof BindCardFragment) {
            ((BindCardFragment) fragment).trackEvent("cancelPop", "quitButton", "click", null);
        }

        performExit();

    }

    /**
     * Only records the click; the activity and its current page stay as they are.
     */
    public void onContinueClicked(){

        Fragment fragment = this.getSupportFragmentManager().findFragmentById(FRAGMENT_LAYOUT_ID);

        if (fragment instanceof BindCardFragment) {
            ((BindCardFragment) fragment).trackEvent("cancelPop", "continueButton", "click", null);
        }
    }

    /**
     * Saves the value already held by the pay controller before replacing it with psw, so payPwd
     * is the earlier value and the request below carries that one, not psw.
     */
    @Override
    public void setMibeMex(String psw) {

        PayController payController = (PayController) ServiceLocator.getController("pay");
        String payPwd = null;
        if (payController != null) {
            payPwd = payController.getMibeMex();
            payController.mibeMex = psw;
        }

        // An empty or null earlier value, or a missing pay controller, skips the request and opens
        // PayingActivity at once.
        if (!TextUtils.isEmpty(payPwd)){
            JSONObject reqJO = new CommonParams().build();
            JsonUtils.put(reqJO,"shortPayPwd",payPwd);
            JsonUtils.put(reqJO,"mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.find("realname_popo")));

            // Whether or not the check succeeds, onVerified opens PayingActivity and closes this
            // screen.
            HttpClient.sendPost("set_short_pay_pwd.htm", reqJO,false,this,new SetShortPasswordHandler(this) {
                @Override
                public void onVerified(boolean verifyOk) {
                    PayingActivity.start(CardPayActivity.this);
                    CardPayActivity.this.finish();
                }
            });
        }else{
            PayingActivity.start(CardPayActivity.this);
            CardPayActivity.this.finish();
        }

    }

    /**
     * Without a pay controller there is no one to report to, so the activity only finishes.
     */
    public void dealWithError(String code, String errorMsg) {
        PayController payController = (PayController)ServiceLocator.getController("pay");
        if (payController != null){
            payController.deal(new Result2(code,errorMsg,this));
        }else{
            finish();
        }
    }

    @Override
    public void exitNotify(ErrorConstant.CUSTOM_CODE code) {
        PayController payController = (PayController)ServiceLocator.getController("pay");
        if (payController != null){
            payController.deal(new Result2(code,this));
        }
    }

    @Override
    public void handleRedirect(String stepErrorCode, String toastMsg) {
        // The error is tracked before the redirect is handled, so every redirect attempt is
        // logged, including codes with no target.
        DataTrackUtil.trackErrorDesc("triggerSuggestAction",stepErrorCode, toastMsg);

        redirectHandler.handleRedirect(stepErrorCode, toastMsg);
    }

    @Override
    public boolean isRedirectOccur(String errorCode) {
        return redirectHandler.isRedirectOccur(errorCode);
    }


    @Override
    public void startActivity(Intent intent) {
        // Registers the "oneKeyAddCardResult" hybrid handler before every activity launch from
        // this screen, so it is in place when the launched page reports back.
        HybridRegistry.register("oneKeyAddCardResult" , AddCardHandler.class);

        super.startActivity(intent);
    }

    public boolean isEightType(){

        // True only when the "type" extra was exactly 8; a missing extra gives 0 and so false.
        return payType == 8;
    }


    public static void continueWithBank(CardPayActivity cardPayActivity, BankInfo bankInfo) {
        cardPayActivity.startBankCardAdd(bankInfo);
    }

    private void startBankCardAdd(BankInfo bankInfo) {

        // drop the session unless the user is already identified
        if (EpayConfig.userSession!=null&&!EpayConfig.userSession.identified){
            EpayConfig.userSession=null;
        }

        BankCardEntry bankCardEntry = new BankCardEntry();
        // The bank is passed to the entry as its toString() form, not as the object.
        bankCardEntry.showEntry(this,bankInfo.toString());

    }

    public static void continueFlow(CardPayActivity cardPayActivity) {
        cardPayActivity.routeFirstStep();
    }

    private void routeFirstStep() {
        PayController payController = (PayController) ServiceLocator.getController("pay");
        // A null pay controller takes the plain bind card path, the same as gateSignPay being
        // false.
        if (payController != null && payController.gateSignPay) {
            queryGateSignBankList();
        } else {
            setContentFragment(getFirstFragment());
        }
    }

    public void queryGateSignBankList() {
        HttpClient.sendPost("query_gate_sign_bank_list.htm",
                new CommonParams().withDefaults().build(), false, this, new WalletRequest<BankListInfo>() {
                    @Override
                    public void success(FragmentActivity fragmentActivity, BankListInfo bankListInfo) {
                        PayController payController = (PayController) ServiceLocator.getController("pay");
                        // The controller is looked up again because the response arrives later; if
                        // it is gone or no longer gate-sign, the plain bind card page is shown.
                        if (payController != null && payController.gateSignPay) {
                            BankInfo bankInfo = findSupportBankOf(CardPayActivity.this, payController.gateSignBankStyleId, bankListInfo);
                            if (bankInfo != null) {
                                continueWithBank(CardPayActivity.this, bankInfo);
                            } else {
                                // No supported bank matched gateSignBankStyleId, so the user picks
                                // a card on the bind card page.
                                setContentFragment(getFirstFragment());
                            }
                        } else {
                            setContentFragment(getFirstFragment());
                        }
                    }
                });
    }

    /**
     * Linear scan returning the first bank whose bankStyleId equals the given one, or null for a
     * null list or no match. TextUtils.equals treats two nulls as equal, so a null bankStyleId
     * matches the first bank whose id is also null.
     */
    private BankInfo findSupportBank(String bankStyleId, BankListInfo bankListInfoData) {
        if (bankListInfoData != null && bankListInfoData.supportBanks != null) {
            for (BankInfo bankInfo : bankListInfoData.supportBanks) {
                if (TextUtils.equals(bankInfo.bankStyleId, bankStyleId)) {
                    return bankInfo;
                }
            }
        }
        return null;
    }

    private void uploadRiskInfo(){
        String switcher = ConfigManager.getInstance().getValue("epaysdk_aos_risk_info_switch");
        // Only the exact value "OFF" disables the upload; a null or any other value lets it go
        // ahead.
        if ("OFF".equals(switcher)){
            return;
        }

        HttpClient.sendEntity("upload_risk_info.htm", new JsonSource() {
            @Override
            public JSONObject toJson() {
                RiskInfo riskInfo = RiskInfo.createRiskInfo(CardPayActivity.this);
                JSONObject req = new CommonParams().build();
                try {
                    JSONObject infoBody =  riskInfo.toJson();
                    // When the risk info yields no JSON, the request is still sent with the common
                    // parameters only.
                    if (infoBody != null){
                        infoBody.put("type","DeviceExtraInfo");
                        req.put("riskInfo",infoBody);
                    }

                } catch (JSONException e) {
                    // A JSON failure is reported, and the request still goes out with whatever was
                    // added before the error.
                    ErrorReporter.report(e,"EP1931");
                }
                return req;
            }
        },false,null, new WalletRequest<Object>() {
            // The response body is ignored; the upload is fire and forget from this screen.
            @Override
            public void success(FragmentActivity fragmentActivity, Object obj) {
            }

        });
    }

    /**
     * Static entry that lets the anonymous request callback reach the private findSupportBank.
     */
    public static BankInfo findSupportBankOf(CardPayActivity activity, String bankStyleId, BankListInfo bankListInfoData){
        return activity.findSupportBank(bankStyleId,bankListInfoData);
    }
}
