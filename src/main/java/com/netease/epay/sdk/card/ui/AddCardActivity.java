/*
 * Hosts the add-card flow: on creation it decides whether AddCardFragment can be shown at once, or
 * must first wait for an account query and, when needed, a nested setPwd controller. Outcomes go
 * back to the "card" controller from ServiceLocator through dealFailure, exitNotify or
 * dealMibeMexResult. The activity finishes itself after dealMibeMexResult, or when no controller
 * is registered. A local broadcast receiver is registered in onCreateActivity and removed in
 * onDestroy, so other screens can close this one. Child fragments also get their redirect targets,
 * the lazily built BankCardConfig and the quit/continue dialog from here.
 */
package com.netease.epay.sdk.card.ui;

import addcard.AddCardFragment;
import addcard.OneKeyAddCardHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bankcard.BankCardConfig;
import bankcard.ConfigProvider;
import epay.card.BankCardInfo;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import epay.net.EpayResponse;
import epay.net.JsonSource;
import app.account.pwd.MibeMexSetter;
import res.R;
import app.util4.ErrorReporter;
import app.util4.RedirectHandler;
import miretro.PayDialogConfig;
import wallet.WalletRequest;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.hybrid.HybridRegistry;
import com.netease.epay.sdk.base.model.AccountInfoDto;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.risk_info.RiskInfo;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.BaseRedirectHandler;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.together.SetShortPasswordHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡容器。
 */
public class AddCardActivity extends FragmentLayoutActivity implements ConfigProvider, RedirectHandler, MibeMexSetter {
    /**
     * Built on the first getConfig call and cached here; because it is public, it can also be set
     * directly before that call.
     */
    public BankCardConfig config;
    // 重定向处理
    private RedirectHandler redirectHandler = new BaseRedirectHandler(this) {
        @Override
        public Class<?> resolveTargetClass(String code) {
            // These four error codes map to AddCardFragment as the redirect target; every other
            // code yields null.
            switch (code) {
                case "016003":
                case "016072":
                case "016073":
                case "017004":
                    return AddCardFragment.class;
            }
            return null;
        }
    };

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // Registered before any early return, so the finish broadcast can close the activity on
        // every path; onDestroy removes it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                finishReceiver, new IntentFilter("action_one_key_add_card_finish"));

        // When the intent carries intent_AddCard_isforgetPwd=true, the account and mibeMex checks
        // are skipped and the form is shown at once.
        if (getIntent() != null && getIntent().getBooleanExtra("intent_AddCard_isforgetPwd", false)) {
            setContentFragment(new AddCardFragment());
            return;
        }
        com.netease.epay.sdk.card.AddOrVerifyCardController controller =
                (com.netease.epay.sdk.card.AddOrVerifyCardController) ServiceLocator.getController("card");
        // A mibeMex already held by the card controller means nothing has to be fetched or set
        // before the form.
        if ((controller != null && !TextUtils.isEmpty(controller.getMibeMex()))) {
            setContentFragment(new AddCardFragment());
        } else {
            // Otherwise the account is queried with the card controller's request params; the form
            // appears only after the server reports hasMibeMex or a nested setPwd flow succeeds.
            HttpClient.sendPost("get_account_info.htm", com.netease.epay.sdk.card.AddOrVerifyCardController.getInstance().getRequestParams(), false, this, new WalletRequest<AccountInfoDto>() {
                @Override
                public void success(FragmentActivity activity, AccountInfoDto accountInfoDto) {
                    // With a null accountInfo, no fragment is set and no failure is reported.
                    if (accountInfoDto.accountInfo != null) {
                        if (accountInfoDto.accountInfo.hasMibeMex) {
                            setContentFragment(new AddCardFragment());
                        } else {
                            JSONObject param = PayRequestFactory.create(true, false);
                            // Starts the setPwd controller with this activity as host; its result
                            // decides whether the form is shown or the flow fails.
                            ServiceLocator.startController("setPwd", AddCardActivity.this, param,
                                new BaseController2() {
                                    @Override
                                    public void onResult(ControllerResult result) {
                                        if (result.success) {
                                            try {
                                                // 取出已设置的短密，保存到controller中
                                                com.netease.epay.sdk.card.AddOrVerifyCardController controller1 = 
                                                    (com.netease.epay.sdk.card.AddOrVerifyCardController) ServiceLocator.getController("card");
                                                // The value read from otherParams "psw" is kept on
                                                // the card controller so setMibeMex can send it
                                                // later; getString throws JSONException when the key
                                                // is missing, which ends in FC0502.
                                                if (controller1 != null)
                                                    controller1.setMibeMex(result.otherParams.getString("psw"));

                                                setContentFragment(new AddCardFragment());
                                            } catch (JSONException e) {
                                                ErrorReporter.report(e, "EP0408");
                                                dealFailure("FC0502", "SDK内部出现错误退出");
                                            }
                                        } else {
                                            // A failed setPwd result forwards its own code and
                                            // message.
                                            dealFailure(result.code, result.msg);
                                        }
                                    }
                                });
                        }
                    }
                }

                @Override
                public void onResponseArrived() {
                    super.onResponseArrived();
                    // Risk info is uploaded after every response to the account query, success or
                    // failure, once the base handling has run.
                    uploadRiskInfo();
                }

                @Override
                public boolean parseFailureBySelf(EpayResponse response) {
                    // Every server failure of the account query goes through dealFailure;
                    // returning true tells the request handler that the failure is already dealt
                    // with.
                    dealFailure(response.operationResp, response.detailMsg);
                    return true;
                }
            });
        }


    }

    @Override
    public Fragment getFirstFragment() {
        // No initial fragment; onCreateActivity chooses and sets the content.
        return null;
    }

    /**
     * Hands the code and message to the card controller as a Result2; only when no controller is
     * registered does the activity finish itself, otherwise closing is left to the controller.
     */
    public void dealFailure(String code, String msg) {
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
        if (controller != null)
            controller.deal(new Result2(code, msg, this));
        else finish();
    }

    // 收到结束广播时直接退出本Activity
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same process-wide LocalBroadcastManager used in onCreateActivity,
        // even though that lookup went through the application context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public void exitNotify(ErrorConstant.CUSTOM_CODE code) {
        // Unlike dealFailure, a missing controller here does not finish the activity.
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
        if (controller != null)
            controller.deal(new Result2(code, this));
    }

    /**
     * 供其子Fragment使用
     */
    @Override
    public BankCardConfig getConfig() {
        if (config == null) {
            Intent intent = getIntent();
            // The intent's "type" extra picks the config, defaulting to 3 when the extra is absent
            // or there is no intent; later calls reuse the cached value.
            config = BankCardConfig.createBindCardConfig(intent != null ? intent.getIntExtra("type", 3) : 3);
        }
        return config;
    }

    // ----------------------------------跳转重定向----------------------------------------------------------

    @Override
    public void handleRedirect(String errCode, String errDesc) {
        // The error is tracked before delegating, so every redirect attempt is recorded even when
        // no target class matches.
        DataTrackUtil.trackErrorDesc("triggerSuggestAction", errCode, errDesc);
        redirectHandler.handleRedirect(errCode, errDesc);
    }

    @Override
    public boolean isRedirectOccur(String errCode) {
        return redirectHandler.isRedirectOccur(errCode);
    }

    /**
     * 风控上报
     */
    private void uploadRiskInfo() {
        // Only the exact value "OFF" disables the upload; a missing or different value lets it
        // run.
        if ("OFF".equals(ConfigManager.getInstance().getValue("epaysdk_aos_risk_info_switch"))) {
            return;
        }
        HttpClient.sendEntity("upload_risk_info.htm", new JsonSource() {
            @Override
            public JSONObject toJson() {
                // The body is built inside toJson, so device info is collected when the request is
                // sent, on top of the card controller's request params.
                RiskInfo info = RiskInfo.createRiskInfo(AddCardActivity.this);
                JSONObject jsonObject = com.netease.epay.sdk.card.AddOrVerifyCardController.getInstance().getRequestParams();
                try {
                    JSONObject riskInfo = info.toJson();
                    // If no risk info is produced, the request params go out without a riskInfo
                    // field; a JSONException likewise leaves only what was added before it.
                    if (riskInfo != null) {
                        riskInfo.put("type", "DeviceExtraInfo");
                        jsonObject.put("riskInfo", riskInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        }, false, null, new WalletRequest<Object>() {
            // The upload response is ignored.
            @Override
            public void success(FragmentActivity activity, Object o) {

            }
        });
    }

    public boolean isCardEntryDisabled() {
        return false;
    }

    /**
     * Going back from the first page asks first: the left button quits, the right one continues
     * adding the card.
     */
    @Override
    public void interceptExit() {
        // The dialog texts come from the public getPop*Text methods; onConfirm records the
        // continue click on the current AddCardFragment.
        JsonUtils.showFragment(TwoButtonMessageFragment.newInstance(new PayDialogConfig() {
            @Override
            public String getContent() {
                return getPopConfirmText();
            }

            @Override
            public String getCancelText() {
                return getPopCancelText();
            }

            @Override
            public String getConfirmText() {
                return getPopContinueText();
            }

            @Override
            public void onShow() {
                onQuitPopClick();
            }

            @Override
            public void onConfirm() {
                onContinuePopClick();
            }
        }), this);
    }

    // 点击弹框的继续按钮
    public void onContinuePopClick() {
        // The event is recorded only when the fragment in the layout container is an
        // AddCardFragment.
        Fragment addCardFragment = getSupportFragmentManager().findFragmentById(FRAGMENT_LAYOUT_ID);
        if (addCardFragment instanceof AddCardFragment)
            ((AddCardFragment) addCardFragment).recordEvent("cancelPop", "continueButton", "click", null);

    }

    // 主动退出，点击弹框的确定按钮
    public void onQuitPopClick() {
        Fragment addCardFragment = getSupportFragmentManager().findFragmentById(FRAGMENT_LAYOUT_ID);
        if (addCardFragment instanceof AddCardFragment)
            ((AddCardFragment) addCardFragment).recordEvent("cancelPop", "quitButton", "click", null);

        // performExit runs even when no event was recorded.
        performExit();
    }

    // 广播绑卡成功，并设置短密
    @Override
    public void setMibeMex(String quickPayId) {
        // An empty quickPayId skips the success broadcast, but the mibeMex step below still runs.
        if (!TextUtils.isEmpty(quickPayId)) {
            Intent intent = new Intent("com.netease.epay.sdk.add.card.suc");
            intent.putExtra("quickPayId", quickPayId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        final com.netease.epay.sdk.card.AddOrVerifyCardController controller =
                (com.netease.epay.sdk.card.AddOrVerifyCardController) ServiceLocator.getController("card");
        if (controller != null) {
            // The mibeMex stored earlier on the controller, for example by the setPwd flow, is
            // sent as shortPayPwd, with an encode factor derived from the "realname_popo" data.
            final String mibeMex = controller.getMibeMex();
            if (!TextUtils.isEmpty(mibeMex)) {
                CommonParams commonParams = new CommonParams();
                JSONObject postJson = commonParams.build();
                JsonUtils.put(postJson, "shortPayPwd", mibeMex);
                JsonUtils.put(postJson, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getData("realname_popo")));
                HttpClient.sendPost("set_short_pay_pwd.htm", postJson, false, this, new SetShortPasswordHandler(this) {
                    @Override
                    public void onVerified(boolean verified) {
                        // verified is passed on as whether the mibeMex was set; dealMibeMexResult
                        // then sends the result and finishes.
                        submitMibeMex(AddCardActivity.this, controller, verified, quickPayId);
                    }
                });
            } else
                dealMibeMexResult(controller, false, quickPayId);
        } else
            finish();
    }

    /**
     * Static entry point that the anonymous handler above uses to reach dealMibeMexResult.
     */
    public static void submitMibeMex(AddCardActivity activity, AddOrVerifyCardController controller,
            boolean isMibeMexSet, String quickPayId) {
        activity.dealMibeMexResult(controller, isMibeMexSet, quickPayId);
    }

    // 回传短密设置结果
    private void dealMibeMexResult(AddOrVerifyCardController controller, boolean isMibeMexSet, String quickPayId) {
        // BankCardInfo carries the result: quickPayId holds the new card's id and selected holds
        // whether the short password was set.
        BankCardInfo info = new BankCardInfo();
        info.quickPayId = quickPayId;
        info.selected = isMibeMexSet;
        // The fixed code "000000" is sent whether or not the mibeMex was set; only info.selected
        // tells the controller which case happened, and the activity then finishes.
        Result2 result = new Result2("000000", "", this);
        result.extra = info;
        controller.deal(result);
        finish();
    }

    // ==================== OneKeyAddCardHandler 注册 ===========================================

    @Override
    public void startActivity(Intent intent) {
        // Registers OneKeyAddCardHandler under "oneKeyAddCardResult" before each activity launch
        // from this activity.
        HybridRegistry.register("oneKeyAddCardResult", OneKeyAddCardHandler.class);
        super.startActivity(intent);
    }

    /**
     * Public text getters for the exit dialog, read each time the dialog asks for its texts.
     */
    public String getPopContinueText() {
        return getString(R.string.epaysdk_pop_continue);
    }

    public String getPopConfirmText() {
        return getString(R.string.epaysdk_pop_confirm);
    }

    public String getPopCancelText() {
        return getString(R.string.epaysdk_pop_cancel);
    }
}
