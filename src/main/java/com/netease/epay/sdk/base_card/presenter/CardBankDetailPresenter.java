/*
 * Drives the add-card detail page. It reads the supported-bank JSON and identity arguments, tracks
 * the chosen card, and on Next either starts the bank's signing scheme through BankDetailPresenter
 * or posts a bank-form query and opens the returned form in a web page. For users without an
 * identified session, a form-query failure that asks for face verification starts the face
 * controller. A successful check stores the verify id and reruns proceed, so the next query
 * carries it as livenessId.
 */
package com.netease.epay.sdk.base_card.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cardbind.bankdetail.BankDetailPresenter;

import com.netease.epay.sdk.base.network.HttpCallback2;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;

import app.account.pwd.MibeMexSetter;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.util4.ErrorReporter;
import com.netease.epay.sdk.base.util.JsonUtils;

import epay.net.EpayResponse;
import epay.net.ResponseHandler;

import epay2.EpayConfig;

import org.json.JSONObject;

import pay.bank.BankCardInfo;
import pay.bank.BankInfo;
import pay.chooser.AgreementInfo;
import pay.chooser.QuickPayBindInfo;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.CommonParams;

public class CardBankDetailPresenter {
    public SdkActivity activity;
    public CardBankDetailFragment fragment;
    public String supportBanksJson;

    public BankCardInfo selectedCard;
    public BankInfo bankInfo;
    public BankDetailPresenter verifyHelper;
    private String certNo, trueName, livenessId;

    /**
     * Must run while the fragment is attached, because the host activity is cast to SdkActivity
     * here and reused for requests and controllers.
     */
    public CardBankDetailPresenter(CardBankDetailFragment fragment){
        this.fragment = fragment;
        activity = (SdkActivity) fragment.getActivity();

        verifyHelper = new BankDetailPresenter(fragment, this);
    }


    public void onNextClicked(){
        proceed();
    }

    public void onResume(){
        verifyHelper.querySignResult();
    }

    /**
     * Runs after the fragment's views exist, because setBankList and setHelpVisible touch them.
     * The help icon shows only when the parsed bank has a non-empty help address.
     */
    public void readArguments(){
        Bundle args = fragment.getArguments();
        if(args != null){
            supportBanksJson = args.getString("addcard_support_banks");
            certNo = args.getString("addcard_realname_certNo");
            trueName = args.getString("addcard_realname_trueName");
            bankInfo = JsonUtils.getGson().fromJson(supportBanksJson, BankInfo.class);
            fragment.setBankList(bankInfo);

            if(bankInfo != null){
                fragment.setHelpVisible(!TextUtils.isEmpty(bankInfo.helpAddress));
            }
        }
    }

    /**
     * Returns a fresh list so callers never alter bankInfo. For example, bank agreements [A, B]
     * and a selected card with agreement C give [C, A, B]; with no card agreement the result is
     * [A, B], and with no bank data it is empty.
     */
    public ArrayList<AgreementInfo> getAgreements(){
        ArrayList<AgreementInfo> list = bankInfo != null && bankInfo.agreementInfos != null ?
                new ArrayList<AgreementInfo>(bankInfo.agreementInfos) : new ArrayList<AgreementInfo>();

        if(selectedCard != null && selectedCard.agreementInfo != null){
            list.add(0, selectedCard.agreementInfo);
        }

        return list;
    }

    public String getHelpAddress(){
        return bankInfo != null ? bankInfo.helpAddress : null;
    }

    public static final String AUDITING_STATUS = "auditing";

    // 通用未实名流程中处于审核中状态时，不走风控挑战
    public boolean handleFaceRequired(EpayResponse resp) {
        // Only a missing or unidentified session reaches the check. The response code must match
        // and the face type must be non-null and other than the auditing status; then face
        // verification starts and the failure counts as handled.
        if(EpayConfig.userSession == null || !EpayConfig.userSession.identified) {
            if("050003".equals(resp.operationResp) &&
                    resp.riskChallengeType.faceType != null && !AUDITING_STATUS.equals(resp.riskChallengeType.faceType)){
                startFaceVerify();
                return true;
            }
        }

        return false;
    }

    public void startFaceVerify() {
        JSONObject object = PayRequestFactory.buildRequest("risk", null);
        JsonUtils.put(object, "sceneType", "unverified_identityInParam");
        JsonUtils.put(object, "certNo", certNo);
        JsonUtils.put(object, "trueName", trueName);

        ServiceLocator.startController("face", activity, object,
                new BaseController2() {
                    @Override
                    public void onResult(ControllerResult result) {
                        // A failed or cancelled check does nothing, leaving the user on the page;
                        // success reruns proceed so the form query includes the liveness id.
                        if (result.success) {
                            if (result.otherParams != null){
                                livenessId = result.otherParams.optString("verifyId");
                            }
                            proceed();
                        }
                    }
                });

    }


    public JSONObject createBaseJson(){
        return new CommonParams().withDefaults().build();
    }

    public void queryBankForm(){
        // Success and unhandled failure both log a callResult event tagged with the callback's
        // clientRequestId.
        requestBankForm("BANK_FORM", new HttpCallback2<QuickPayBindInfo>() {
            @Override
            public void success(FragmentActivity activity, QuickPayBindInfo response) {
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "SUCCESS");
                params.put("frid", clientRequestId);
                fragment.trackEventWithParams(null, "bankPage", "callResult", params);

                //打开银行表单页面
                if(response != null && response.bankForm != null){
                    WebViewActivity.launchForFormData(activity, response.bankForm,
                            bankInfo.bankName, getHelpAddress());
                } else {
                    // No form in the response: report the error code and open no page.
                    ErrorReporter.report("EP1501_P");
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "FAILED");
                params.put("errorSource", "after");
                params.put("errorCode", response.operationResp);
                params.put("errorMsg", response.detailMsg);
                params.put("frid", clientRequestId);
                fragment.trackEventWithParams(null, "bankPage", "callResult", params);
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                // Returning true marks the failure as handled here once face verification has been
                // started.
                if(handleFaceRequired(response)){
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    public void proceed(){
        // With no card chosen, Next does nothing.
        if(selectedCard == null){
            return;
        }
        // Banks the helper supports go through their scheme; the others fall back to the web form.
        if(verifyHelper.isBankSupported(selectedCard)){
            verifyHelper.startBankScheme();
        } else {
            queryBankForm();
        }
    }


    /**
     * Needs a selected card, which proceed guarantees, since its bankId is sent. livenessId is
     * added only after a successful face check in this presenter.
     */
    public <T> void requestBankForm(String queryType, ResponseHandler<T> handler){
        JSONObject requestDataJson = createBaseJson();
        if(!TextUtils.isEmpty(livenessId)) {
            JsonUtils.put(requestDataJson, "livenessId", livenessId);
        }
        JsonUtils.put(requestDataJson, "queryType", queryType);
        JsonUtils.put(requestDataJson, "bankId", selectedCard.bankId);

        HttpClient.sendPost("query_bank_form.htm", requestDataJson, false, activity, handler);
    }


    /**
     * The host activity must implement MibeMexSetter or this cast throws ClassCastException.
     */
    public void setMibeMex2(String mMibeMex){
        ((MibeMexSetter)activity).setMibeMex(mMibeMex);
    }

    public void setSelectedCard(BankCardInfo card){
        this.selectedCard = card;
    }
}
