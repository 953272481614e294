/*
 * Handles the server reply to a short-password setup request, records a data point for each
 * outcome and reports the final result through onVerified. On success it marks cards as loaded and
 * reports true. On failure, two specific response codes show a message dialog whose button opens
 * the setPwd flow, and the result of that flow is reported. Any other code reports false at once.
 * Subclasses decide what to do with the boolean.
 */
package com.netease.epay.sdk.together;

import androidx.fragment.app.FragmentActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.zalrira.DataCollector;
import epay2.EpayConfig;

import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import app.zalrira.DataPointBuilder;

import epay.net.EpayResponse;

import org.json.JSONObject;

import res.R;

import wallet.WalletRequest;

public abstract class SetShortPasswordHandler extends WalletRequest<Object> {

    /**
     * Used to build the dialog, read its button text and host the setPwd flow, so it is
     * dereferenced on both dialog paths.
     */
    public FragmentActivity activity;

    private static final String SET_SHORT_PASSWORD = "setShortPassword";
    private static final String PAY_PASS_VERIFY_FAIL_POP = "payPassVerifyFailPop";
    private static final String SET_AGAIN_CLICK = "setAgainClick";
    private static final String GET_SET_SHORT_PASSWORD_RESULT = "getSetShortPasswordResult";
    private static final String STATE_NORMAL = "1";
    private static final String STATE_FORGET = "2";

    public SetShortPasswordHandler(FragmentActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public boolean parseFailureBySelf(EpayResponse response) {
        // Logged before the code is examined, so every failure is recorded with result fail and
        // the full response text.
        DataCollector.add(new DataPointBuilder().setCategory(SET_SHORT_PASSWORD).setPosition(GET_SET_SHORT_PASSWORD_RESULT).setEventId(GET_SET_SHORT_PASSWORD_RESULT).putAttribute("result", "fail").putAttribute("resultdesc", response.toString()).putAttribute("state", STATE_NORMAL).putAttribute("bizType","0").getDataPoint());

        String state;
        // "062026" maps to STATE_NORMAL and "062027" to STATE_FORGET; any other code yields null
        // and no dialog.
        if ("062026".equals(response.operationResp))
            state = STATE_NORMAL;
        else if ("062027".equals(response.operationResp)) {
            state = STATE_FORGET;
        } else
            state = null;

        if (state != null) {
            // Copied into a local that is never reassigned, so the anonymous callback can capture
            // it.
            String finalState = state;
            JsonUtils.showDialogFragment(OnlyMessageFragment.create(response.operationResp, response.detailMsg, activity.getString(R.string.set_again), new OnlyMessageFragment.OnlyMessageCallback() {
                @Override
                public void onResult(String msg, String operationResp) {
                    DataCollector.add(new DataPointBuilder().setCategory(SET_SHORT_PASSWORD).setPosition(PAY_PASS_VERIFY_FAIL_POP).setEventId(SET_AGAIN_CLICK).putAttribute("state", finalState).getDataPoint());
                    JSONObject object = new JSONObject();
                    JsonUtils.put(object, "isNeedPsw", Boolean.FALSE);
                    JsonUtils.put(object, "isForgetPwd", Boolean.FALSE);
                    ServiceLocator.start("setPwd", activity, object, new BaseController2() {
                        @Override
                        public void onResult(ControllerResult result) {
                            // A null result counts as failure.
                            boolean success = result != null && result.success;
                            onVerified(success);
                        }
                    });
                }
            }), activity);
        } else {
            onVerified(false);
        }

        // True is returned on every path, including the one that has already reported false.
        return true;
    }

    @Override
    public void success(FragmentActivity mActivity, Object o) {
        DataCollector.add(new DataPointBuilder().setCategory(SET_SHORT_PASSWORD).setPosition(GET_SET_SHORT_PASSWORD_RESULT).setEventId(GET_SET_SHORT_PASSWORD_RESULT).putAttribute("result", "success").putAttribute("state", STATE_NORMAL).putAttribute("bizType", "0").getDataPoint());
        // Set before onVerified, so code reacting to success already sees the flag.
        EpayConfig.cardsLoaded = true;
        onVerified(true);
    }

    /**
     * Receives the outcome. On the dialog path it is called only after the button is tapped and
     * setPwd reports back.
     */
    public abstract void onVerified(boolean success);
}
